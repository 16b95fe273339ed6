/*
 * Shows a screen where the user types an email address to invite someone into a home with a fixed
 * member role, then sends that invitation to the backend. Content draws a heading, an explanation
 * ending in the role's home-level name in bold, and a single-line email field whose text lives in
 * emailText. The app bar's add button is enabled only while that text passes isEmailValid. Tapping
 * it launches createInvitation, which sets isSubmitting for the loading state and posts the
 * invitation. On success it pushes a confirmation screen; on failure it fills errorDialog, which
 * Screen shows through simpleAlertDialog.
 */
package com.braridex.point.features.home.homemembers

import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.custom.isEmailValid
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.OrganizationMemberType
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.CreateOrganizationInvitationBody
import com.braridex.point.managers.OrganizationInvitationsRepository
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A navigation destination whose UI state is held in fields rather than remembered in composition,
 * so the typed email and scroll position last as long as this instance.
 */
class HomeInvitationEmailScreen(
    val navigationStack: NavigationStack,
    private val organizationId: String,
    private val homeId: String,
    private val memberRole: MemberRole
) : Destination {

    /**
     * The repository is read once at construction, while the environment behind the config manager
     * is read on each submission, so the accept URL follows the environment current at that
     * moment.
     */
    private val invitationsRepository = OrganizationInvitationsRepository.instance
    private val environmentConfigManager = BackendEnvironmentConfigurationManager

    /**
     * True only while createInvitation runs; Screen receives it as isLoading.
     */
    private val isSubmitting = mutableStateOf(false)
    /**
     * Null means no dialog is shown; a non-null value is displayed by simpleAlertDialog in the
     * dialogs slot.
     */
    private val errorDialog = mutableStateOf<ErrorDialog?>(null)

    /**
     * Holds a whole TextFieldValue rather than a plain string, so cursor and selection survive
     * recomposition.
     */
    val emailText = mutableStateOf(TextFieldValue())
    /**
     * Starts at offset 0; the same state drives verticalScroll below and the app bar's isScrolled
     * flag.
     */
    val scrollState = ScrollState(0)

    @Composable
    override fun Content() {
        // Captured here so the keyboard's Done action can clear focus from the email field.
        val focusManager = LocalFocusManager.current
        // Scoped to this composition, so a submission still running is cancelled if Content leaves
        // composition.
        val coroutineScope = rememberCoroutineScope()
        Screen(
            title = stringResource(id = R.string.title_invite_home_member),
            analyticsScreenName = "Organization Invitation Create Email",
            onNavigationClick = { navigationStack.pop() },
            actions = {
                val submitButtonTitle = stringResource(id = R.string.action_add)
                val isSubmitButtonEnabled = emailText.value.text.isEmailValid()

                AppBarTextButton(
                    title = submitButtonTitle,
                    enabled = isSubmitButtonEnabled,
                    onClick = {
                        coroutineScope.launch {
                            // Reads the text when the button is tapped, not when the lambda was
                            // built, so the latest input is sent.
                            createInvitation(email = emailText.value.text)
                        }
                    },
                )
            },
            isScrolled = scrollState.isScrolled().value,
            isLoading = isSubmitting.value,
            dialogs = {
                simpleAlertDialog(errorDialog)
            },
        ) {
            // Scrolls with the shared scrollState, and spacedBy puts 16dp between the heading,
            // explanation and field.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.invitation_home_member_email_title),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 8.dp),
                    style = TextStyles.headlineSmall
                )
                // Builds the explanation, a space and the role name as one annotated string, so
                // only the role name is bold and in the title color.
                Text(
                    text = buildAnnotatedString {
                        append(stringResource(id = R.string.invitation_home_member_previous_explanation))
                        append(" ")
                        withStyle(style = SpanStyle(
                            color = Colors.titleText,
                            fontWeight = FontWeight.Bold
                        )) {
                            // homeLevel gives a string resource id for the role, resolved here to
                            // its display text.
                            append(stringResource(id = memberRole.homeLevel()))
                        }
                    },
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = TextStyles.bodyLarge
                )
                // Both indicator colors are transparent, so the field's outline comes only from
                // the rounded input background.
                TextField(
                    value = emailText.value,
                    onValueChange = { emailText.value = it },
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(vertical = 8.dp),
                    textStyle = TextStyles.bodyLarge.copy(color = Colors.bodyText),
                    label = { Text(text = stringResource(id = R.string.email)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = Colors.bodyText,
                        backgroundColor = Colors.inputBackground,
                        cursorColor = Colors.bodyText,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    )
                )
            }
        }
    }

    /**
     * Runs in the button's coroutine; the flag is set first so the loading state shows before the
     * network call starts.
     */
    private suspend fun createInvitation(email: String) {
        isSubmitting.value = true

        try {
            // The accept link is built from the current environment's scheme and host, with the
            // path signup and an invitationCode query parameter.
            val baseUrl = Uri.Builder()
                .scheme(environmentConfigManager.environment.scheme)
                .authority(environmentConfigManager.environment.host)
                .path("signup")
                .appendQueryParameter("invitationCode", "")
                .build()
                .toString()

            // The home id is the invitation's target, and the member type HOME marks the
            // invitation as being for a home.
            invitationsRepository.create(
                CreateOrganizationInvitationBody(
                    invitationTargetId = homeId,
                    type = OrganizationMemberType.HOME,
                    role = memberRole,
                    acceptUrl = baseUrl,
                    email = email
                )
            )

            // Reached only if create returns without throwing, so the confirmation screen appears
            // just for an invitation the repository accepted.
            navigationStack.push(
                HomeInvitationConfirmationScreen(
                    email = email,
                    memberRole = memberRole
                )
            )
        } catch (exception: Throwable) {
            Timber.e("Failed to create home invitation: $exception")
            // Any Throwable lands here, and the dialog keeps the exception so it can be shown to
            // the user.
            errorDialog.value = ErrorDialog.FailedToCreate(exception)
        }

        // Because the catch takes any Throwable, this line runs after both success and failure, so
        // the loading state ends either way.
        isSubmitting.value = false
    }
}
