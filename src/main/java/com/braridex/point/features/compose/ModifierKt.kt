/*
 * Adds a click handler to a Modifier only when one is given, and otherwise returns it unchanged.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

fun Modifier.withOptionalClick(onClick: (()->Unit)?): Modifier {
    return when(onClick){
        null -> this
        else -> this.clickable(onClick = onClick)
    }
}
