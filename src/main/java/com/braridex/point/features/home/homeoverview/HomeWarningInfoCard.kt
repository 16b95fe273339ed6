/*
 * Draws a clickable warning card from a HomeWarningInfoState. The state is first turned into a
 * HomeWarningInfoStateModel that holds a color, an icon drawable and localized strings. The card
 * then lays out the icon on a colored circle beside the title, with the body below it when one is
 * present. A tap on the card calls onClick directly.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
internal fun HomeWarningCard(
    enabled: HomeWarningInfoState.NotificationsNotEnabled,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // The strings are read through the Context each time the card composes, so they follow the
    // current locale.
    val model = when (enabled) {
        HomeWarningInfoState.NotificationsNotEnabled -> HomeWarningInfoStateModel(
            Colors.paletteZ,
            R.drawable.ic_warning_16,
            context.getString(R.string.home_warning_card_title),
            context.getString(R.string.home_warning_card_body),
        )
        else -> throw NoWhenBranchMatchedException()
    }
    Card(
        onCardClick = onClick
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The background comes before size, so the circle fills the full 24dp bounds
                // behind the image. The empty contentDescription gives the icon no spoken label.
                Image(
                    painter = painterResource(id = model.icon),
                    contentDescription = "",
                    modifier = Modifier
                        .background(model.color, CircleShape)
                        .size(24.dp)
                )
                // With weight(1f), the title takes whatever width the icon leaves, so a long title
                // wraps instead of pushing the row wider.
                Text(
                    modifier = Modifier.weight(1f),
                    text = model.title,
                    style = TextStyles.titleLarge,
                )
            }
            // When body is null, the Text is left out entirely. Because spacedBy only adds gaps
            // between children that exist, no stray 8dp gap appears under the title.
            if (model.body != null) {
                Text(
                    text = model.body,
                    style = TextStyles.bodyLarge,
                    color = Colors.captionText,
                )
            }
        }
    }
}
