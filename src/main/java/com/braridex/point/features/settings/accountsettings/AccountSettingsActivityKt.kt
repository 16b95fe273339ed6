/*
 * Renders the account settings screen in Jetpack Compose, plus a card for requesting an email
 * verification link. The screen reads the view model's state values on each recomposition, and row
 * clicks call back into the view model, which opens dialogs or changes settings. The dialogs are
 * composed after the Scaffold from view model state. The verification card keeps its own
 * remembered state: a tap sends the request through the API service, switches the card to its sent
 * look and starts a 60 second countdown that blocks another send.
 */
package com.braridex.point.features.settings.accountsettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.TopAppBar
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack

import com.braridex.point.R
import com.braridex.point.datamodels.EmailVerificationType
import com.braridex.point.datamodels.EmailVerificationTypeBody
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.EditTextDialog
import com.braridex.point.features.compose.PainterRow
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.loadingDialog
import com.braridex.point.features.compose.profileImage
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UserRepositoryError
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Keeps its state in remember, so the sent flag and countdown last only while this card stays in
 * the composition. Its defaults take the shared repository, session and API instances, so callers
 * that pass nothing use those.
 */
@Composable
fun AccountEmailVerificationCard(
    /** UserRepository to retrieve user data */
    userRepository: UserRepository = UserRepository.instance,
    /** Session manager to retrieve the current user ID */
    sessionManager: UserSessionManager = UserSessionManager.instance,
    /** API service to send email verification requests */
    apiService: MinutApiService = ApiManager.instance.minutApiService
) {
    val scope = rememberCoroutineScope()
    // Acts as the LaunchedEffect key. Changing it to true starts the countdown, and the effect
    // sets it back to false when it ends.
    var countdownRequested by remember { mutableStateOf(false) }
    // Nothing in this function sets it back to false, so after one successful send the card keeps
    // the sent text and color for as long as it is composed.
    var linkSent by remember { mutableStateOf(false) }

    val currentUser = userRepository.getUserState()
    // Falls back to an empty email when there is no user state, so the body string below still has
    // a value to format.
    val userEmail = currentUser?.email ?: ""

    var resendCountdown by remember { mutableIntStateOf(0) }
    // Derived on each recomposition, so the button label and enabled state follow every tick of
    // the countdown.
    val isCountingDown = resendCountdown > 0

    // For example, with 42 seconds left the label is the base string followed by " (42s)". At 0 it
    // is the base string alone.
    val buttonText = if (isCountingDown) {
        stringResource(R.string.email_send_verification_link) + " (${resendCountdown}s)"
    } else {
        stringResource(R.string.email_send_verification_link)
    }

    var isSending by remember { mutableStateOf(false) }

    // Counts the resend delay down once per second after a link was sent
    LaunchedEffect(countdownRequested) {
        // The effect also runs on first composition and again when the key returns to false, so
        // this guard keeps those runs from starting a countdown.
        if (countdownRequested) {
            // Each decrement after a one second delay triggers recomposition. After 60 ticks the
            // value is 0, isCountingDown turns false and the button can be used again.
            resendCountdown = 60
            while (resendCountdown > 0) {
                delay(1000)
                resendCountdown--
            }
            // Resetting the key is what lets a later send relaunch the effect. If it stayed true,
            // setting it to true again would not change the key and no new countdown would start.
            countdownRequested = false
        }
    }

    // The background switches to the sent colors once a link has gone out.
    Card(
        colorValue = if (linkSent) Colors.cardSentBackground else Colors.cardBackground,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // In the sent state, one message replaces the title, the body with the email and the
            // link hint.
            if (linkSent) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.account_settings_verification_sent_body),
                        style = TextStyles.body,
                        color = Colors.cardSentText
                    )
                }
            } else {
                Text(
                    text = stringResource(R.string.account_settings_verification_title),
                    style = TextStyles.title,
                    color = Colors.cardText
                )

                Text(
                    text = stringResource(R.string.account_settings_verification_body, userEmail),
                    style = TextStyles.body,
                    color = Colors.cardText,
                    textAlign = TextAlign.Start
                )

                Text(
                    text = stringResource(R.string.account_settings_verification_link),
                    style = TextStyles.body,
                    color = Colors.cardText,
                    textAlign = TextAlign.Start
                )
            }

            // The second argument is true only when no request is in flight and no countdown is
            // running, which keeps repeated taps from sending duplicate requests.
            PrimaryButton(
                buttonText,
                !isSending && !isCountingDown,
                isSending,
                Modifier.padding(top = 4.dp)
            ) {
                scope.launch {
                    // Set before the request so the button reflects the send in progress at once.
                    isSending = true
                    try {
                        // A missing session user id throws here and goes to the catch below, so no
                        // request is made and neither the sent flag nor the countdown changes.
                        val userId = sessionManager.userId ?: throw UserRepositoryError.NoUserId
                        apiService.verifyUserEmail(
                            userId,
                            body = EmailVerificationTypeBody(verificationType = EmailVerificationType.LINK)
                        )
                        // Reached only if the API call returned without throwing. Both flags are
                        // set together, so the sent look and the countdown begin at the same time.
                        linkSent = true
                        countdownRequested = true
                    } catch (e: Throwable) {
                        Timber.e("Failed to send email verification link: $e")
                    }
                    // Runs after both success and a caught failure, so the sending state is always
                    // cleared.
                    isSending = false
                }
            }
        }
    }
}

/**
 * Gets every displayed value from the view model's state holders. Edits, toggles and button
 * presses are passed back to view model methods or to its event relay.
 */
