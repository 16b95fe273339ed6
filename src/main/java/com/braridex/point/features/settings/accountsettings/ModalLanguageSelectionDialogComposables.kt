/*
 * Defines two private composable lambdas for a language selection dialog. One renders the title
 * string in the large title style; the other shows an app bar image icon using its default
 * arguments.
 */
package com.braridex.point.features.settings.accountsettings

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.braridex.point.R
import com.braridex.point.features.compose.AppBarImageIcon
import com.braridex.point.features.compose.TextStyles

private val dialogTextLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.label_language_selection_title),
        style = TextStyles.titleLarge
    )
}

private val dialogButtonsLambda: @Composable () -> Unit = {
    AppBarImageIcon()
}
