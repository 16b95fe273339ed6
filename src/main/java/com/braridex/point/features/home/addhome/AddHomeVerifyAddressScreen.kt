/*
 * Collects and checks a postal address for a new home before moving on to the location and profile
 * step. When the screen first appears, it asks its view model to load details for the place id it
 * was built with. While that load runs, a progress indicator replaces the form. Each edit goes
 * back to the view model through a setter, and the fields are read back as Compose state, so the
 * form always shows the latest values. Continue pushes the next destination with trimmed values,
 * back pops this one, and the dismiss button ends the flow with a null home id.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.ProgressIndicator
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.SingleSelectionDialog
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.utils.LocaleExtensions

/**
 * navigationStack, homeGroupId and closeCallback are passed unchanged to
 * AddHomeLocationAndProfileScreen. closeCallback is also called here with null when the user
 * dismisses.
 */
data class AddHomeVerifyAddressScreen(
    val navigationStack: NavigationStack,
    val homeGroupId: String?,
    val placeId: String?,
    val closeCallback: (homeId: String?) -> Unit
) : Destination {

    /**
     * Built when the destination object is constructed, not inside Content. Loaded details and
     * edits therefore live as long as this destination instance and survive recomposition.
     */
    val viewModel = AddHomeVerifyAddressViewModel(placeId)
    /**
     * Kept on the destination so the scroll position lasts across recompositions. It is also
     * passed to Screen as isScrolled.
     */
    private val scrollState = ScrollState(0)
    /**
     * Shared state: the country row sets it to true, and SingleSelectionDialog receives the state
     * object itself as isPresented.
     */
    private val showCountryDialog = mutableStateOf(false)

    @Composable
    override fun Content() {
        // onAppear passes viewModel.initialPlaceId, the id the view model was created with, rather
        // than reading placeId again.
        Screen(
            title = stringResource(R.string.addHomeAddressTitle),
            analyticsScreenName = "Add Home Verify Address",
            onAppear = {
                viewModel.getAddressDetails(viewModel.initialPlaceId)
            },
            onNavigationClick = {
                navigationStack.pop()
            },
            actions = {
                AppBarDismissButton(
                    onClick = { closeCallback(null) }
                )
            },
            isScrolled = scrollState.isScrolled().value,
            dialogs = {
                SingleSelectionDialog(
                    isPresented = showCountryDialog,
                    title = stringResource(R.string.addHomeCountryCode),
                    options = LocaleExtensions.countryOptions(),
                    label = { code, _ -> LocaleExtensions.countryName(code) },
                    onSelected = { viewModel.setCountryCode(it) }
                )
            },
        ) {

            // Reading these delegated State values here subscribes this block to them, so every
            // setter call below recomposes the form. Inside the Continue handler, names such as
            // countryCode and city resolve to these local String snapshots, not to the view
            // model's State objects, which is why trim() applies to them directly.
            val isLoading by viewModel.isLoading
            val countryCode by viewModel.countryCode
            val city by viewModel.city
            val addressLine by viewModel.addressLine
            val street by viewModel.street
            val region by viewModel.region
            val postalCode by viewModel.postalCode
            val name by viewModel.placeName
            val focusManager = LocalFocusManager.current

            // spacedBy(20.dp) puts a 20dp gap between each child: the indicator or card, the
            // spacer and the button.
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // While loading, only the indicator replaces the card. The Continue button below
                // still renders, and its enabled state follows the current field values.
                if (isLoading) {
                    ProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .padding(20.dp)
                    )
                } else {
                    // Padding comes before background, so the 16dp horizontal and 20dp vertical
                    // margins fall outside the white rounded card.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 20.dp)
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(12.dp)
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        // Tapping the country row opens the country selection dialog
                        DetailedRow(
                            title = stringResource(R.string.addHomeCountryCode),
                            trailingText = countryCode,
                            onTap = { showCountryDialog.value = true },
                        )
                        Divider()

                        // Every text field gets the same focus manager, and each onValueChange
                        // writes straight into the view model, so the value shown always comes
                        // from view-model state.
                        RegularTextField(
                            focusManager = focusManager,
                            label = stringResource(R.string.addHomeStreet),
                            value = street,
                            onValueChange = { viewModel.setStreet(it) }
                        )
                        Divider()

                        RegularTextField(
                            focusManager = focusManager,
                            label = stringResource(R.string.addHomeAddressLine),
                            value = addressLine,
                            onValueChange = { viewModel.setAddressLine(it) }
                        )
                        Divider()

                        // Only region carries the optional suffix in its label, though the
                        // Continue check also leaves postal code and name unchecked.
                        RegularTextField(
                            focusManager = focusManager,
                            label = "${stringResource(R.string.addHomeStateProvince)} (${stringResource(R.string.optional)})",
                            value = region,
                            onValueChange = { viewModel.setRegion(it) }
                        )

                        Divider()

                        RegularTextField(
                            focusManager = focusManager,
                            label = stringResource(R.string.addHomeCityName),
                            value = city,
                            onValueChange = { viewModel.setCity(it) }
                        )

                        Divider()

                        RegularTextField(
                            focusManager = focusManager,
                            label = stringResource(R.string.postCode),
                            value = postalCode,
                            onValueChange = { viewModel.setPostalCode(it) }
                        )

                        Divider()

                        RegularTextField(
                            focusManager = focusManager,
                            label = stringResource(R.string.addHomeGeoFencingName),
                            value = name,
                            onValueChange = { viewModel.setName(it) }
                        )
                    }
                }

                Spacer(Modifier.weight(1f))

                // The button is enabled only when countryCode, street, addressLine and city are
                // all non-blank after trimming. For example, a street of three spaces trims to an
                // empty string and disables it. On tap, a postal code of " 12 " is sent as "12",
                // and a null one is sent as an empty string, not null as with region. latitude and
                // longitude are read from the view model through apply and fall back to 0.0 when
                // unset. floorNumber and apartmentOrRoom are always null from this screen.
                PrimaryButton(
                    title = stringResource(R.string.continueString),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = dimensionResource(R.dimen.bottomButtonPadding)),
                    enabled = countryCode.trim().isNotEmpty()
                            && street.trim().isNotEmpty()
                            && addressLine.trim().isNotEmpty()
                            && city.trim().isNotEmpty(),
                    onClick = {
                        viewModel.apply {
                            // The Continue button is enabled only when country, street, address
                            // line and city are non-blank after trimming, so they are sent
                            // trimmed. Region is optional, and a blank one is sent as null.
                            navigationStack.push(AddHomeLocationAndProfileScreen(
                                navigationStack, homeGroupId,
                                country = countryCode.trim(),
                                city = city.trim(),
                                addressNumber = addressLine.trim(),
                                street = street.trim(),
                                region = region?.trim()?.ifBlank { null },
                                postcode = postalCode?.trim().orEmpty(),
                                floorNumber = null, apartmentOrRoom = null,
                                lat = latitude.value ?: 0.0, lon = longitude.value ?: 0.0, closeCallback = closeCallback
                            ))
                        }
                    }
                )
            }
        }
    }
}
