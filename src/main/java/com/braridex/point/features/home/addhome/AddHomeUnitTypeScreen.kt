/*
 * Lets the user mark a new home as private or communal use and then moves on to the matching next
 * screen. The choice lives in the observable spaceUseType state, so reading it during composition
 * redraws the row indicators and the continue button whenever it changes. Continue pushes the next
 * screen onto navigationStack, passing along homeGroupId, closeCallback and the chosen type, while
 * both close controls call closeCallback with null.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.home.SpaceUseType
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SelectableRowWithIndicator
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack

/**
 * Being a data class, equals, hashCode and copy use only the three constructor values, so the
 * selection state declared in the body is left out of them and a copy starts with no selection.
 */
data class AddHomeUnitTypeScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val homeGroupId: String?,
    @JvmField val closeCallback: (homeId: String?) -> Unit
) : Destination {

    /**
     * Kept on the destination object rather than remembered in composition, so the choice lasts
     * for as long as this instance is kept; it starts null, which keeps continue disabled.
     */
    @JvmField val spaceUseType = mutableStateOf<SpaceUseType?>(null)

    /**
     * The navigation click and the dismiss action behave the same and both report null as the home
     * id.
     */
    @Composable
    override fun Content() = Screen(
        title = stringResource(R.string.property_type),
        analyticsScreenName = "Add Home Unit Type",
        onNavigationClick = { closeCallback(null) },
        actions = {
            AppBarDismissButton { closeCallback(null) }
        },
        navigationIcon = null,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Both rows compare against the one shared value, so picking one clears the other;
                // for example, tapping multiuse sets COMMUNAL_USE, which leaves this row
                // unselected.
                SelectableRowWithIndicator(
                    title = stringResource(R.string.private_use),
                    subtitle = stringResource(R.string.a_space_that_is_for_exclusive_use_only),
                    icon = {},
                    onClick = { spaceUseType.value = SpaceUseType.PRIVATE_USE },
                    isSelected = spaceUseType.value == SpaceUseType.PRIVATE_USE
                )
                // The multiuse label maps to COMMUNAL_USE, the type that leads to the communal
                // area screen.
                SelectableRowWithIndicator(
                    title = stringResource(R.string.multiuse),
                    subtitle = stringResource(R.string.a_space_that_is_shared_between_two_or_more_units),
                    icon = {},
                    onClick = { spaceUseType.value = SpaceUseType.COMMUNAL_USE },
                    isSelected = spaceUseType.value == SpaceUseType.COMMUNAL_USE
                )
                // With weight 1 the spacer takes any leftover height, which keeps the button at
                // the bottom when the column's height is bounded.
                Spacer(modifier = Modifier.weight(1f))
                // Enabled only once a type is picked; communal use goes on to the communal area,
                // private use to the private area.
                PrimaryButton(
                    title = stringResource(com.braridex.point.R.string.cont),
                    onClick = {
                        val selected = spaceUseType.value ?: return@PrimaryButton
                        navigationStack.push(
                            if (selected == SpaceUseType.COMMUNAL_USE) AddHomeCommunalAreaScreen(navigationStack, homeGroupId, closeCallback, selected)
                            else AddHomePrivateAreaScreen(navigationStack, homeGroupId, closeCallback, selected)
                        )
                    },
                    enabled = spaceUseType.value != null
                )
            }
        }
    )
}
