/*
 * Draws a clickable card whose header row holds an optional state icon, the title and an optional
 * plan icon on the left. A weighted spacer pushes a group of small round icons and the caller's
 * leadingContent to the right edge. trailingContent goes below the header, inside the same padded
 * column. The preview draws only a Divider, not the card itself.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.planIcon
import com.braridex.point.features.home.homeslist.MonitoringIconState

@Composable
fun HomeMonitoringCard(
    state: MonitoringIconState,
    title : String,
    leadingContent: @Composable () -> Unit,
    icons: List<Int>,
    hideUpgradeIcon: Boolean = true,
    onClick: () -> Unit,
    trailingContent: @Composable () -> Unit,
) {
    // onClick is passed to Card, so a tap on the card runs it.
    Card(onCardClick = onClick) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row (
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically){
                // When iconRes is null no image is drawn and the title starts at the row's left
                // edge.
                state.iconRes?.let { iconRes ->
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = "Monitoring icon",
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(Colors.iconTint)
                        )
                }
            Text(
                text = title,
                style = TextStyles.titleMedium,
                )
            // hideUpgradeIcon defaults to true, so planIcon appears only when a caller passes
            // false.
            if (!hideUpgradeIcon) planIcon()
            // weight(1f) lets the spacer take all leftover width, which pushes the icon row and
            // leadingContent to the end of the header.
            Spacer(Modifier.weight(1f))
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each entry is a drawable resource id drawn in a 22dp circle
                    // (RoundedCornerShape(50) rounds each corner by 50 percent), with a 4dp inset
                    // that leaves 14dp for the image; an empty list draws nothing.
                    icons.forEach { icon ->
                        Box(
                            modifier = Modifier
                                .size(22.dp)
                                .background(color = Colors.iconBackground, shape = RoundedCornerShape(50))
                        ) {
                            Image(
                                modifier = Modifier.fillMaxSize().padding(4.dp),
                                painter = painterResource(id = icon),
                                contentDescription = ""
                            )
                        }
                    }
                }
                // Despite its name, leadingContent comes last in the header row, to the right of
                // the icons.
                leadingContent()
            }
            // The column places trailingContent 12dp below the header row.
            trailingContent()
        }
    }
}
@Preview
@Composable
fun HomeMonitoringCardPreview() {
    // Only the Divider is previewed, with zero start and end indents.
    Divider(startIndent = 0.dp, endIndent = 0.dp)
}
