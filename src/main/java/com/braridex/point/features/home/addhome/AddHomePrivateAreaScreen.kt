/*
 * Builds the step of the add-home flow where the user names a private unit and enters its city and
 * postal code, with the parent group's name shown read-only. The three texts live in
 * mutableStateOf fields on the destination object, so each keystroke writes there and
 * recomposition reads the new value back. The create button unlocks only when all three are
 * filled, then pushes the preset step with them, the group id, unit type and close callback.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.braridex.point.managers.HomeGroupsRepository

data class AddHomePrivateAreaScreen(
    val navigationStack: NavigationStack,
    val homeGroupId: String?,
    val closeCallback: (String?) -> Unit,
    val selectedUnitType: SpaceUseType,
    val homeGroupsRepository: HomeGroupsRepository = HomeGroupsRepository.instance,
): Destination {
    /**
     * Holds the unit's name, not an address line, as the label on its field shows; addressLine2
     * holds the city and addressLine3 the postal code.
     */
    val addressLine1 = mutableStateOf("")
    val addressLine2 = mutableStateOf("")
    val addressLine3 = mutableStateOf("")

    @Composable
    override fun Content() {
        val focusManager = LocalFocusManager.current
        Screen(
            title = stringResource(R.string.add_home_title),
            analyticsScreenName = "Add Home Private Area",
            onNavigationClick = { navigationStack.pop() },
            actions = {
                AppBarDismissButton {
                    // Dismiss calls pop with 2, while the back arrow calls pop with no count.
                    navigationStack.pop(2)
                }
            },
        ) {
            Column (modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp).padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Card {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        RegularTextField(focusManager, stringResource(id = R.string.name_label), value = addressLine1.value, onValueChange = { addressLine1.value = it })
                        Divider()
                        // Finds the group whose id equals homeGroupId among the current groups and
                        // shows its name; if homeGroupId is null or no group matches, the value is
                        // null. The field is disabled and its change handler does nothing.
                        RegularTextField(focusManager, stringResource(id = R.string.address_label), value = homeGroupsRepository.getCurrentGroups().firstOrNull { it.id == homeGroupId }?.name, enabled = false, onValueChange = {})
                        Divider()
                        RegularTextField(focusManager, stringResource(id = R.string.city_label), value = addressLine2.value, onValueChange = { addressLine2.value = it })
                        Divider()
                        RegularTextField(focusManager, stringResource(id = R.string.zip_code_label), value = addressLine3.value, onValueChange = { addressLine3.value = it })
                    }
                }

                // In this Column the weighted spacer takes the leftover height, which pushes the
                // button down to the bottom.
                Spacer(Modifier.weight(1f))
                // Enabled only if none of the three texts is empty; whitespace counts as filled,
                // so name "A", city " ", postcode "1" enables it. Floor number is passed as null.
                PrimaryButton(
                    stringResource(R.string.create_home_button),
                    addressLine1.value.isNotEmpty() && addressLine2.value.isNotEmpty() && addressLine3.value.isNotEmpty()
                ) {
                    // Goes on to the noise preset with the unit's name, city and postal code.
                    navigationStack.push(AddHomePresetSelectionScreen(navigationStack = navigationStack, homeGroupId = homeGroupId, homeName = addressLine1.value, city = addressLine2.value, postcode = addressLine3.value, floorNumber = null, selectedUnitType = selectedUnitType, closeCallback = closeCallback))
                }
            }
        }
    }
}
