/*
 * Shows the settings for one organization: its name, an optional sensor swap switch and, for
 * owners, a delete card. The organization is looked up by id in the repository's list on every
 * read. That list is refreshed with the current user's owned organizations when the screen
 * appears. Name edits and switch changes go to the repository as update calls. Failures are logged
 * and stored in errorState, which the alert dialog shows.
 */
package com.braridex.point.features.organization

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.SensorSwap
import com.braridex.point.features.compose.EditTextDialog
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.OrganizationsFilter
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.UpdateOrganizationBody
import com.braridex.point.managers.UserRepository
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.findById

import timber.log.Timber

class OrganizationSettingsScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String
) : Destination {

    private val organizationsRepository = OrganizationsRepository.instance
    private val userRepository = UserRepository.instance
    private val featureAvailabilityModel = FeatureAvailabilityModel.instance
    /**
     * A non-null value is shown by simpleAlertDialog, and both update methods set it when their
     * repository call throws.
     */
    private val errorState = mutableStateOf<SimpleDialog?>(null)
    /**
     * Held on the instance so the scroll position outlives recompositions; it also drives the
     * screen's isScrolled flag.
     */
    private val scrollState = ScrollState(0)
    private val nameEditState = mutableStateOf<Any?>(null)
    private val sensorSwapState = mutableStateOf<Boolean?>(null)
    /**
     * Recomputed on each access, so it follows repository changes. It is null while the id is not
     * in the list, which blanks the title and name and hides the delete card.
     */
    private val organization: Organization?
        get() = findById(organizationId, organizationsRepository.organizations)

    @Composable
    override fun Content() {
        // Fetches only when the user state has a user id; any failure is just logged and leaves
        // the current list as it is.
        OnAppear {
            try {
                userRepository.getUserState()?.userId?.let { userId ->
                    organizationsRepository.get(filter = OrganizationsFilter.OwnedByMe(userId))
                }
            } catch (error: Throwable) {
                Timber.e("Failed to get organizations owned by me: $error")
            }
        }
        Screen(
            title = organization?.name,
            analyticsScreenName = "Organization Settings",
            isScrolled = scrollState.scrollStateToState().value,
            onNavigationClick = OrganizationSettingsAction(this, 0),
            dialogs = {
                EditTextDialog(nameEditState)
                simpleAlertDialog(errorState)
            }
        ) {
            Column(Modifier.verticalScroll(scrollState)) {
                NameCard(
                    name = organization?.name ?: "",
                    nameState = nameEditState,
                    onNameChange = ::updateOrganizationName
                )
                if (featureAvailabilityModel.isAvailable(FeatureName.SENSOR_SWAP))
                    // Precedence is the local state, then the stored flag, then false. For
                    // example, with no local state and sensorSwap.enabled true, the switch shows
                    // on.
                    SensorSwapSection(
                        checked = sensorSwapState.value
                            ?: organization?.sensorSwap?.enabled
                            ?: false,
                        onCheckedChange = ::toggleSensorSwap
                    )
                // A null organization never equals OWNER, so the card stays hidden until the
                // organization is found.
                if (organization?.userRole == MemberRole.OWNER)
                    DeleteCard(OrganizationSettingsAction(this@OrganizationSettingsScreen, 1))
            }
        }
    }

    suspend fun updateOrganizationName(organizationName: String?) {
        try {
            organizationsRepository.update(
                organizationId,
                UpdateOrganizationBody(name = organizationName)
            )
            // Reset only after the update succeeds; on failure the edit state keeps its value
            // while errorState is set.
            nameEditState.value = null
        } catch (updateOrganizationNameError: Throwable) {
            Timber.e("Failed to update organization name: $updateOrganizationNameError")
            errorState.value = ErrorDialog.FailedToUpdate(updateOrganizationNameError)
        }
    }

    suspend fun toggleSensorSwap(isSensorSwapEnabled: Boolean) {
        try {
            // Only sensorSwap is given to the body here, built from the requested new value.
            organizationsRepository.update(
                organizationId,
                UpdateOrganizationBody(
                    sensorSwap = SensorSwap(isSensorSwapEnabled),
                )
            )
        } catch (toggleSensorSwapError: Throwable) {
            Timber.e(
                "Failed to set sensor swap enabled to" +
                        " $isSensorSwapEnabled on organization $organizationId"
            )
            // The same error path as the name update, so both failures surface through one dialog.
            errorState.value = ErrorDialog.FailedToUpdate(toggleSensorSwapError)
        }
    }
}
