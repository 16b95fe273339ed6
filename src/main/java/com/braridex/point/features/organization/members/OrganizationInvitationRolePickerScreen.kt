/*
 * Shows a full-screen step where the user picks one of four roles for a new organization
 * invitation, then pushes the email step with that role. The chosen role lives in selectedRole, a
 * Compose state that drives each row's selection indicator and whether the app bar button is
 * enabled, and that button's click reads the role and calls onContinueClicked. The close icon
 * dismisses the presenter from fullscreenDialogLocal instead of popping the stack. scrollState is
 * kept on the instance, so the scroll position and the app bar's scrolled look persist across
 * recomposition.
 */
package com.braridex.point.features.organization.members

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SelectableRowWithIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.devices.deviceinstall.SupportLinkAction

class OrganizationInvitationRolePickerScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String
) : Destination {

    /**
     * Null until a row is tapped. Tapping another row replaces the value, so at most one role is
     * selected at a time.
     */
    private val selectedRole = mutableStateOf<MemberRole?>(null)
    /**
     * Created as a field rather than with remember, so it lives as long as this destination
     * object.
     */
    private val scrollState = ScrollState(0)

    /**
     * Pushes the email step; the role picker stays behind it, so back returns to the picker.
     */
    private fun onContinueClicked(role: MemberRole) {
        navigationStack.push(
            OrganizationInvitationEmailScreen(
                navigationStack = navigationStack,
                organizationId = organizationId,
                memberRole = role
            )
        )
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Presenter of the surrounding full-screen dialog, used by the close icon.
        val presenter = fullscreenDialogLocal.current
        // The app bar button's enabled flag is false until a role is picked, and the non-null
        // assertion in its click relies on that. isScrolled is derived from scrollState so the bar
        // can reflect scrolling.
        Screen(
            title = stringResource(R.string.token_create_organization_member_role_title),
            analyticsScreenName = "Organization Invitation Create Role",
            navigationIcon = {
                Icon(
                    painter = painterResource(R.drawable.close_white_24),
                    contentDescription = null
                )
            },
            onNavigationClick = { presenter.dismiss() },
            isScrolled = scrollState.scrollStateToState().value,
            actions = {
                AppBarTextButton(
                    title = stringResource(R.string.completed_button),
                    enabled = selectedRole.value != null,
                    onClick = { onContinueClicked(selectedRole.value!!) }
                )
            },
        ) {
            // Scroll is applied before the padding, so the 16dp insets belong to the scrolled
            // content and move with it.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(vertical = 16.dp)
                    .padding(horizontal = 16.dp)
            ) {
                Text(
                    text = stringResource(R.string.select_role_title),
                    style = TextStyles.headlineSmall,
                    modifier = Modifier.padding(top = 8.dp)
                )
                // Each row follows the same pattern. The title comes from the role's
                // organizationLevel string, and the subtitle comes from descriptionRes, or is
                // empty when that returns null. The row counts as selected when selectedRole
                // equals its role.
                SelectableRowWithIndicator(
                    title = stringResource(MemberRole.ADMIN.organizationLevel()),
                    subtitle = MemberRole.ADMIN.descriptionRes()?.let { stringResource(it) } ?: "",
                    isSelected = selectedRole.value == MemberRole.ADMIN,
                    onClick = { selectedRole.value = MemberRole.ADMIN }
                )
                SelectableRowWithIndicator(
                    title = stringResource(MemberRole.MEMBER.organizationLevel()),
                    subtitle = MemberRole.MEMBER.descriptionRes()?.let { stringResource(it) } ?: "",
                    isSelected = selectedRole.value == MemberRole.MEMBER,
                    onClick = { selectedRole.value = MemberRole.MEMBER }
                )
                SelectableRowWithIndicator(
                    title = stringResource(MemberRole.RESPONDER.organizationLevel()),
                    subtitle = MemberRole.RESPONDER.descriptionRes()?.let { stringResource(it) } ?: "",
                    isSelected = selectedRole.value == MemberRole.RESPONDER,
                    onClick = { selectedRole.value = MemberRole.RESPONDER }
                )
                SelectableRowWithIndicator(
                    title = stringResource(MemberRole.OPERATOR.organizationLevel()),
                    subtitle = MemberRole.OPERATOR.descriptionRes()?.let { stringResource(it) } ?: "",
                    isSelected = selectedRole.value == MemberRole.OPERATOR,
                    onClick = { selectedRole.value = MemberRole.OPERATOR }
                )
                // When tapped, runs SupportLinkAction with the context read at the top of Content.
                // The minimum height keeps the link at least 32dp tall.
                Text(
                    text = stringResource(R.string.learn_more),
                    style = TextStyles.bodyLargeAccent,
                    modifier = Modifier
                        .defaultMinSize(minHeight = 32.dp)
                        .withOptionalClick { SupportLinkAction(context, 3).invoke() }
                        .padding(horizontal = 16.dp),
                )
            }
        }
    }
}
