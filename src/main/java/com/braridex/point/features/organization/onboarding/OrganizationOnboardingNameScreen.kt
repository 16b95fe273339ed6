/*
 * Asks for an organization's name during onboarding and, when the button is pressed, creates the
 * organization, reloads the organization list, selects the new organization and dismisses the
 * fullscreen dialog. Content reads the mutable state fields, and the button launches
 * createOrganization in a coroutine scope remembered for the composition. The submitted flag makes
 * the "required" message appear only after a first attempt. While the request runs, isSaving
 * disables the button and shows its loading state. A failure is stored in errorDialog instead of
 * being thrown to the caller.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.BoxedTextField
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.OnboardingProgressBar
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UpdateOrganizationBody
import com.braridex.point.managers.UserRepository

import kotlinx.coroutines.launch

class OrganizationOnboardingNameScreen(@JvmField val navigationStack: NavigationStack, val flowType: OrganizationOnboardingFlowType) : Destination {
    private val userRepository = UserRepository.instance
    private val organizationsRepository = OrganizationsRepository.instance
    private val router = Router.instance

    /**
     * Holds the full field value, selection included; BoxedTextField receives the state itself and
     * writes edits back into it.
     */
    val name = mutableStateOf(TextFieldValue())

    /**
     * Never reset to false, so after the first press the required message keeps tracking the
     * field.
     */
    val submitted = mutableStateOf(false)
    val isSaving = mutableStateOf(false)
    val errorDialog = mutableStateOf<ErrorDialog?>(null)
    /**
     * Created with the destination object rather than remembered in composition, so the scroll
     * position lasts as long as this screen instance.
     */
    val scrollState = ScrollState(0)

    /**
     * Step 1 of 5 feeds the progress bar, which is shown only when the flow is not CreateOnly.
     */
    val currentStep: Int = 1
    val totalSteps: Int = 5

    /**
     * A suspend function, so it runs inside the scope.launch started by the button.
     */
    suspend fun createOrganization(presenter: FullscreenDialogPresenter) {
        submitted.value = true
        // A blank name shows "required" under the field and sends nothing.
        if (name.value.text.isBlank()) return
        // Disables the button from here until the end of the method, so further presses cannot
        // start a second create while one is running.
        isSaving.value = true

        try {
            // Only leading and trailing whitespace is removed; a blank name stopped above.
            val trimmedName = name.value.text.trim()
            val org = organizationsRepository.create(UpdateOrganizationBody(trimmedName, null))
            // Reload the organizations before switching to the new one
            organizationsRepository.get()
            // Runs only if both create and get returned without throwing.
            router.selectedOrganizationId = org.id
            // Dismissal happens only on success; on failure the screen stays open and shows the
            // error.
            presenter.dismiss()
        } catch (t: Throwable) {
            // Any exception from create or get ends up here, so the selected organization is left
            // unchanged and the dialog stays open.
            errorDialog.value = ErrorDialog.FailedToCreate(t)
        }

        // Reached after both the success and the failure path, which re-enables the button.
        isSaving.value = false
    }


    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        val presenter = fullscreenDialogLocal.current
        // The scroll position is turned into a Boolean that tells Screen whether the toolbar
        // should be drawn in its scrolled state.
        val toolbarHidden = scrollState.scrollStateToState().value

        Screen(
            title = "",
            analyticsScreenName = "Organization Onboarding Name",
            backgroundColor = Colors.white,
            isScrolled = toolbarHidden,
            onNavigationClick = remember(this) { { OrganizationOnboardingNavigation(this, 2).invoke() } },
        ) {
            // The button reads "create" in the CreateOnly flow and "continue" in every other flow.
            ImageHeaderSheetLayout(
                image = painterResource(R.drawable.organization_image),
                bodyContent = {
                    PrimaryButton(
                        title = if (flowType == OrganizationOnboardingFlowType.CreateOnly) stringResource(R.string.create) else stringResource(R.string.continue_text),
                        enabled = !isSaving.value,
                        loading = isSaving.value,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onClick = remember<() -> Unit>(this@OrganizationOnboardingNameScreen, scope, presenter) {
                            { scope.launch { createOrganization(presenter) } }
                        }
                    )
                }
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.spacedBy(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (flowType != OrganizationOnboardingFlowType.CreateOnly) {
                        OnboardingProgressBar(
                            progress = currentStep,
                            total = totalSteps
                        )
                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.create_organization_name_prompt),
                            style = TextStyles.headlineLarge
                        )

                        Text(
                            text = stringResource(R.string.create_organization_name_prompt_subtitle),
                            style = TextStyles.bodyLarge
                        )
                    }

                    // The placeholder is formatted with the user's full name; if there is no user
                    // state or no name, it uses "My".
                    BoxedTextField(this@OrganizationOnboardingNameScreen.name,
                        true,
                        null,
                        stringResource(
                            R.string.organization_name_placeholder, userRepository.getUserState()?.fullname ?: "My"
                        ),
                        if (submitted.value && this@OrganizationOnboardingNameScreen.name.value.text.isBlank()) {
                            // Shown only after a submit attempt while the text is blank; it
                            // disappears as soon as non-blank text is typed and comes back if the
                            // field is cleared.
                            stringResource(R.string.required)
                        } else null
                    )
                }
            }
        }
    }
}
