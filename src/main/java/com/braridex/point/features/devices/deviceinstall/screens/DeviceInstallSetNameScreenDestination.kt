/*
 * Final install step, where the user names the device and picks where it is mounted. When the
 * screen appears, it picks a default mounting location from whether the device is indoors or
 * outdoors and seeds the name with that location's localized label. Choosing a location in the
 * selection dialog reseeds the name the same way, so typed text is replaced. The save button runs
 * the model's onSaveDeviceName, and the success screen is pushed when the model's deviceSaved flag
 * turns true. Whether back pops a step or closes the dialog depends on the model's
 * isSetupComplete.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.device.DeviceMountingLocation
import com.braridex.point.features.compose.AppBarBackIcon
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.SingleSelectionDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.lifecycle.OnChangeToTrue
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.devices.deviceinstall.DeviceInstallModel
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.launch

/**
 * Property initializers run at construction in declaration order, so titleResId is fixed from the
 * device type the install model reports when this screen is created. All the state this screen
 * edits lives in the shared install model, except its own scroll state.
 */
class DeviceInstallSetNameScreen(
    private val navigationStack: NavigationStack,
    val installModel: DeviceInstallModel,
) : Destination {

    /**
     * The scroll state lives on the screen object rather than in composition, so the scroll
     * position survives recomposition. The same state drives the title bar divider.
     */
    private val scrollState = ScrollState(0)

    /**
     * Everything shown is derived from the install model on each composition; the screen itself
     * only adds the scroll state.
     */
    @Composable
    override fun Content() {
        // A local alias: model and installModel are the same object, and both names are used
        // below.
        val model = installModel

        // This navigates to the success screen only when the saved flag turns true, so recomposing
        // while it stays true does not push the screen twice.
        OnChangeToTrue(model.deviceSaved.value) {
            navigationStack.push(DeviceInstallSuccessScreen(navigationStack, model))
        }

        // Used to resolve localized mounting location labels when seeding the device name, both on
        // appear and on selection.
        val context = LocalContext.current
        // Presenter of the fullscreen dialog that holds the install flow; both the dismiss button
        // and back after setup call its dismiss.
        val fullscreenDialogPresenting = fullscreenDialogLocal.current
        // Scope bound to this composition, in which the save runs.
        val scope = rememberCoroutineScope()

        // True once the content is scrolled away from the top. titleBarDivider is the same value
        // under another name and is passed as isScrolled, so the title bar shows its divider.
        val titleScrolled by scrollState.scrollStateToState()
        val titleBarDivider = titleScrolled
        // The bar title is empty, because the headline inside the content names the step. The
        // dialogs are the model's alert dialog and the location picker, whose options are the
        // mounting locations for the device's location, or the indoor ones when that location is
        // null.
        Screen(
            title = "",
            analyticsScreenName = "Device Install Set Name",
            backgroundColor = Color.White,
            onAppear = {
                val initialLocation = when (model.currentDeviceLocation()) {
                    // Outdoor devices default to the patio and every other case, including a null
                    // location, defaults to the living room. The device name is then reset to that
                    // location's localized label, which replaces any earlier value.
                    DeviceLocation.OUTDOORS -> DeviceMountingLocation.PATIO
                    else -> DeviceMountingLocation.LIVING_ROOM
                }
                model.mountingLocation.value = initialLocation
                model.deviceName.value = TextFieldValue(
                    context.resources.getString(initialLocation.stringResource),
                )
            },
            navigationIcon = {
                if (!model.isSetupComplete) {
                    // Once setup is complete there is no back icon, and back closes the whole
                    // fullscreen dialog instead of returning to an earlier step.
                    AppBarBackIcon()
                }
            },
            onNavigationClick = {
                if (installModel.isSetupComplete) {
                    // After setup is complete, popping would go back into steps that are already
                    // finished, so the dialog is dismissed instead.
                    fullscreenDialogPresenting.dismiss()
                } else {
                    // Setup is not complete yet, so back returns to the previous install step.
                    navigationStack.pop()
                }
            },
            actions = {
                val onClick = { fullscreenDialogPresenting.dismiss() }
                AppBarDismissButton(onClick)
            },
            isScrolled = titleBarDivider,
            dialogs = {
                SimpleAlertDialog(model.dialog)
                SingleSelectionDialog(
                    model.showLocationSelectionDialog,
                    title = when (model.currentDeviceLocation()) {
                        // A null device location gets the outdoor title here, but the list of
                        // values below falls back to the indoor locations.
                        DeviceLocation.INDOORS -> stringResource(R.string.install_set_name_location_selection_dialog_title_indoors)
                        else -> stringResource(R.string.install_set_name_location_selection_dialog_title_outdoors)
                    },
                    options = DeviceMountingLocation.forLocation(
                        model.currentDeviceLocation() ?: DeviceLocation.INDOORS,
                    ),
                    label = { location, itemResources ->
                        itemResources.getString(location.stringResource)
                    },
                    onSelected = { location ->
                        installModel.mountingLocation.value = location
                        installModel.deviceName.value = TextFieldValue(
                            context.resources.getString(location.stringResource),
                        )
                    },
                )
            },
        ) {
            // The save button is passed as the floating action. It is enabled only when no save is
            // running and the name is not blank, and the saving flag is also passed as its third
            // argument. Example: a name of three spaces disables it.
            InputLayoutWithFloatingAction(
                scrollState,
                floatingAction = {
                    val nameValid = !model.savingDeviceName.value && !model.deviceName.value.text.isBlank()
                    PrimaryButton(
                        stringResource(2131886234),
                        nameValid,
                        model.savingDeviceName.value,
                        Modifier.padding(horizontal = 16.dp),
                    ) {
                        // The save runs in the composition's scope, so it is cancelled if this
                        // screen leaves composition.
                        scope.launch { model.onSaveDeviceName() }
                    }
                },
            ) {
                // Only an indoor location gets the indoor heading; a null location gets the
                // outdoor one.
                val stepLabelRes = when (model.currentDeviceLocation()) {
                    DeviceLocation.INDOORS -> R.string.next_steps_set_device_title_for_indoors
                    else -> R.string.next_steps_set_device_title_for_outdoors
                }

                // Children are centred horizontally, with 40 dp between them and 8 dp below the
                // last one.
                Column(
                    modifier = Modifier.padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(stepLabelRes),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = TextStyles.headlineLarge,
                        textAlign = TextAlign.Center,
                    )

                    // Illustration picked by the position of the device type in its enum.
                    val heroLotties = when (model.currentDeviceType().ordinal) {
                        // Ordinals 0 to 2 share one image. Any ordinal above 5 throws during
                        // composition, so adding a device type means adding a branch here.
                        0, 1, 2 -> 2131166056
                        3 -> 2131165786
                        4 -> 2131165853
                        5 -> 2131166204
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Fills the width at a 2 to 1 ratio, so on a 360 dp wide column the image is
                    // 180 dp tall. It is decorative, so it has no content description.
                    Image(
                        painter = painterResource(heroLotties),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(2f),
                    )

                    // This text comes from titleResId, which is resolved once at construction and
                    // does not follow later changes to the device type.
                    Text(
                        text = stringResource(titleResId),
                        modifier = Modifier.padding(horizontal = 24.dp),
                        style = TextStyles.bodyLarge,
                        textAlign = TextAlign.Center,
                    )

                    // The card appears only once a mounting location is set, which onFirstShown
                    // does the first time the screen is shown.
                    model.mountingLocation.value?.let { activeLocation ->
                        Card(
                            colorValue = Colors.paletteL,
                        ) {
                            // Zero spacing, so the row, the divider and the name field sit flush
                            // against each other.
                            Column(
                                verticalArrangement = Arrangement.spacedBy(0.dp),
                            ) {
                                // Shows the same indoor or outdoor title as the selection dialog
                                // next to the chosen location's label. Tapping it sets the flag
                                // that the SingleSelectionDialog in dialogs watches.
                                DetailedRow(
                                    title = when (model.currentDeviceLocation()) {
                                        DeviceLocation.INDOORS -> stringResource(R.string.install_set_name_location_selection_dialog_title_indoors)
                                        else -> stringResource(R.string.install_set_name_location_selection_dialog_title_outdoors)
                                    },
                                    trailingText = stringResource(activeLocation.stringResource),
                                    onTap = { installModel.showLocationSelectionDialog.value = true },
                                )

                                Divider()

                                // The field edits the model's name state directly, so the save
                                // button's check sees every keystroke.
                                NameField(name = model.deviceName)
                            }
                        }
                    }
                }
            }
        }
    }

    // Resolved once when the screen is created; the device type at enum position 4 gets its own hint.
    private val titleResId: Int = when (installModel.currentDeviceType().ordinal) {
        // Every device type other than the one at position 4 gets the outdoor hint, including
        // indoor types.
        4 -> R.string.next_steps_set_device_bring_hub_to_location_text
        else -> R.string.next_steps_set_device_bring_outdoors_location_text
    }
}
