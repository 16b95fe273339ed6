/*
 * Two small fixed-size icon composables: a tinted info icon that can take an optional tap handler,
 * and a 20dp plan image.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R

@Composable
fun infoIcon(
    color: Color = Colors.checkedBackground,
    onClick: (() -> Unit)? = null
) {
    // remember(onClick) keeps one wrapper lambda until onClick changes; with a null onClick the
    // wrapper does nothing when invoked.
    Icon(
        painter = painterResource(id = R.drawable.info_icon),
        contentDescription = "Info Icon",
        modifier = Modifier.size(24.dp).withOptionalClick(remember(onClick) { { onClick?.invoke() } }),
        tint = color
    )
}

@Composable
fun planIcon() {
    Image(
        painter = painterResource(id = R.drawable.plan_icon),
        contentDescription = "",
        modifier = Modifier.size(20.dp)
    )
}
