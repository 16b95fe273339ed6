/*
 * Builds the final step of adding a home: a composable destination that shows the chosen address
 * on a map, lets the user name the home and pick a role profile, shows an owner section when
 * allowed, and then creates the home. The constructor arguments seed an
 * AddHomeConfirmationViewModel, and that model's Compose state drives every widget. Content
 * initializes the model on entry, and the action button calls createHome with a callback. On
 * success the flow either closes through closeCallback or pushes AddHomeNewLinkScreen onto the
 * shared NavigationStack when integrations exist. Location edits go out to
 * HomeLocationSettingsActivity and come back as LAT/LON extras, which update both the model and
 * the map camera.
 */
package com.braridex.point.features.home.addhome

import android.app.AlertDialog
import android.content.Intent
import android.widget.ArrayAdapter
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.integrations.IntegrationHome
import com.braridex.point.datamodels.integrations.IntegrationHomeLinkStatus
import com.braridex.point.features.compose.ActionButton
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.CloseButton
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.LoadingIndicator
import com.braridex.point.features.compose.ScreenWithoutFloatingActionButton
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.StandardValuePickerTextInput
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.home.ConfiguredMap
import com.braridex.point.features.home.homelocationsettings.HomeLocationSettingsActivity
import com.braridex.point.managers.Router
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.FeatureName
import com.braridex.point.utils.findById

/**
 * Each instance is one entry on the navigation stack. The address fields and coordinates are only
 * forwarded to the view model, and closeCallback ends the whole add-home flow rather than just
 * this screen.
 */