@Composable
fun AccountSettingsScreen(
    viewModel: AccountSettingsViewModel,
    userRepository: UserRepository = UserRepository.instance,
    onBack: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val user = userRepository.getUserState()
    // Read during composition, so a change in verification status adds or removes the card on the
    // next recomposition.
    val isEmailVerified = viewModel.emailVerified.value

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars),
        topBar = {
            TopAppBar(
                backgroundColor = Color.Unspecified,
                contentColor = Colors.topBarContent,
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back")
                    }
                },
                title = { Text(stringResource(R.string.account_settings_title)) }
            )
        },
        backgroundColor = Colors.screenBackground
    ) { paddings ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(paddings),
            verticalArrangement = Arrangement.Top
        ) {
            Box(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 8.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // An empty string is passed when there is no profile image URL.
                profileImage(96.dp, viewModel.profileImageUrl.value ?: "")
            }

            if (!isEmailVerified) {
                // Called with no arguments, so the card uses its own default singletons, not the
                // userRepository given to this screen.
                AccountEmailVerificationCard()
            }

            SettingsSection(content = {
                val value = viewModel.fullname.value
                DetailedRow(
                    title = stringResource(R.string.account_settings_row_username),
                    trailingText = value,
                    isTrailingSpaceAllowed = true,
                ) {
                    // Passes a bound reference to the view model's name handler as the callback.
                    // The dialog itself is drawn by EditTextDialog at the end of this function.
                    viewModel.showTextEditDialog(viewModel::onChangeName)
                }

                Divider()
                val emailValue = viewModel.emailState.value
                DetailedRow(
                    title = stringResource(R.string.account_settings_row_email),
                    trailingText = emailValue,
                    isTrailingSpaceAllowed = true,
                ) {
                    viewModel.showTextEditDialog(viewModel::onChangeEmail)
                }

                val phoneValue = viewModel.phoneNumberState.value

                if (phoneValue.isNotEmpty() && !phoneValue.contains("null")) {
                    // Reached only when the phone value is non-empty and does not contain the text
                    // "null". For example, "" or "null" hides both this divider and the row, so no
                    // divider is left dangling.
                    Divider()
                    DetailedRow(
                        title = stringResource(R.string.account_settings_row_cellphone),
                        trailingText = "$phoneValue",
                        isTrailingSpaceAllowed = false,
                    ) {
                        viewModel.showTextEditDialog(viewModel::onChangePhoneNumber)
                    }
                }
            }, footer = {})

            SettingsSection(content = {
                val viewModelData = viewModel.temperatureUnit.value
                TemperatureUnitRow(viewModelData) { unit ->
                    viewModel.onChangeTemperatureUnit(unit)
                }

                Divider()
                DetailedRow(
                    title = stringResource(R.string.account_settings_row_language),
                    trailingText = viewModel.language.value?.displayName ?: "-",
                ) {
                    // The row shows the language's display name, or "-" when none is set. Tapping
                    // opens the language dialog with onChangeLanguage as its callback.
                    viewModel.showLanguageDialog(viewModel::onChangeLanguage)
                }
            }, footer = {})

            SettingsSection(content = {
                SwitchRow(
                    title = stringResource(R.string.account_settings_row_notifications),
                    isChecked = viewModel.isPushEnabled.value
                ) {
                    // The new switch value is ignored. Instead a PushSettings intent goes to the
                    // event relay, unlike the email switch below, which passes the toggled value
                    // on.
                    viewModel.eventRelay.accept(AccountSettingsIntentModel.PushSettings)
                }
            }, footer = {})

            SettingsSection(title = stringResource(R.string.account_settings_section_emailNotifications), content = {
                SwitchRow(
                    title = stringResource(R.string.account_settings_row_emailNotifications),
                    isChecked = viewModel.emailNotifications.value
                ) {
                    viewModel.onEmailNotifications(it)
                }
            }, footer = {})

            val currentOrganizations = viewModel.organizationsRepository.organizations
            // The subscription section appears only when at least one of the user's organizations
            // lists the user's role as OWNER.
            if (currentOrganizations.any { it.userRole == MemberRole.OWNER }) {
                // The title formats the string with an empty argument and then strips every ":"
                // character from the result.
                SettingsSection(content = {
                    val currentSubscription = viewModel.subscriptionPlan.value
                    DetailedRow(
                        title = stringResource(R.string.sign_up_subscription_title, "").replace(":", ""),
                        trailingText = stringResource(currentSubscription.nameResId),
                        trailingIsBlocked = false
                    ) {}
                    Divider()
                    PainterRow(
                        title = stringResource(R.string.manage_subscription_button)
                    ) { viewModel.pressedManageSubscriptions() }
                }, footer = {})
            }

            SettingsSection(content = {
                PainterRow(
                    title = stringResource(R.string.account_settings_row_password)
                ) { viewModel.pressedChangePassword() }
                Divider()
                DetailedRow(
                    title = stringResource(R.string.main_menu_logout),
                    isRedTextColor = true,
                ) { viewModel.pressedSignOut() }
            }, footer = {})
            // Adds space at the bottom so the last section is not flush with the end of the scroll
            // area.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

    // The dialogs below are composed outside the Scaffold, so they draw over the screen. Each one
    // is driven by view model state.
    val isLoading = viewModel.isLoading
    loadingDialog(isLoading.value)
    EditTextDialog(viewModel.textEditDialog)
    // The loading flag is passed here as well, so the language dialog can reflect an operation in
    // progress.
    ModalLanguageSelectionDialog(viewModel.languageDialog, isLoading.value)
    // The handler gets the screen's coroutine scope, the view model and onBack, which gives dialog
    // actions what they need to launch work or leave the screen.
    SimpleAlertDialog(viewModel.dialogState, AccountSettingsDialogHandler(scope, viewModel, onBack))
}
