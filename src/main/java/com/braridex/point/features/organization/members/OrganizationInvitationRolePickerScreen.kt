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
import com.braridex.point.features.compose.SelectableRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalFullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.devices.deviceinstall.openRoleSupportLink

/**
 * Second step of the invitation flow: the user picks a role here, then continues to the email
 * screen with that role and the organization id.
 */
class OrganizationInvitationRolePickerScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String
) : Destination {

    /**
     * Starts as null so that no role is preselected and the done button stays disabled until the
     * user taps a row.
     */
    private val selectedRole = mutableStateOf<MemberRole?>(null)
    /**
     * Held by the destination rather than remembered in composition, so the scroll position
     * survives recomposition for as long as this destination instance lives.
     */
    private val scrollState = ScrollState(0)

    /**
     * Replaces this destination with the email step instead of pushing onto it, so the role picker
     * is not kept on the stack behind the email screen.
     */
    private fun onContinueClicked(role: MemberRole) {
        navigationStack.changeDestination(
            OrganizationInvitationEmailScreen(
                navigationStack = navigationStack,
                organizationId = organizationId,
                role = role
            )
        )
    }

    /**
     * Rows are listed in a fixed order: admin, member, responder, operator. A new role needs its
     * own row here, or it can never be chosen.
     */
    @Composable
    override fun Content() {
        val context = LocalContext.current
        // The close icon dismisses the whole fullscreen dialog rather than stepping back through
        // the navigation stack.
        val presenter = LocalFullscreenDialogPresenter.current
        Screen(
            title = stringResource(R.string.token_create_organization_member_role_title),
            screenName = "Organization Invitation Create Role",
            trailingIcon = {
                Icon(
                    painter = painterResource(R.drawable.close_white_24),
                    contentDescription = null
                )
            },
            onTrailingIconClicked = { presenter.dismiss() },
            scrollState = scrollState.scrollStateToState().value,
            actions = {
                AppBarTextButton(
                    text = stringResource(R.string.completed_button),
                    enabled = selectedRole.value != null,
                    onClick = { onContinueClicked(selectedRole.value!!) }
                )
            },
        ) {
            // Uses the same scroll state that is passed to Screen above, so the app bar reacts to
            // this column's scroll position.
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
                // A role without a description resource gets an empty description rather than
                // being left out of the list.
                SelectableRow(
                    title = stringResource(MemberRole.ADMIN.labelRes()),
                    description = MemberRole.ADMIN.descriptionRes()?.let { stringResource(it) } ?: "",
                    selected = selectedRole.value == MemberRole.ADMIN,
                    onClick = { selectedRole.value = MemberRole.ADMIN }
                )
                SelectableRow(
                    title = stringResource(MemberRole.MEMBER.labelRes()),
                    description = MemberRole.MEMBER.descriptionRes()?.let { stringResource(it) } ?: "",
                    selected = selectedRole.value == MemberRole.MEMBER,
                    onClick = { selectedRole.value = MemberRole.MEMBER }
                )
                SelectableRow(
                    title = stringResource(MemberRole.RESPONDER.labelRes()),
                    description = MemberRole.RESPONDER.descriptionRes()?.let { stringResource(it) } ?: "",
                    selected = selectedRole.value == MemberRole.RESPONDER,
                    onClick = { selectedRole.value = MemberRole.RESPONDER }
                )
                SelectableRow(
                    title = stringResource(MemberRole.OPERATOR.labelRes()),
                    description = MemberRole.OPERATOR.descriptionRes()?.let { stringResource(it) } ?: "",
                    selected = selectedRole.value == MemberRole.OPERATOR,
                    onClick = { selectedRole.value = MemberRole.OPERATOR }
                )
                // The minimum height keeps the link tappable even when the text is short. Padding
                // is applied after the click modifier, so the side padding falls inside the
                // clickable area.
                Text(
                    text = stringResource(R.string.learn_more),
                    style = TextStyles.bodyLargeAccent,
                    modifier = Modifier
                        .defaultMinSize(minHeight = 32.dp)
                        .withOptionalClick { context.openRoleSupportLink() }
                        .padding(horizontal = 16.dp),
                )
            }
        }
    }
}
