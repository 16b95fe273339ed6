/*
 * A Compose screen for creating a profile under a chosen parent profile within one organization.
 * The class's mutable state fields drive recomposition. Content preselects the first known profile
 * as the parent, collects a name, and launches onAdd from the bottom button. onAdd calls the
 * repository and then either reports the new id through onProfileAdded or shows an error dialog.
 * Navigating back reports null through the same callback, so the caller learns about both outcomes
 * in one place.
 */
package com.braridex.point.features.settings.profiles.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.Profile
import com.braridex.point.features.compose.Button
import com.braridex.point.features.compose.ButtonStyle
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.SingleSelectionDialog
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.settings.profiles.ProfileDialog
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.UpdateProfileBody

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Tied to a single organization whose id goes into every create request; onProfileAdded gets the
 * new profile id on success and null when the user navigates back.
 */
class ProfileAddScreen(
    private val organizationId: String,
    private val onProfileAdded: (profileId: String?) -> Unit,
) : Destination {
    /**
     * True only when the repository holds exactly one profile; with zero or two or more profiles
     * it is false. The result blanks the screen title, shows the explanatory texts and gives the
     * name section a title.
     */
    fun hasSingleProfile(): Boolean {
        return profilesRepository.profiles.value.size == 1
    }

    private val profilesRepository = ProfilesRepository.instance

    /**
     * True while onAdd is waiting on the repository; passed to Screen as isLoading.
     */
    private val isAdding = mutableStateOf(false)

    /**
     * Null until profiles arrive or the user picks one; while null the add button stays disabled.
     */
    private val selectedProfile = mutableStateOf<Profile?>(null)
    private val nameField = mutableStateOf(TextFieldValue(""))

    /**
     * A non-null value is handed to SimpleAlertDialog to report the failure set in onAdd.
     */
    private val addError = mutableStateOf<ProfileDialog.FailedToAddProfile?>(null)
    /**
     * Set to true by tapping the parent row and passed to SingleSelectionDialog, which shows the
     * profile list.
     */
    private val showProfileSelector = mutableStateOf(false)

    @Composable
    override fun Content() {
        // The scope belongs to this composition, so an add launched from the button is tied to the
        // screen staying composed.
        val coroutineScope = rememberCoroutineScope()

        // Preselect the first profile as parent once the profiles are known
        OnChange(profilesRepository.profiles.value) { profiles ->
            if (selectedProfile.value == null)
                // The null check keeps a parent the user already picked when the list changes. An
                // empty list leaves the selection null, so the button stays disabled.
                selectedProfile.value = profiles.firstOrNull()
        }

        Screen(
            title = if (hasSingleProfile()) "" else stringResource(R.string.SCREEN_ENTERPRISES_PROFILES_ADD_TITLE),
            analyticsScreenName = "Profile Add",
            actions = {},
            onNavigationClick = {
                onProfileAdded(null)
            },
            bottomBar = {
                val text = stringResource(R.string.BUTTON_ADD)
                val enabled = selectedProfile.value != null && nameField.value.text.length > 0
                Button(ButtonStyle.Contained, text, enabled, onClick = {
                    coroutineScope.launch {
                        // Values are read when the button is clicked, not when it was composed.
                        // The enabled check only tests length, so a name of spaces, such as "  "
                        // with length 2, still passes.
                        onAdd(selectedProfile.value?.id, nameField.value.text)
                    }
                })
            },
            isLoading = isAdding.value,
            dialogs = {
                SimpleAlertDialog(addError)
                SingleSelectionDialog(
                    showProfileSelector,
                    stringResource(R.string.SCREEN_ENTERPRISES_PROFILES_ADD_PARENT_HINT),
                    profilesRepository.profiles.value,
                    label = {profile, _ -> profile.name},
                    onSelected = {profile -> selectedProfile.value = profile}
                )
            },
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only the exactly-one-profile case gets the explanatory heading and body text
                // above the sections.
                if (hasSingleProfile()) {
                    Text(
                        stringResource(R.string.SCREEN_ENTERPRISES_PROFILES_ADD_NO_AVAILABLE_PROFILES),
                        modifier = Modifier.padding(16.dp),
                        style = TextStyles.title
                    )

                    Text(
                        stringResource(R.string.SCREEN_ENTERPRISES_PROFILES_ADD_NO_AVAILABLE_PROFILES_EXPLANATION),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = Colors.secondaryText,
                        style = TextStyles.body
                    )
                }

                SettingsSection(
                    title = stringResource(R.string.SCREEN_ENTERPRISES_PROFILES_ADD_PARENT_PROFILE_SECTION_TITLE),
                ) {
                    DetailedRow(
                        title = stringResource(R.string.SCREEN_ENTERPRISES_PROFILES_ADD_PARENT_HINT),
                        trailingText = selectedProfile.value?.name ?: "-"
                    ) {
                        // Opening the selector only flips the flag; the choice comes back through
                        // onSelected in the dialogs block.
                        showProfileSelector.value = true
                    }
                }

                // With a single profile the name section is titled; otherwise it has a null title.
                SettingsSection(
                    title = if (hasSingleProfile()) stringResource(R.string.SCREEN_ENTERPRISES_PROFILES_ADD_PROFILE_NAME_SECTION_TITLE)
                            else null
                ) {
                    TextField(
                        value = nameField.value,
                        onValueChange = {
                            nameField.value = it
                        },
                        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                        textStyle = TextStyles.body.copy(color = Colors.primaryText),
                        label = { Text(stringResource(R.string.SCREEN_ENTERPRISES_PROFILES_ADD_NAME_HINT)) },
                        keyboardOptions = KeyboardOptions.Default,
                        singleLine = true,
                        shape = RoundedCornerShape(12),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Colors.primaryText,
                            backgroundColor = Colors.inputBackground,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        ),
                    )
                }
            }
        }
    }

    /**
     * Suspends for the repository call. Success and failure both end with isAdding reset, because
     * the catch handles every Throwable and lets none escape.
     */
    suspend fun onAdd(parentId: String?, name: String) {
        isAdding.value = true
        try {
            // The parent id may be null in the body, although the button only calls this once a
            // parent is selected.
            val profile = profilesRepository.createProfile(UpdateProfileBody(parentId, name, organizationId))
            onProfileAdded(profile.id)
        }
        catch (e: Throwable) {
            Timber.d("Failed to create profile: $e")
            // Storing the error makes SimpleAlertDialog show it; the entered name and parent stay
            // as they were, so the user can retry.
            addError.value = ProfileDialog.FailedToAddProfile(error = e)
        }
        // Runs after either branch, which turns the loading indicator off.
        isAdding.value = false
    }
}
