package com.braridex.point.features.home.addhome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.Checkbox
import com.braridex.point.features.compose.TextStyles

/**
 * Renders the terms-acceptance row of the add-home summary: a checkbox bound to the screen's
 * acceptance state sits beside a two-style sentence whose taps go to an action handler built from
 * the UriHandler. The checkbox shows an error only after the screen sets showTermsError and while
 * the terms are still unaccepted, so accepting them clears the error without resetting the flag.
 */
@Composable
internal fun HomeCreationTermsContent(
    screen: AddHomeSummaryScreen,
    uriHandler: UriHandler
) {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Checkbox(
            checked = screen.isTermsAccepted,
            hasError = screen.showTermsError.value && !screen.isTermsAccepted.value
        )
        val text = buildAnnotatedString {
            withStyle(
                style = TextStyles.bodyLarge.toSpanStyle()
            ) {
                // Quantity 1 selects the singular plural form, and the trailing space separates it
                // from the accented terms text.
                append("${pluralStringResource(com.braridex.point.R.plurals.legal_i_accept, 1)} ")
            }
            withStyle(
                style = TextStyles.bodyLargeAccent.toSpanStyle()
            ) {
                append(
                    text = stringResource(com.braridex.point.R.string.terms_conditions)
                )
            }
        }
        ClickableText(
            text = text,
            onClick = remember(uriHandler) { AddHomeActionHandler(uriHandler, 4) }
        )
    }
}
