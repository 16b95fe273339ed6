/*
 * Shows how many homes, members and devices an organization holds before it is deleted, and
 * deletes it only after the user confirms in a dialog. When the screen appears, three concurrent
 * requests fill nullable count fields that the count rows read. The Delete button only opens the
 * confirmation dialog. Confirming launches deleteOrganization, which removes the organization from
 * the repository and points the router at another organization. Compose state fields are shared
 * between the loaders, the delete routine and the UI, so every change to them recomposes the
 * screen.
 */
package com.braridex.point.features.organization

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.Organization
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.OutlinedButton
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.OrganizationMembersFilter
import com.braridex.point.managers.OrganizationMembersRepository
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.device.DevicesFilter
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.findById
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shows what is going to be lost when an organization is deleted and requires users to
 * explicitly confirm they want to proceed.
 */
class OrganizationDeleteDetailsScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
) : Destination {

    private val organizationsRepository = OrganizationsRepository.instance
    private val apiService = ApiManager.instance.minutApiService
    private val membersRepository = OrganizationMembersRepository.instance
    private val router = Router.instance

    /**
     * Looked up again on every read, so it becomes null once the repository no longer lists this
     * id.
     */
    private val organization: Organization?
        get() = findById(organizationId, organizationsRepository.organizations)
    /**
     * Drives the Screen loading overlay while a deletion is running.
     */
    private var isDeleting by mutableStateOf(false)

    // Counts of the entities that are going to be deleted, displayed to the end user
    // as supplementary information.
    private var totalHomes by mutableStateOf<Int?>(null)

    /**
     * Null means not loaded yet or the request failed; a count row receives the null as it stands.
     */
    private var totalDevices by mutableStateOf<Int?>(null)

    private var totalMembers by mutableStateOf<Int?>(null)
    /**
     * Held as a MutableState object rather than a delegate, so SimpleAlertDialog gets the state
     * itself and can clear it when dismissed.
     */
    private val errorDialog = mutableStateOf<ErrorDialog?>(null)
    /**
     * Set to true by the Delete button and handed to the confirmation dialog, which reads and
     * changes the same state.
     */
    private val isConfirmVisible = mutableStateOf(false)

    private suspend fun deleteOrganization() {
        // Does nothing if the organization has already disappeared from the repository.
        val id = organization?.id ?: return

        isDeleting = true
        try {
            organizationsRepository.remove(id)

            // Instantly update and select a different organization
            // after deleting. Defaults to null when there are no
            // more organizations.
            router.selectedOrganizationId = organizationsRepository.organizations.firstOrNull()?.id
        } catch (error: Throwable) {
            Timber.e("Failed to delete organization $error")
            // Any failure in remove or in the selection update ends here, and the user sees the
            // error dialog instead of the screen silently staying open.
            errorDialog.value = ErrorDialog.FailedToDelete(error)
        }
        // Runs after both success and a caught failure, so the loading overlay is always cleared.
        isDeleting = false
    }

    @Composable
    override fun Content() {
        // Tied to this composition, so a deletion launched from the dialog is cancelled if Content
        // leaves the composition.
        val coroutineScope = rememberCoroutineScope()
        OnAppear {
            loadInitialData()
        }

        // Becomes null after a successful delete, because the getter no longer finds the id.
        val title = organization?.name
        Screen(
            title = title,
            analyticsScreenName = "Organization Delete Details",
            backgroundColor = Color.White,
            onNavigationClick = { navigationStack.pop() },
            isLoading = isDeleting,
            dialogs = {
                SimpleAlertDialog(errorDialog)
                DeleteOrganizationConfirmDialog(
                    visible = isConfirmVisible,
                    orgName = organization?.name ?: "-",
                    onDelete = {
                        coroutineScope.launch { deleteOrganization() }
                    },
                )
            },
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Main information about the action.
                Text(
                    style = TextStyles.titleLarge,
                    text = stringResource(
                        id = R.string.organization_delete_details_title,
                        organization?.name.orEmpty(),
                    ),
                )

                Text(
                    color = Colors.titleText,
                    style = TextStyles.bodyLarge,
                    text = stringResource(R.string.organization_delete_details_description),
                )

                // Entities to be deleted.
                OrganizationCountRow(
                    count = totalHomes,
                    pluralResId = R.plurals.organization_delete_details_info_homes,
                )
                // Rows keep the order homes, members, devices, which differs from the order the
                // counts are loaded in.
                OrganizationCountRow(
                    count = totalMembers,
                    pluralResId = R.plurals.organization_delete_details_info_members,
                )
                OrganizationCountRow(
                    count = totalDevices,
                    pluralResId = R.plurals.organization_delete_details_info_devices,
                )

                // In a Column the weight takes up all spare height, which pushes the two buttons
                // to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))

                // The two following actions:
                // 1) Ask for confirmation of the deletion.
                // 2) Cancel the operation, which avoids accidental deletion.
                PrimaryButton(
                    title = stringResource(R.string.delete),
                    onClick = { isConfirmVisible.value = true },
                    modifier = Modifier.padding(vertical = 16.dp),
                )

                // Leaves without deleting anything; the same pop is used for the navigation icon.
                OutlinedButton(
                    title = stringResource(R.string.organization_delete_details_actions_delete_cancel),
                    onClick = { navigationStack.pop() },
                )
            }
        }
    }

    /**
     * coroutineScope returns only after all three launches finish, and the three requests run
     * concurrently. Each child catches its own error, so one failing request cannot cancel the
     * other two, and its count simply stays null.
     */
    private suspend fun loadInitialData() = coroutineScope {
        launch {
            try {
                val response = apiService.getHomes(organizationId, 1)
                // Only the paging total is used; the returned items are ignored.
                totalHomes = response.paging.totalCount
            } catch (error: Throwable) {
                Timber.e("Failed to load total homes count")
            }
        }
        launch {
            try {
                // The All filter applies no narrowing, so the total covers every device of the
                // organization.
                val queryParams = DevicesFilter.All.toQueryParams()
                val response = apiService.getOrganizationDevices(organizationId, options = queryParams)
                totalDevices = response.paging.totalCount
            } catch (error: Throwable) {
                Timber.e("Failed to load total devices count")
            }
        }
        launch {
            try {
                // A limit of 1 from offset 0 fetches as little data as possible while still
                // returning the paging total.
                val response = membersRepository.get(
                    limit = 1,
                    offset = 0,
                    filter = OrganizationMembersFilter.All
                )
                totalMembers = response.paging.totalCount
            } catch (error: Throwable) {
                Timber.e("Failed to load total members count")
            }
        }
    }
}
