/*
 * A screen for creating a new noise preset for an organization, starting from a chosen base preset
 * and a typed name. Content draws a base-preset row and a name field, both backed by mutable state
 * fields, so any edit causes recomposition. Save checks that the name is not empty, then starts a
 * coroutine that runs saveNoisePreset and createNoisePreset in turn. createNoisePreset raises
 * isSaving for the loading indicator and calls the API. It then passes the new id to
 * onPresetCreated, or logs the failure and shows an error dialog.
 */
package com.braridex.point.features.settings.profiles.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.UpdateNoisePresetBody
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.features.settings.monitoringpresets.NoisePresetBuilder
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseSelectionScreen
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseQuietHoursDateCallback
import com.braridex.point.restservices.ApiManager

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The state lives in class fields, not in remember, so it lasts as long as this destination object
 * and survives leaving and returning to composition.
 */
class PresetsNoiseCreateScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String,
    basePreset: NoisePreset,
    @JvmField val onPresetCreated: PresetsNoiseQuietHoursDateCallback
) : Destination {

    /**
     * The service is read once from the ApiManager singleton when the screen is constructed.
     */
    private val apiService = ApiManager.instance.minutApiService

    /**
     * Starts with the constructor's preset but is nullable. This same State object goes to the
     * selection screen, so a value written there updates the row subtitle here.
     */
    @JvmField val basePreset = mutableStateOf<NoisePreset?>(basePreset)
    /**
     * Starts empty, so Save shows the reminder until something is typed. Holding a TextFieldValue
     * keeps the cursor and selection across recompositions.
     */
    @JvmField val presetName = mutableStateOf(TextFieldValue(""))

    /**
     * True only while createNoisePreset runs, and fed to Screen as isLoading.
     */
    private val isSaving = mutableStateOf(false)

    /**
     * Null means no dialog is shown. It is set by the empty-name check or by a failed create.
     */
    @JvmField val errorDialog = mutableStateOf<SimpleDialog?>(null)

    @Composable
    override fun Content() {
        // The scope is tied to this composition, so a save still running is cancelled if Content
        // leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // The Cancel icon only pops the stack and discards the typed name and chosen preset.
        Screen(
            title = stringResource(R.string.presets_noise_create_title),
            analyticsScreenName = "Presets Noise Create",
            navigationIcon = {
                Text(stringResource(R.string.common_cancel))
            },
            onNavigationClick = { navigationStack.pop() },
            isLoading = isSaving.value,
            dialogs = { simpleAlertDialog(errorDialog) },
        ) {
            // The Box lets the column sit at the top while the Save button is aligned to the
            // bottom.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CardSection(title = stringResource(R.string.presets_noise_create_from)) {
                        // Tapping the base preset row opens the preset selection, which sets the
                        // base preset.
                        StyledTextRow(
                            title = stringResource(R.string.presets_noise_profile_name),
                            subtitle = basePreset.value?.name ?: "",
                            onTap = { navigationStack.push(PresetsNoiseSelectionScreen(navigationStack, organizationId, basePreset)) }
                        )
                    }

                    CardSection {
                        // Every keystroke replaces presetName. Because the field is single-line,
                        // Enter does not add a newline to the name.
                        TextField(
                            value = presetName.value,
                            onValueChange = { presetName.value = it },
                            label = { Text(stringResource(R.string.presets_noise_profile_name)) },
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = Colors.checkedBackground,
                                backgroundColor = Colors.white,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                            ),
                            textStyle = TextStyles.bodyLarge.copy(Colors.checkedBackground),
                            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp),
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth()
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                }

                // With a name typed but basePreset null, the tap does nothing and shows no dialog.
                PrimaryButton(
                    title = stringResource(R.string.common_save),
                    onClick = {
                        // Both a base preset and a name are needed; otherwise a reminder is shown.
                        if (presetName.value.text.isEmpty()) errorDialog.value = MissingNameDialog.Reminder
                        else basePreset.value?.let { preset ->
                            coroutineScope.launch {
                                // The preset captured at tap time is used, even if basePreset
                                // changes while the save runs.
                                saveNoisePreset(preset)
                            }
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                )
            }
        }
    }

    /**
     * Copies fields onto a fresh builder: the typed text becomes the description and the base
     * preset's id is passed as the name. The Save button only calls this with a name typed.
     */
    suspend fun saveNoisePreset(preset: NoisePreset) {
        // A new builder is made for each save, so nothing carries over from an earlier attempt.
        val builder = NoisePresetBuilder()
        builder.description = presetName.value.text
        builder.name = preset.id

        // The builder's output is the request body that createNoisePreset sends.
        val body = builder.build()
        createNoisePreset(body)
    }

    private suspend fun createNoisePreset(body: UpdateNoisePresetBody) {
        // Set before the request so the loading state appears while the call is suspended.
        isSaving.value = true
        try {
            // Suspends until the API returns the created preset. Only its id is used afterwards.
            val organizationsPreset = apiService.createNoiseProfile(organizationId, body, true)
            // The callback is inside the try, so an exception it throws is also reported as a
            // failed create. This screen does not pop itself on success.
            onPresetCreated(organizationsPreset.id)
        } catch (error: Throwable) {
            Timber.e("Failed to Create noise preset: $error")
            errorDialog.value = ErrorDialog.FailedToCreate(error)
        }
        // Runs after both success and a caught failure, so the loading indicator is cleared in
        // either case.
        isSaving.value = false
    }
}
