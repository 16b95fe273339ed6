/*
 * Holds three stateless composable lambdas as top-level values, usable wherever a @Composable ()
 * -> Unit slot is expected. They share no state, so callers may invoke them in any order, and each
 * resolves its string resource during composition.
 */
package com.braridex.point.features.home.homesettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.AppBarImageIcon
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

val editAddressLambda1: @Composable () -> Unit = {
    AppBarImageIcon()
}

/**
 * The color is set through copy, so the rest of bodyLarge's styling is kept.
 */
val editAddressLambda2: @Composable () -> Unit = {
    val text = stringResource(id = R.string.settings_home_address_edit_info)
    val textStyle = TextStyles.bodyLarge.copy(color = Colors.paletteUpperB)
    Text(
        text = text,
        modifier = Modifier.padding(16.dp),
        style = textStyle
    )
}

/**
 * The busy string serves as content description so accessibility services announce the spinner.
 * Background comes before padding, so the white circle also fills the 8dp inset.
 */
val editAddressLambda3: @Composable () -> Unit = {
    val text = stringResource(id = R.string.app_busy)
    Image(
        painter = painterResource(R.drawable.spinner_primary_24dp),
        contentDescription = text,
        modifier = Modifier
            .background(Color.White, shape = CircleShape)
            .padding(8.dp)
    )
}
