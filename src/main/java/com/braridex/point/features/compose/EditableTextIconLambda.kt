package com.braridex.point.features.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/** Icon slot of the editable text field, drawn in the field's icon tint. */
internal fun editableTextIcon(painter: Painter): @Composable () -> Unit = {
    Icon(
        painter = painter,
        contentDescription = null,
        tint = Colors.iconTint
    )
}
