/*
 * Lets a user type an email address and send an invitation to join an organization with a fixed
 * role. The screen object is a navigation destination that keeps its own Compose state between
 * recompositions. The text field writes emailState, and the app bar button is enabled only while
 * that text passes isEmailValid. Pressing it launches createInvitation, which turns on the loading
 * indicator, builds a signup link from the current backend environment and sends the request
 * through the invitations repository. On success it pushes the confirmation screen; on failure it
 * fills errorState, which the dialog slot shows.
 */
package com.braridex.point.features.organization.members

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
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.OrganizationMemberType
import com.braridex.point.custom.isEmailValid
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.CreateOrganizationInvitationBody
import com.braridex.point.managers.OrganizationInvitationsRepository
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The organization id and role are fixed when the screen is built, so every invitation sent from
 * this instance uses them; only the email comes from user input.
 */
class OrganizationInvitationEmailScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val memberRole: MemberRole,
) : Destination {
    /**
     * Uses the shared repository instance rather than taking one as a constructor parameter.
     */
    private val invitationsRepository: OrganizationInvitationsRepository =
        OrganizationInvitationsRepository.instance

    /**
     * Read on each submit, so the signup link follows whichever backend environment is active at
     * that moment.
     */
    private val environmentConfig = BackendEnvironmentConfigurationManager

    /**
     * Passed to Screen as isLoading, so the loading state lasts from the start of createInvitation
     * until its final line.
     */
    private val isSubmitting = mutableStateOf(false)

    /**
     * A non-null value makes simpleAlertDialog show that error.
     */
    private val errorState = mutableStateOf<ErrorDialog?>(null)

    /**
     * Holds the whole TextFieldValue, not just the string, so the field keeps its cursor and
     * selection across recompositions.
     */
    val emailState = mutableStateOf(TextFieldValue())

    /**
     * Kept as a field rather than remembered in Content, so the scroll position lasts as long as
     * this screen object. It also drives the app bar's scrolled look through scrollStateToState.
     */
    private val scrollState = ScrollState(0)

    /**
     * Both outcomes end with the last line running: success pushes the next screen, and any
     * Throwable is logged and turned into an error dialog instead of reaching the caller.
     */
    suspend fun createInvitation(email : String) {
        // Set before the network call so the loading indicator appears while the request is in
        // flight.
        isSubmitting.value = true

        try {
            // Signup link template; the invitation code parameter is left empty
            val signupUrl = Uri.Builder()
                .scheme(environmentConfig.environment.scheme)
                .authority(environmentConfig.environment.host)
                .path("signup")
                .appendQueryParameter("invitationCode", "")
                .build().toString()

            // The arguments are positional, so their order must match
            // CreateOrganizationInvitationBody's constructor. The member type is always
            // ORGANIZATION here.
            val body = CreateOrganizationInvitationBody(
                organizationId,
                OrganizationMemberType.ORGANIZATION,
                memberRole,
                signupUrl,
                email
            )

            // If this suspend call throws, the push below is skipped and control goes straight to
            // the catch block.
            invitationsRepository.create(body)

            // The confirmation screen gets the same email and role that were sent, so it can show
            // what was invited.
            navigationStack.push(
                OrganizationInvitationConfirmationScreen(
                    email,
                    memberRole
                )
            )

        } catch (error: Throwable) {
            Timber.e("Failed to create invitation: $error")

            // Wraps the caught error so the dialog can present it.
            errorState.value = ErrorDialog.FailedToCreate(error)
        }

        // Clears the loading state after either outcome, since the catch block handles every
        // Throwable.
        isSubmitting.value = false
    }

    @Composable
    override fun Content() {
        val focusManager = LocalFocusManager.current
        // The scope belongs to this composition, so a submit that is still running is cancelled if
        // Content leaves the composition.
        val coroutineScope = rememberCoroutineScope()

        Screen(
            title = stringResource(R.string.organization_members_invitation_create_title),
            analyticsScreenName = "Organization Invitation Create Email",
            isLoading = isSubmitting.value,
            onNavigationClick = { navigationStack.pop() },
            isScrolled = scrollState.scrollStateToState().value,
            actions = {
                AppBarTextButton(
                    title = stringResource(R.string.generic_create),
                    enabled = emailState.value.text.isEmailValid(),
                    onClick = {
                        coroutineScope.launch {
                            // Reads the field text at the moment of the click. The button's
                            // enabled check has already required it to pass isEmailValid.
                            createInvitation(emailState.value.text)
                        }
                    }
                )
            },
            dialogs = {
                simpleAlertDialog(errorState)
            },
            content = {
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Text(
                        text = stringResource(R.string.organization_members_invitation_create_description_title),
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 8.dp),
                        style = TextStyles.headlineSmall
                    )
                    // Builds one line: the subtitle string, a space, and then the role name in
                    // bold title color.
                    Text(
                        text = buildAnnotatedString {
                            append(
                                stringResource(R.string.organization_members_invitation_create_description_subtitle)
                            )
                            append(" ")

                            withStyle(
                                SpanStyle(
                                    color = Colors.titleText,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                // organizationLevel gives a string resource id, which
                                // stringResource resolves to the localized role name.
                                append(stringResource(memberRole.organizationLevel()))
                            }
                        },
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = TextStyles.body
                    )

                    // A controlled field whose value lives in emailState. The Email keyboard type
                    // suits address entry, Done clears focus to dismiss the keyboard, and
                    // transparent indicator colors remove the underline.
                    TextField(
                        value = emailState.value,
                        onValueChange = { emailState.value = it },
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(vertical = 8.dp),
                        textStyle = TextStyles.body.copy(color = Colors.checkedBackground),
                        label = { Text(stringResource(R.string.email)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        singleLine = true,
                        shape = RoundedCornerShape(12),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Colors.checkedBackground,
                            backgroundColor = Colors.fieldBackground,
                            cursorColor = Colors.checkedBackground,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                }
            }
        )
    }
}
