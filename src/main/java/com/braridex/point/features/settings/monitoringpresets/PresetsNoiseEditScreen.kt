/*
 * Provides a navigation screen for renaming and deleting one noise preset that belongs to an
 * organization's profile. Compose state holders keep the loaded preset, the editable name, a
 * loading flag and an error dialog; the UI reads them and the suspend methods write them. The
 * preset is reloaded from the API whenever the screen appears or the activity resumes, and saving
 * sends the text field contents to updateNoisePreset. The caller hears about results through the
 * onSaved and onDeleted callbacks.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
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
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.UpdateNoisePresetBody
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.ClickableRow
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.features.compose.stateError
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import kotlinx.coroutines.launch
import timber.log.Timber

class PresetsNoiseEditScreen(
    private val organizationId: String,
    private val profileId: String,
    preset: NoisePreset,
    private val presetCount: Int,
    private val isDefault: Boolean,
    val onSaved: () -> Unit,
    private val onDeleted: () -> Unit
) : Destination {
    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    private val isLoading = mutableStateOf(false)
    /**
     * Public so other objects can set or read it; simpleAlertDialog is given this holder, and
     * dismissing the dialog sets it back to null.
     */
    val errorState = mutableStateOf<SimpleDialog?>(null)
    private val presetState = mutableStateOf<NoisePreset>(preset)
    /**
     * Seeded from the constructor preset's name so the field has text before the first refresh
     * finishes.
     */
    private val nameFieldState = mutableStateOf<TextFieldValue>(TextFieldValue(text = presetState.value.name))

    @Composable
    override fun Content() {
        val coroutineScope = rememberCoroutineScope()
        // Runs on first appearance and again on every resume, so any text typed but not saved is
        // replaced by the name the server returns.
        OnAppearAndActivityResume { refreshData() }

        Screen(
            title = stringResource(id = R.string.point_action_noise),
            analyticsScreenName = "Presets Noise Edit",
            actions = {
                AppBarTextButton(
                    title = stringResource(id = R.string.action_save),
                    onClick = {
                        coroutineScope.launch {
                            // The request body carries only the field's current text, assigned as
                            // description; no other preset property is set here.
                            val body = NoisePresetBuilder().apply {
                                this.description = nameFieldState.value.text
                            }.build()
                            updateNoisePreset(body)
                        }
                    }
                )
            },
            isLoading = isLoading.value,
            dialogs = {
                simpleAlertDialog(errorState, onConfirm = PresetsNoiseActionHandler(0, coroutineScope, this@PresetsNoiseEditScreen)::invoke, onDismiss = { errorState.value = null })
            },
            content = {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                    TextField(
                        value = nameFieldState.value,
                        onValueChange = { nameFieldState.value = it },
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(16.dp),
                        textStyle = TextStyles.bodyLarge.copy(color = Colors.checkedBackground),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Colors.checkedBackground,
                            backgroundColor = Colors.white,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        ),
                        label = {}
                    )

                    // The delete row needs both conditions: with isDefault false and presetCount 3
                    // it shows, but with presetCount 1 or isDefault true it is hidden.
                    if (!isDefault && presetCount > 1) {
                        Card {
                            ClickableRow(
                                title = stringResource(id = R.string.action_delete),
                                onClick = PresetsNoiseEditProfileAction(this@PresetsNoiseEditScreen, 1)::invoke
                            )
                        }
                    }
                }
            }
        )
    }

    private suspend fun refreshData() {
        try {
            // Load failures are only logged, so the screen keeps showing the previous preset and
            // name.
            presetState.value = apiService.getNoiseProfile(organizationId, profileId)
            nameFieldState.value = TextFieldValue(text = presetState.value.name)
        } catch (error: Throwable) {
            Timber.e("Failed to load noise preset: $error")
        }
    }

    private suspend fun updateNoisePreset(body: UpdateNoisePresetBody) {
        isLoading.value = true
        try {
            // On success the field is rebuilt from the server's returned name, not from the text
            // the user typed.
            presetState.value = apiService.updateNoiseProfile(organizationId, profileId, body)
            nameFieldState.value = TextFieldValue(text = presetState.value.name)
            onSaved()
        } catch (error: Throwable) {
            Timber.e("Failed to update noise preset: $error")
            // Setting errorState hands the failure to the dialog built in Content instead of only
            // logging it.
            errorState.value = error.stateError()
        }

        // Runs after both success and failure because the catch handles every Throwable, so the
        // loading indicator is always cleared.
        isLoading.value = false
    }

    /**
     * Public and suspend, so another object must call it from a coroutine; this class never calls
     * it directly.
     */
    suspend fun deleteNoisePreset() {
        isLoading.value = true
        try {
            apiService.deleteNoiseProfile(organizationId, profileId)
            // After a successful delete, onDeleted runs first, then the name field is cleared,
            // then onSaved runs, so the caller is notified twice.
            onDeleted()
            nameFieldState.value = TextFieldValue("")
            onSaved()
        } catch (error: Throwable) {
            Timber.e("Failed to update noise preset: $error")
            errorState.value = error.stateError()
        }

        isLoading.value = false
    }
}
