/*
 * Collects a name and a kind-of-area text for a communal area and, on save, pushes the
 * preset-selection screen with both values plus the group id, unit type and close callback it was
 * given. The two texts live in mutable state fields on the destination object itself, so they
 * survive recomposition and remain for as long as this instance sits on the navigation stack. The
 * back arrow pops one screen, while the dismiss button ends the whole flow through
 * closeCallback(null). The hand-written equals, hashCode and toString cover only the constructor
 * values and never the typed text.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.home.SpaceUseType
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import kotlin.Unit

class AddHomeCommunalAreaScreen(
    val navigationStack: NavigationStack,
    val homeGroupId: String?,
    val closeCallback: (homeId: String?) -> Unit,
    val selectedUnitType: SpaceUseType
) : Destination {

    /**
     * These are held on the instance rather than in remember, so going forward and coming back
     * shows the same text; both start empty, which keeps Save disabled at first.
     */
    val firstValue = mutableStateOf("")
    val secondValue = mutableStateOf("")

    @Composable
    override fun Content() {

        val focusManager = LocalFocusManager.current

        Screen(
            title = stringResource(id = 2131886311),
            analyticsScreenName = "Add Home Communal Area",
            onNavigationClick = { navigationStack.pop() },
            navigationIcon = {
                AppBarDismissButton { closeCallback(null) }
            },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(vertical = 24.dp)
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Card(modifier = Modifier) {
                        // Zero spacing keeps the divider flush against both fields, so the card
                        // reads as one block.
                        Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                            // name
                            RegularTextField(
                                focusManager = focusManager,
                                label = stringResource(id = R.string.general_name),
                                value = firstValue.value,
                                onValueChange = { firstValue.value = it }
                            )
                            Divider()
                            // kind of area
                            RegularTextField(
                                focusManager = focusManager,
                                label = stringResource(id = R.string.what_kind_of_area),
                                value = secondValue.value,
                                onValueChange = { secondValue.value = it }
                            )
                        }
                    }

                    // Takes the leftover height so the Save button sits at the bottom of the
                    // column.
                    Spacer(Modifier.weight(1f))

                    PrimaryButton(
                        title = stringResource(id = R.string.general_save),
                        enabled = firstValue.value.isNotEmpty() && secondValue.value.isNotEmpty(),
                        onClick = {
                            navigationStack.push(AddHomePresetSelectionScreen(navigationStack = navigationStack, homeGroupId = homeGroupId, homeName = firstValue.value, floorNumber = secondValue.value, selectedUnitType = selectedUnitType, closeCallback = closeCallback))
                        }
                    )
                }
            }
        )
    }

    /**
     * Equality ignores firstValue and secondValue, so two instances built with the same arguments
     * are equal whatever has been typed into either.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is AddHomeCommunalAreaScreen)
            return false

        if (this.navigationStack != other.navigationStack)
            return false

        if (this.homeGroupId != other.homeGroupId)
            return false

        if (this.closeCallback != other.closeCallback)
            return false

        if (this.selectedUnitType != other.selectedUnitType)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = navigationStack.hashCode()
        // homeGroupId may be null; Kotlin's nullable hashCode returns 0 for null, so that step
        // becomes 31 * result + 0 instead of throwing.
        result = 31 * result + homeGroupId.hashCode()
        result = 31 * result + closeCallback.hashCode()
        result = 31 * result + selectedUnitType.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddHomeCommunalAreaScreen(navigationStack=$navigationStack, homeGroupId=$homeGroupId, closeCallback=$closeCallback, selectedUnitType=$selectedUnitType)"
    }
}