data class AddHomeConfirmationScreen(
    private val navigationStack: NavigationStack,
    private val homeGroupId: String?,
    private val country: String,
    private val street: String,
    private val city: String,
    private val region: String?,
    private val postcode: String,
    private val addressNumber: String?,
    private val lat: Double,
    private val lon: Double,
    private val closeCallback: () -> Unit) : Destination {

    /**
     * The model is built in the class body rather than inside Content, so it and its state survive
     * recompositions and last as long as this destination object. Here lat and lon become its
     * mutable latitude and longitude.
     */
    val viewModel = AddHomeConfirmationViewModel(
        country = country,
        street = street,
        city = city,
        region = region,
        postCode = postcode,
        addressNumber = addressNumber,
        latitude = lat,
        longitude = lon,
        homeGroupId = homeGroupId)

    /**
     * The scroll state is kept on the destination for the same reason, so the scroll offset
     * persists while the object lives; it starts at the top.
     */
    val scrollState = ScrollState(initial = 0)

    @Composable
    override fun Content() {
        val focusManager = LocalFocusManager.current
        val context = LocalContext.current
        // This state is saved across configuration changes with the maps library saver. Its
        // initial target is the model location, or 0,0 while that is still null, at zoom 15 with
        // no tilt or bearing. Only this initial value is read from the model, so later location
        // changes must move the camera explicitly.
        val mapCameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
            CameraPositionState(
                position = CameraPosition(viewModel.location.value ?: LatLng(0.0, 0.0), 15f, 0f, 0f)
            )
        }

        val homeLocationLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            result.data?.let {
                // When the activity returns no data intent, nothing changes. Missing extras read
                // as 0.0, so a result without LAT/LON moves the home to 0,0. These keys must match
                // the ones written when the activity is launched.
                val latitude = it.getDoubleExtra("LAT", 0.0)
                val longitude = it.getDoubleExtra("LON", 0.0)
                // Both the raw coordinates and the observable location are updated. The
                // coordinates feed the model, and the location recomposes the map marker.
                viewModel.latitude = latitude
                viewModel.longitude = longitude
                viewModel.location.value = LatLng(latitude, longitude)
                // This is needed because mapCameraPositionState only took the model location when
                // it was created. Without this line the marker moves but the camera stays where it
                // was.
                mapCameraPositionState.position =
                    CameraPosition(viewModel.location.value ?: LatLng(0.0, 0.0), 15f, 0f, 0f)
            }
        }

        // The effect is keyed on a constant, so it runs once each time Content enters composition
        // and not on recompositions.
        LaunchedEffect(true) {
            // The home name is seeded with the country before init runs. This gives the name field
            // a non-empty default, which satisfies the name check for the action button.
            viewModel.homeName.value = viewModel.country

            viewModel.init()
        }

        // screenId labels the screen for AnalyticsManager. The back arrow pops only this screen,
        // while CloseButton runs closeCallback. The error dialog is driven by
        // viewModel.creationError.
        ScreenWithoutFloatingActionButton(
            title = stringResource(R.string.title_add_home),
            screenId = "Add Home Location and Name",
            navigateUp = { navigationStack.pop() },
            actions = {
                CloseButton(onClick = { closeCallback() })
            },
            isTitleEntered = false,
            errorAlert = {
                SimpleAlertDialog(viewModel.creationError)
            },
            analyticsManager = AnalyticsManager
        ) {
            // The action button is enabled only when the trimmed name is non-empty, a profile is
            // selected, and neither creation nor loading is in progress. For example, a name of
            // three spaces trims to length 0 and disables the button. The click handler checks
            // isCreating again, so a second tap before recomposition does not start a second
            // creation.
            InputLayoutWithFloatingAction(scrollState = scrollState,
                background = Colors.background,
                padding = 16.dp,
                floatingActionButton = {
                    val button_modifier = Modifier
                        .fillMaxWidth()
                        .testTag("Add home")
                        .padding(horizontal = 16.dp)
                    val saveText = stringResource(R.string.title_add_home)

                    val isActionButtonEnabled = viewModel.homeName.value.trim().length > 0 &&
                            viewModel.selectedProfile.value != null &&
                            !viewModel.isCreating.value && !viewModel.isLoading.value
                    ActionButton(
                        text = saveText,
                        enabled = isActionButtonEnabled,
                        loading = viewModel.isCreating.value,
                        modifier = button_modifier.padding(
                            bottom = 16.dp
                        ),
                        onClick = {
                            if (!viewModel.isCreating.value) { // Protect against double tapping
                                // This callback runs after createHome succeeds. The
                                // IntegrationHome is built from the new home's id and name and
                                // starts as UNLINKED. closeCallback is handed on so the link
                                // screen can end the whole flow.
                                val onHomeCreated: (Home) -> Unit = { newlyCreatedHome ->
                                    // The home was created. If there are integrations, continue flow, else go back to main home list
                                    if (viewModel.integrations.value.isEmpty()) {
                                        // No integrations. Need to go back to main home list screen.
                                        closeCallback()
                                    } else {
                                        // We have integrations. Attempt linking the new home
                                        navigationStack.push(
                                            AddHomeNewLinkScreen(
                                                navigationStack,
                                                Router.currentOrganizationId() ?: "",
                                                viewModel.integrations.value,
                                                IntegrationHome(
                                                    newlyCreatedHome.id,
                                                    newlyCreatedHome.name,
                                                    IntegrationHomeLinkStatus.UNLINKED
                                                ),
                                                closeCallback
                                            )
                                        )
                                    }
                                }

                                // Marks creation as in progress and creates the home asynchronously
                                viewModel.createHome(onHomeCreated)
                            }
                        })
                },
                content = {
                    Column(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The Box lets the round badge, declared after the map card, draw on top
                        // of the card, aligned to the top-end corner.
                        Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                            Card(contentModifier = Modifier.padding(0.dp)) {
                                // The tapped latLng is ignored. The settings activity opens with
                                // the model's current location, using 0.0 for each coordinate when
                                // that location is null, and its result comes back through
                                // homeLocationLauncher.
                                ConfiguredMap(
                                    homeLocation = viewModel.location.value ?: LatLng(0.0, 0.0),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(200.dp),
                                    showSetHomeLocationText = true,
                                    onLocationClicked = { latLng ->
                                        val latitude = viewModel.location.value?.latitude ?: 0.0
                                        val longitude = viewModel.location.value?.longitude ?: 0.0
                                        val locationSettingsIntent =
                                            Intent(
                                                context,
                                                HomeLocationSettingsActivity::class.java
                                            ).apply {
                                                putExtra("LAT", latitude)
                                                putExtra("LON", longitude)
                                            }

                                        homeLocationLauncher.launch(locationSettingsIntent)
                                    }
                                )
                            }

                            // RoundedCornerShape(50) rounds by 50 percent, so the 40 by 40 dp
                            // white background is a circle.
                            Box(
                                modifier = Modifier
                                    .padding(16.dp)
                                    .size(40.dp, 40.dp)
                                    .align(Alignment.TopEnd)
                                    .background(Color.White, RoundedCornerShape(50)),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    painter = painterResource(2131165663),
                                    contentDescription = null,
                                    tint = Colors.primary
                                )
                            }
                        }

                        // The name field writes straight into viewModel.homeName, which also feeds
                        // the action button's enabled check.
                        Card {
                            AddHomeVerifyAddressScreen(
                                screenTitle = stringResource(id = R.string.title_home_confirmation),
                                homeName = viewModel.homeName.value,
                                onHomeNameChange = { newName ->
                                    viewModel.homeName.value = newName
                                },
                                focusManager = focusManager
                            )
                        }

                        Card {
                            // The dialog lists profile names in sortedProfiles order, so the index
                            // which picks the matching profile back out of that same list. Listing
                            // from viewModel.profiles directly, or sorting a second time
                            // differently, would select the wrong profile. With no profiles the
                            // dialog has no rows and the selection stays null, which keeps the
                            // action button disabled.
                            val roleString = stringResource(R.string.role)
                            StandardValuePickerTextInput(
                                caption = roleString,
                                title = viewModel.selectedProfile.value?.name,
                                isLoading = false,
                                showArrow = true,
                                onClick = {
                                    // Profiles sorted by name
                                    val sortedProfiles = viewModel.profiles.value.sortedBy { it.name }
                                    val items = sortedProfiles.map { it.name }
                                    val adapter = ArrayAdapter(
                                        context,
                                        android.R.layout.simple_list_item_1, items)
                                    val builder = AlertDialog.Builder(context)
                                    builder.setTitle(context.getString(R.string.role))
                                    builder.setAdapter(adapter) { _, which ->
                                        viewModel.selectedProfile.value = sortedProfiles[which]
                                    }
                                    builder.setCancelable(true)
                                    builder.create().show()
                                })
                        }

                        // The spacer takes the free height of the full-height column, which pushes
                        // the loading indicator or owner section to the bottom.
                        Spacer(Modifier.weight(1f))

                        // While the model is loading, an 80 dp indicator replaces the owner
                        // section.
                        if (viewModel.isLoading.value) {
                            LoadingIndicator(
                                Modifier
                                    .height(80.dp)
                                    .fillMaxWidth()
                            )
                        } else {
                            // With HOME_TOKENS on, the owner section is always shown. Otherwise it
                            // depends on the user's role in the current organization.
                            if (viewModel.featureManager.isEnabled(FeatureName.HOME_TOKENS)) {
                                HomeOwnerSection(viewModel)
                            } else {
                                val organizations = viewModel.organizationStore.organizations()
                                // findById yields null when the session's current organization is
                                // not among the stored organizations. The section is then hidden,
                                // as it is for any role other than OWNER.
                                val organization = findById(viewModel.sessionManager.currentOrganizationId(), organizations)
                                if (organization?.role == MemberRole.OWNER) {
                                    HomeOwnerSection(viewModel)
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}
