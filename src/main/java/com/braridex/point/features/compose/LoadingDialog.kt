/*
 * While visible is true, covers the full available size with a translucent dark surface at a large
 * elevation and no content. When visible is false, it emits nothing.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun loadingDialog(visible: Boolean){
    if (visible) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color(0x44000000),
            elevation = 1000.dp,
        ) {
        }
    }
}
