/*
 * Screen that renames one profile or deletes it. The name field starts from the repository's
 * current profile list and keeps its edits in Compose state. Save launches a coroutine that calls
 * updateProfile and then onBack. The delete row sets the RemoveProfile dialog, and the dialog
 * callback launches deleteProfile, which then calls onProfileDeleted. Both operations raise the
 * busy flag that drives the Screen loading indicator, and on failure they log the error and put a
 * failure dialog into dialogState.
 */
package com.braridex.point.features.settings.profiles.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.Profile
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.settings.profiles.ProfileDialog
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.UpdateProfileBody
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.findById

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * profileId picks the profile to edit; onBack runs after a successful save, and onProfileDeleted
 * runs after a successful delete.
 */
class EditProfileScreen(
    private val profileId: String,
    private val onBack: () -> Unit,
    private val onProfileDeleted: () -> Unit,
) : Destination {

    /**
     * Shared repository instance; the initial name is read from its profiles value.
     */
    private val profilesRepository = ProfilesRepository.instance

    /**
     * True while a save or delete is running; passed to Screen as isLoading.
     */
    private val isBusy = mutableStateOf(false)
    /**
     * Null means no dialog is shown; it holds either the delete confirmation or a failure dialog.
     */
    private val dialogState = mutableStateOf<SimpleDialog?>(null)
    /**
     * Evaluated once when the screen object is built, so later repository changes do not refill
     * the field; if findById finds no match, the field starts empty.
     */
    val nameState = mutableStateOf(
        TextFieldValue(
            findById(profileId, profilesRepository.profiles.value)?.name ?: ""
        )
    )

    /**
     * onProfileDeleted runs only if deleteProfile returns without throwing; otherwise the failure
     * dialog replaces the confirmation dialog.
     */
    private suspend fun deleteProfile() {
        isBusy.value = true
        try {
            profilesRepository.deleteProfile(profileId)
            onProfileDeleted()
        } catch (e: Throwable) {
            Timber.e("Failed to delete profile: $e")
            dialogState.value = ProfileDialog.FailedToRemoveProfile(e)
        }
        // Runs after both success and failure, so the loading indicator clears either way, after
        // the navigation callback has run.
        isBusy.value = false
    }

    /**
     * Sends only the name, exactly as typed, with no trimming or empty check.
     */
    private suspend fun saveProfile(name: String) {
        isBusy.value = true
        try {
            profilesRepository.updateProfile(profileId, UpdateProfileBody(name = name))
            onBack()
        } catch (e: Throwable) {
            Timber.e("Failed to update profile: $e")
            dialogState.value = ProfileDialog.FailedToUpdateProfile(e)
        }
        isBusy.value = false
    }

    @Composable
    override fun Content() {
        // This scope is tied to Content's composition, so the launched saves and deletes are
        // cancelled if the screen leaves composition.
        val scope = rememberCoroutineScope()

        Screen(
            title = stringResource(R.string.profile_details_title),
            analyticsScreenName = "Profile Edit",
            onNavigationClick = onBack,
            isLoading = isBusy.value,
            actions = {
                AppBarTextButton(
                    title = stringResource(R.string.common_save),
                ) {
                    scope.launch {
                        // The text is read at tap time, so the request carries whatever the field
                        // shows at that moment.
                        saveProfile(nameState.value.text)
                    }
                }
            },
            dialogs = {
                SimpleAlertDialog(dialogState) {
                    // Only RemoveProfile triggers an action; the failure dialogs reach this
                    // callback but do nothing here.
                    when (it) {
                        is ProfileDialog.RemoveProfile -> {
                            scope.launch {
                                deleteProfile()
                            }
                        }
                    }
                }
            }
        ) {
            Column {
                TextField(
                    value = nameState.value,
                    onValueChange = { nameState.value = it },
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(16.dp),
                    textStyle = TextStyles.body.copy(color = Colors.text),
                    keyboardOptions = KeyboardOptions.Default,
                    singleLine = true,
                    shape = RoundedCornerShape(12),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = Colors.text,
                        backgroundColor = Colors.fieldBackground,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                )
                Card {
                    DetailedRow(stringResource(R.string.profile_details_delete)) {
                        // Tapping only opens the confirmation dialog; the profile is deleted
                        // through the dialog callback above.
                        dialogState.value = ProfileDialog.RemoveProfile
                    }
                }
            }
        }
    }

}
