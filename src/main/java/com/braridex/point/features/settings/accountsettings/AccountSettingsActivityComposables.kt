/*
 * Holds two composable lambdas for a top bar, both private to this file. One draws the account
 * settings title from a string resource in the large title style.
 */
package com.braridex.point.features.settings.accountsettings

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

private val textLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.label_account_settings_topbar_title),
        style = TextStyles.titleLarge
    )
}

/**
 * Draws the filled back arrow with a fixed, untranslated content description for accessibility
 * services.
 */
private val backIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Back"
    )
}
