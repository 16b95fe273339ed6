package com.braridex.point.features.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.DecisionType
import com.braridex.point.datamodels.DecisionsRequest
import com.braridex.point.datamodels.EmailVerificationType
import com.braridex.point.datamodels.EmailVerificationTypeBody
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.features.organization.members.OrganizationInvitationRolePickerScreen
import com.braridex.point.features.organization.members.OrganizationMembersScreen
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.UserRepository
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.findById
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The dashboard's to-dos: add the first home, invite a team member (admins; dismissable), review
 * pending invitations, verify the e-mail address, homes whose tokens are not activated yet. Nothing
 * is shown when nothing is to do. The managers default to their shared instances when null.
 */
@Composable
fun toDosSection(
    organizationId: String,
    counters: HomeCounters,
    integrations: List<Integration>?,
    membersCardDismissed: Boolean,
    membersCount: Int?,
    pendingInvitations: List<OrganizationInvitation>,
    onAddHome: () -> Unit,
    userRepository: UserRepository?,
    backendEnvironmentConfigurationManager: BackendEnvironmentConfigurationManager?,
    organizationsRepository: OrganizationsRepository?,
) {
    val user = (userRepository ?: UserRepository.instance).getUserState()
    val organization = findById(organizationId, (organizationsRepository ?: OrganizationsRepository.instance).organizations)
    val isAdmin = organization?.hasAdminAccess == true
    val presenter = fullscreenDialogLocal.current
    val analyticsManager = LocalAppState.current
    val scope = rememberCoroutineScope()
    val apiService = ApiManager.instance.minutApiService
    val memberDismissed = remember(membersCardDismissed) { mutableStateOf(membersCardDismissed) }
    val verificationSent = remember { mutableStateOf(false) }

    val items = mutableListOf<@Composable () -> Unit>()
    if (counters.totalExistingHomes == 0 && isAdmin) {
        items.add { ToDoCard(stringResource(R.string.todo_add_home_title), stringResource(R.string.button_add_home), onAddHome) }
    }
    if (membersCount == 1 && isAdmin && !memberDismissed.value) {
        items.add {
            ToDoCard(
                stringResource(R.string.todo_add_member_title), stringResource(R.string.todo_add_member_action),
                onClick = {
                    analyticsManager.trackEvent("To-dos Add Member Clicked", null)
                    val stack = NavigationStack()
                    stack.push(OrganizationInvitationRolePickerScreen(stack, organizationId))
                    presenter.show(stack, null)
                },
                dismissText = stringResource(R.string.todo_dismiss),
                onDismiss = {
                    memberDismissed.value = true
                    analyticsManager.trackEvent("To-dos Add Member Close Clicked", null)
                    scope.launch {
                        try {
                            apiService.createDecisions(user?.userId ?: "", DecisionsRequest(DecisionType.ONBOARDING_TEAM_MEMBER_DISMISSED))
                        } catch (e: Throwable) {
                            Timber.e("Failed to POST decision: $e")
                        }
                    }
                })
        }
    }
    if (pendingInvitations.isNotEmpty() && isAdmin) {
        items.add {
            ToDoCard(
                pluralStringResource(R.plurals.todo_pending_invitations, pendingInvitations.size, pendingInvitations.size),
                stringResource(R.string.todo_review_invitations),
                onClick = {
                    analyticsManager.trackEvent("To-dos Review Invites Clicked", null)
                    val stack = NavigationStack()
                    stack.push(OrganizationMembersScreen(stack, organizationId, true))
                    presenter.show(stack, null)
                })
        }
    }
    if (user != null && user.emailVerification?.verified == false) {
        items.add {
            ToDoCard(
                stringResource(if (verificationSent.value) R.string.todo_verify_email_sent else R.string.todo_verify_email_title),
                stringResource(R.string.todo_verify_email_action),
                onClick = {
                    scope.launch {
                        try {
                            apiService.verifyUserEmail(user.userId, EmailVerificationTypeBody(EmailVerificationType.LINK))
                            verificationSent.value = true
                        } catch (e: Throwable) {
                            Timber.e("Failed to send the verification e-mail: $e")
                        }
                    }
                })
        }
    }
    val unactivated = counters.totalUnactivatedTokens ?: 0
    if (unactivated > 0) {
        items.add { ToDoCard(pluralStringResource(R.plurals.todo_unactivated_tokens, unactivated, unactivated), null, null) }
    }
    if (items.isEmpty()) return

    Column(
        modifier = Modifier.padding(top = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = stringResource(R.string.to_dos),
            style = TextStyles.headlineSmall,
            color = Colors.titleText,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        items.forEach { it() }
    }
}

@Composable
private fun ToDoCard(title: String, action: String?, onClick: (() -> Unit)?, dismissText: String? = null, onDismiss: (() -> Unit)? = null) {
    Card {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = TextStyles.titleMedium, color = Colors.textPrimary)
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (action != null && onClick != null) {
                    Text(action, style = TextStyles.link, modifier = Modifier.clickable(onClick = onClick))
                }
                Spacer(Modifier.weight(1f))
                if (dismissText != null && onDismiss != null) {
                    Text(dismissText, style = TextStyles.link, modifier = Modifier.clickable(onClick = onDismiss))
                }
            }
        }
    }
}
