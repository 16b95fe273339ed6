/*
 * Keeps a composable that shows the address search hint as one line of caption-colored text.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

/**
 * maxLines of 1 with Ellipsis cuts longer hint text with a trailing ellipsis rather than wrapping
 * it.
 */
val findAddressScreenLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.tvScreenGuideDescSearchAddress),
        color = Colors.captionText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyles.bodyLarge
    )
}
