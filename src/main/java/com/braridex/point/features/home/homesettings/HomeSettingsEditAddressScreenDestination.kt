/*
 * Lets a user edit a home's name and postal address and saves them to the server, along with a
 * timezone looked up from the home's stored coordinates. At construction, the screen seeds Compose
 * mutable states from the home's address, or from its home group's address when the home has none.
 * Content binds the input fields to those states, and the save button launches updateHome in a
 * coroutine. updateHome sends an UpdateHomeBody, stores the returned home in Homes and closes the
 * fullscreen dialog, or shows an error dialog if the request fails.
 */
package com.braridex.point.features.home.homesettings

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng
import com.braridex.point.R
import com.braridex.point.datamodels.Address
import com.braridex.point.datamodels.HomeGroup
import com.braridex.point.datamodels.HomeGroupType
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.HomeLocation
import com.braridex.point.datamodels.home.SpaceUseType
import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.SaveBarButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.SingleSelectionDialog
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.home.HomeDialog
import com.braridex.point.features.home.addhome.RegularTextField
import com.braridex.point.managers.HomeGroupsRepository
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.LocaleExtensions
import com.braridex.point.utils.TimezoneMapper

import java.util.TimeZone

import kotlinx.coroutines.launch

import timber.log.Timber

class HomeSettingsEditAddressScreen(stack: NavigationStack, val organizationId: String, val homeId: String) : Destination {

    private val homes = Homes.instance
    private val minutApiService = ApiManager.instance.minutApiService

    private val homeGroupsRepository = HomeGroupsRepository.instance

    /**
     * These getters look the value up again on every read, so they follow the current Homes and
     * HomeGroupsRepository state rather than a snapshot.
     */
    val home: Home? get() = homes.getHomesById()[homeId]
    /**
     * The address falls back to the home group's address only when the home itself has no address.
     */
    val address: Address? get() = home?.address ?: homeGroup?.address
    val homeGroup: HomeGroup?
        get() {
            return homeGroupsRepository.getCurrentGroups().firstOrNull { it.id == home?.homegroupId }
        }
    /**
     * The editable states below are filled once, when the destination is created, so later changes
     * to the home in Homes do not refill fields that are already shown.
     */
    val homeName = mutableStateOf(home?.homeName ?: "")
    /**
     * This holds a display name rather than a code; updateHome converts it back with
     * countryCodeFor before sending.
     */
    val country = mutableStateOf(LocaleExtensions.countryName(address?.country ?: ""))
    val street = mutableStateOf(address?.streetName1 ?: "")
    val postalCode = mutableStateOf(address?.postCode ?: "")
    /**
     * No input field edits district or city, so updateHome sends back the values they were loaded
     * with.
     */
    private val district = mutableStateOf(address?.city)
    val region = mutableStateOf(address?.region ?: "")
    private val city = mutableStateOf(address?.streetName2)
    val addressExtra = mutableStateOf(address?.floorNumber)
    val addressNote = mutableStateOf(address?.apartmentNumber)

    /**
     * While this is true, Screen shows its loading state; updateHome sets it before the request
     * and clears it after either outcome.
     */
    private val isSaving = mutableStateOf(false)
    /**
     * A non-null value makes SimpleAlertDialog show the save failure; it stays null until a save
     * fails.
     */
    private val dialogError: MutableState<HomeDialog.FailedToUpdateHomeSettings?> = mutableStateOf(null)

    /**
     * Despite its name, this flag opens and closes the country picker dialog below.
     */
    private val isSpaceTypeDialogOpen = mutableStateOf(false)
    /**
     * The scroll state belongs to the destination instance, so the scroll position survives
     * recomposition for as long as the screen exists.
     */
    private val scrollState = ScrollState(0)

    /**
     * This is also true when the home has no group, so the address fields stay editable for homes
     * outside any group.
     */
    private val isNotBuildingGroup: Boolean
        get() {
            return homeGroup?.type != HomeGroupType.BUILDING
        }
    /**
     * When the home or its role is missing, this is false, which hides Save and makes every field
     * read-only.
     */
    private val isUserAdmin: Boolean
        get() {
            return home?.userRole?.isAdminOrAbove() == true
        }

