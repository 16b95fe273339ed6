/*
 * Shows the terms sentence as one clickable text. A tap on it is handed to a UrlOpenAction,
 * together with the URI handler taken from the composition.
 */
package com.braridex.point.features.intro

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

/**
 * The terms line beside the sign-up confirmation checkbox; a tap opens the legal page.
 */
@Composable
fun SignUpScreenFooter() {
    // The handler is read here, during composition, because composition locals cannot be read from
    // inside the click callback. The action receives it as a plain value.
    val uriHandler = LocalUriHandler.current
    ClickableText(
        text = AnnotatedString(stringResource(R.string.accept_terms)),
        style = TextStyles.bodyMedium,
        onClick = UrlOpenAction(uriHandler, 0)
    )
}
