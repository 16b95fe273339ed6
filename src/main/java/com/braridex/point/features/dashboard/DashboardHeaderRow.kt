/*
 * Draws one centered dashboard header line: a homes icon and count, a thin vertical divider, then
 * a sensors icon and count. Both counts become text through the plural resources of the current
 * context. The isExpanded flag changes only the opacity of the whole row, never its contents.
 */
package com.braridex.point.features.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
fun DashboardHeaderRow(openHomesCount: Int, selectedSensorsCount: Int, isExpanded: Boolean) {
    // Resources come from the current context, so the plural forms follow that context's locale.
    val resources = LocalContext.current.resources
        // The 8dp spacing sits between every pair of children, including both sides of the
        // divider. Alpha applies to the row as a whole, so when collapsed the icons, text and
        // divider all draw at 40% opacity.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            modifier = Modifier
                .fillMaxWidth(1f)
                .alpha(
                    when (isExpanded) {
                        true -> 1f
                        false -> 0.4f
                    },
                ),
        ) {
            // The icon is tinted with the primary text color so it matches the count beside it.
            Image(
                painter = painterResource(
                    id = R.drawable.dark_icon_home_list,
                ),
                contentDescription = "Homes",
                modifier = Modifier.size(22.dp),
                colorFilter = ColorFilter.tint(Colors.textPrimary)
            )
            // The number is written before the quantity string, and getQuantityString picks that
            // string by the same count under the locale's plural rules. In English, an
            // openHomesCount of 1 uses the one form and 5 uses the other form, each preceded by
            // the digit and a space.
            Text(
                text = "$openHomesCount ${
                    resources.getQuantityString(
                        R.plurals.homes_count,
                        openHomesCount
                    )
                }",
                style = TextStyles.bodyLarge.copy(
                    color = Colors.textPrimary,
                )
            )
            // An empty Spacer with a filled 1dp by 20dp background serves as the vertical divider.
            Spacer(
                modifier = Modifier
                    .background(Colors.textPrimary, RectangleShape)
                    .width(1.dp)
                    .height(20.dp)
            )
            Image(
                painter = painterResource(
                    id = R.drawable.dark_icon_dashboard_sensor,
                ),
                contentDescription = "Sensors",
                modifier = Modifier.size(22.dp),
                colorFilter = ColorFilter.tint(Colors.textPrimary)
            )
            // Follows the same pattern as the homes label, with the sensors plural chosen by
            // selectedSensorsCount.
            Text(
                text = "$selectedSensorsCount ${
                    resources.getQuantityString(
                        R.plurals.sensors_count,
                        selectedSensorsCount
                    )
                }",
                style = TextStyles.bodyLarge.copy(
                    color = Colors.textPrimary,
                )
            )
        }
    }
