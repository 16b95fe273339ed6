/*
 * Holds four reusable composable lambdas for the home screen: an icon, an empty slot, a badge icon
 * and a status row. Because they are object properties, each lambda is created once and shared by
 * every caller, and none of them keeps state.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

object HomeScreenComposables {
    /**
     * Decorative: a null content description keeps the icon out of accessibility announcements.
     */
    val HomeScreenIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_home),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
        )
    }
    val EmptyContentSlot: @Composable () -> Unit = {
    }
    /**
     * Background is applied before padding, so the white fully rounded shape (50 percent corners)
     * extends 8dp past the icon on every side.
     */
    val HomeScreenIconBadge: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_monitoring),
            contentDescription = null,
            modifier = Modifier
                .background(
                    color = Colors.white,
                    shape = RoundedCornerShape(50),
                )
                .padding(horizontal = 8.dp, vertical = 8.dp),
        )
    }
    /**
     * Fills the width with 16dp side and 12dp vertical padding, leaving 8dp between icon and text,
     * both centered vertically.
     */
    val HomeScreenStatusRow: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tint recolors the whole drawable with Colors.iconTint regardless of its own
            // colors.
            Image(
                painter = painterResource(R.drawable.ic_home_dark),
                contentDescription = null,
                colorFilter = ColorFilter
                    .tint(color = Colors.iconTint),
            )
            // No color is passed, so the text color comes from the style or the surrounding
            // defaults.
            Text(
                text = stringResource(R.string.details),
                style = TextStyles.titleMedium,
            )
        }
    }
}