    @Composable
    override fun Content() {
        val focusManager = LocalFocusManager.current
        val scope = rememberCoroutineScope()
        val presenter = fullscreenDialogLocal.current

        // Only admins see Save, and it is enabled only when the name, street, postal code, region
        // and country are all non-blank; floor and apartment are optional. Picking a new country
        // clears street, region and postal code, which disables Save until they are filled in
        // again.
        Screen(
            title = stringResource(R.string.address),
            analyticsScreenName = "Home Settings",
            backgroundColor = Colors.paletteL,
            navigationIcon = { Icon(Icons.Rounded.Close, contentDescription = null) },
            onNavigationClick = { presenter.dismiss() },
            actions = { if (isUserAdmin) { SaveBarButton(onClick = { scope.launch { updateHome(presenter) } }, enabled = country.value.isNotBlank() && street.value.isNotBlank() && postalCode.value.isNotBlank() && homeName.value.isNotBlank() && region.value.isNotBlank()) } },
            isLoading = isSaving.value,
            dialogs = {
                SimpleAlertDialog(dialogError)
                SingleSelectionDialog(
                    isPresented = isSpaceTypeDialogOpen,
                    title = stringResource(id = R.string.country),
                    options = LocaleExtensions.countryOptions(),
                    withSearch = true,
                    label = { code, _ -> LocaleExtensions.countryName(code) },
                    onSelected = { isSpaceTypeDialogOpen.value = false; country.value = LocaleExtensions.countryName(it); street.value = ""; region.value = "";  postalCode.value = "" }
                )
            }
        ) {
            Column(Modifier
                .verticalScroll(scrollState)
                .padding(top = 16.dp, bottom = 64.dp)) {
                Card {
                    Column {
                        // When the home has no stored location, the map is given the point (0, 0).
                        val homeLocation = home?.homeLocation?.toLatLng() ?: LatLng(0.0, 0.0)
                        EditAddressScreen(homeLocation = homeLocation, isAdmin = isUserAdmin, homeId = homeId)

                        Column(Modifier.padding(top = 40.dp)) {
                            RegularTextField(
                                focusManager,
                                stringResource(R.string.home_name),
                                homeName.value,
                                isUserAdmin
                            ) { homeName.value = it }

                            Divider()

                            // Street, postal code, region and country are locked for building
                            // groups, and a notice card below explains this; the home name and
                            // floor number depend only on the admin role.
                            RegularTextField(
                                focusManager,
                                stringResource(R.string.street),
                                street.value,
                                isNotBuildingGroup && isUserAdmin
                            ) { street.value = it }

                            Divider()

                            RegularTextField(
                                focusManager, stringResource(R.string.postal_code),
                                postalCode.value,
                                isNotBuildingGroup && isUserAdmin
                            ) { postalCode.value = it }

                            Divider()

                            RegularTextField(
                                focusManager,
                                stringResource(R.string.region),
                                region.value,
                                isNotBuildingGroup && isUserAdmin
                            ) { region.value = it }

                            Divider()

                            // A null onTap makes the country row read-only instead of opening the
                            // picker.
                            StyledTextRow(title = stringResource(R.string.country), subtitle = country.value, onTap = if (isNotBuildingGroup && isUserAdmin) { { isSpaceTypeDialogOpen.value = true } } else null)

                            Divider()

                            RegularTextField(
                                focusManager,
                                stringResource(R.string.floor_number),
                                addressExtra.value,
                                isUserAdmin
                            ) { addressExtra.value = it }

                            // The apartment field is hidden for homes in a building group, unless
                            // the home is marked for private use.
                            val buildingGroup = homeGroupsRepository.getBuildingGroups().firstOrNull { it.id == home?.homegroupId }
                            if (buildingGroup == null || home?.spaceUseType == SpaceUseType.PRIVATE_USE) {
                                Divider()

                                RegularTextField(
                                    focusManager,
                                    stringResource(R.string.apartment_note),
                                    addressNote.value,
                                    isUserAdmin
                                ) { addressNote.value = it }
                            }
                        }
                    }
                }
                // This card appears exactly when the address fields above are locked because the
                // group is a building.
                if (homeGroup?.type == HomeGroupType.BUILDING) {
                    Card(colorValue = Colors.paletteUpperA) {
                        Text(text = stringResource(R.string.edit_home_address_during_creation_info))
                    }
                }
            }
        }
    }

    suspend fun updateHome(presenter: FullscreenDialogPresenter) {
        // The saved coordinates come from the stored home location, not from the edited fields,
        // and default to 0.0 when there is no location.
        val updatedHomeLatitude = home?.homeLocation?.latitude ?: 0.0
        val updatedHomeLongitude = home?.homeLocation?.longitude ?: 0.0
        // indexFor maps the coordinates, narrowed to Float, to a position in
        // TimezoneMapper.timezones, and the zone ID is read from there.
        val updatedHomeTimezone = TimezoneMapper.timezones[TimezoneMapper.indexFor(updatedHomeLatitude.toFloat(), updatedHomeLongitude.toFloat())]
        // The existing address notes are carried over unchanged because this screen has no field
        // for them.
        val updatedAddress = Address(street.value, city.value, addressNote.value, addressExtra.value, postalCode.value, district.value, region.value, LocaleExtensions.countryCodeFor(country.value), address?.notes)
        val updatedHomeLocation = HomeLocation(updatedHomeLongitude, updatedHomeLatitude)
        // When the lookup returns "unknown", the device's default zone ID is sent instead.
        val adjustedTimezoneId: String = if (updatedHomeTimezone == "unknown") TimeZone.getDefault().id else updatedHomeTimezone

        val updateHomeBody = UpdateHomeBody(name = homeName.value, timezone = adjustedTimezoneId, address = updatedAddress, location = updatedHomeLocation)

        // The loading state is raised only after the request body is built, just before the
        // network call.
        isSaving.value = true

        try {
            val updatedHome = minutApiService.updateHome(organizationId, homeId, updateHomeBody)
            // The cache is updated before the dismiss, so screens that read Homes see the saved
            // values once this one closes.
            homes.updateHome(updatedHome)
            presenter.dismiss()
        } catch (error: Throwable) {
            Timber.e("Failed to update home address: $error")
            dialogError.value = HomeDialog.FailedToUpdateHomeSettings(error)
        }

        // Because the catch block does not rethrow, this line runs after both success and failure.
        isSaving.value = false
    }
}
