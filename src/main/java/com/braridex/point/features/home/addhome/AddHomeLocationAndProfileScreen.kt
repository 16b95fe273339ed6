/*
 * Shows one step of adding a home: a map centred on the given coordinates with a marker, and a
 * single text field that starts out holding the street and whose text becomes the home name.
 * Tapping the map goes through AddHomeMapClickHandler and an activity-result launcher, and an OK
 * result goes to AddHomeLocationResultHandler with the live camera state. UI state lives in
 * mutableStateOf fields on the destination object rather than in remember, so it outlasts
 * recomposition for as long as the same instance stays on the NavigationStack. Continue pushes
 * AddHomePresetSelectionScreen, which receives every address field, the typed name, lat, lon and
 * closeCallback unchanged.
 */
package com.braridex.point.features.home.addhome

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.rememberCameraPositionState
import com.braridex.point.R
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.SecondaryButton
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.home.HomeLocationMap
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

/**
 * Each service parameter defaults to its shared instance, so callers pass only the address,
 * coordinates and callback, and can pass other instances in their place. As a data class, equals
 * and hashCode use only the primary constructor properties, including the var lat and lon and the
 * closeCallback lambda. They exclude the state fields declared in the body.
 */
data class AddHomeLocationAndProfileScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val homeGroupId: String?,
    @JvmField val country: String,
    @JvmField val street: String,
    @JvmField val city: String,
    @JvmField val region: String?,
    @JvmField val postcode: String,
    @JvmField val addressNumber: String?,
    @JvmField val floorNumber: String?,
    @JvmField val apartmentOrRoom: String?,
    @JvmField var lat: Double,
    @JvmField var lon: Double,
    @JvmField val closeCallback: (homeId: String?) -> Unit,
    private val api: MinutApiService = ApiManager.instance.minutApiService,
    private val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance,
    private val profilesRepository: ProfilesRepository = ProfilesRepository.instance,
    private val homes: Homes = Homes.instance,
    private val userRepository: UserRepository = UserRepository.instance,
    private val router: Router = Router.instance,
    private val featureAvailabilityManager: FeatureAvailabilityModel = FeatureAvailabilityModel.instance,
) : Destination {
    /**
     * Holds the typed home name. It is public, so code that receives this screen, such as the map
     * and result handlers, can read it.
     */
    @JvmField val searchText = mutableStateOf("")
    private val suggestions = mutableStateOf(emptyList<Any>())
    private val isSubmitting = mutableStateOf(false)
    /**
     * Starts at the constructor's lat and lon and is read on each recomposition for the map's
     * location. It is nullable, so the map call below has a fallback.
     */
    val selectedLocation = mutableStateOf<LatLng?>(LatLng(lat, lon))
    private val showErrorDialog = mutableStateOf<SimpleDialog?>(null)
    /**
     * A plain var, not Compose state, because changing it must not trigger recomposition; it only
     * guards the one-time prefill.
     */
    private var streetPrefilled = false
    /**
     * Created directly rather than remembered, so the scroll offset belongs to this destination
     * instance and is kept when Content leaves composition and comes back.
     */
    private val scrollState = ScrollState(0)

    /**
     * Reads the screen's state fields on each recomposition, so any write to them redraws only the
     * parts that read them.
     */
    @Composable
    override fun Content() {
        val focusManager = LocalFocusManager.current
        val context = LocalContext.current
        // The initializer runs only when this state is first remembered, so the camera starts at
        // lat and lon at zoom 15. Later moves come from the result handler, which receives this
        // same object.
        val cameraPositionState = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(LatLng(lat, lon), 15f)
        }
        // The contract passes the raw ActivityResult, so the result code is checked here before
        // any handling.
        val launcher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Runs only when the picker returns RESULT_OK: the picked point becomes the
                // selection and the camera follows it; a cancelled pick leaves the view unchanged.
                AddHomeLocationResultHandler(this, cameraPositionState)(result)
            }
        }
        // The streetPrefilled flag lives on the destination, so the address field is pre-filled
        // with street once per screen. Later edits to searchText are not overwritten by
        // recomposition or by coming back to this screen.
        LaunchedEffect(true) {
            if (!streetPrefilled) {
                searchText.value = street
                streetPrefilled = true
            }
        }
        // Both the app-bar navigation click and the dismiss button pop this destination.
        // closeCallback is not invoked here; it is handed on to the next screen.
        Screen(
            title = stringResource(R.string.home_welcome_title),
            analyticsScreenName = "Add Home Location and Name",
            onNavigationClick = { navigationStack.pop() },
            navigationIcon = {
                AppBarDismissButton(
                    onClick = { navigationStack.pop() }
                )
            },
            dialogs = {
                SimpleAlertDialog(
                    dialogState = showErrorDialog,
                )
            },
        ) {
            // The floating Continue button re-evaluates enabled whenever searchText or
            // isSubmitting changes. A name of three spaces trims to empty, so the button stays
            // disabled.
            InputLayoutWithFloatingAction(
                scrollState = scrollState,
                color = Colors.unset,
                bottomPadding = 16.dp,
                floatingAction = {
                    SecondaryButton(
                        title = stringResource(R.string.continue_button),
                        enabled = searchText.value.trim()
                            .isNotEmpty() && isSubmitting.value.not(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("Add home")
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 16.dp)
                    ) {
                        // Goes on to the noise preset with the address, the name and the picked
                        // location.
                        navigationStack.push(AddHomePresetSelectionScreen(navigationStack = navigationStack, homeGroupId = homeGroupId, homeName = searchText.value, country = country, street = street, city = city, region = region, postcode = postcode, addressNumber = addressNumber, floorNumber = floorNumber, apartmentOrRoom = apartmentOrRoom, lat = lat, lon = lon, closeCallback = closeCallback))
                    }
                },
                content = {
                    Column(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A Box lets the icon badge below sit on top of the map card instead of
                        // being laid out beside it.
                        Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                            Card(modifier = Modifier.padding(0.dp)) {
                                // The null fallback of 0.0, 0.0 only applies if selectedLocation
                                // is set to null. The field starts non-null. The click handler
                                // gets the screen, the context and the launcher, and this is the
                                // only place the launcher is passed on, so the launcher callback
                                // above only handles results from activities started through it.
                                HomeLocationMap(
                                    location = selectedLocation.value ?: LatLng(0.0, 0.0),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(200.dp),
                                    showMarker = true,
                                    onMapClick = AddHomeMapClickHandler(this@AddHomeLocationAndProfileScreen, context, launcher)
                                )
                            }

                            // Round icon badge in the map's top-end corner
                            Box(
                                modifier = Modifier
                                    .padding(16.dp)
                                    .size(40.dp, 40.dp)
                                    .align(Alignment.TopEnd)
                                    .background(Color.White, RoundedCornerShape(50)),
                                contentAlignment = Alignment.Center,
                            ) {
                                // contentDescription is null, so accessibility services treat the
                                // icon as decorative.
                                Icon(
                                    painter = painterResource(2131166168),
                                    contentDescription = null,
                                    tint = Colors.primary,
                                )
                            }
                        }
                        // Each keystroke writes searchText, and that recomposes the Continue
                        // button's enabled state. The same value is sent as homeName when Continue
                        // is pressed.
                        Card {
                            // Arguments are positional: focus manager, label text, current value,
                            // then the change callback.
                            RegularTextField(
                                focusManager,
                                stringResource(2131887194),
                                searchText.value,
                                onValueChange = { searchText.value = it },
                            )
                        }
                        // The weighted Spacer takes the rest of the Column's height, which pushes
                        // the map and the field to the top above the floating button.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            )
        }
    }
}
