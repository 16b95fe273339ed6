/*
 * Shows a full-screen dialog where the user picks a member role for a new home invitation, then
 * hands that role to the e-mail step. The role rows write the chosen role into shared state, and
 * the Activate button reads it. Activate does nothing until a role has been chosen. The scroll
 * state lives on the destination, so the scrolling column and the app bar's scrolled look read the
 * same offset.
 */
package com.braridex.point.features.home.homemembers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.TextRowWithSelection
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.withOptionalClick
import androidx.compose.ui.platform.LocalUriHandler
import com.braridex.point.managers.OrganizationInvitationsRepository
import com.braridex.point.R

/**
 * organizationId and homeId are not used on this screen; they are passed unchanged to the e-mail
 * screen.
 */
class HomeInvitationCreateScreen internal constructor(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val homeId: String,
) : Destination {

    private val organizationInvitationsRepository: OrganizationInvitationsRepository = OrganizationInvitationsRepository.instance

    /**
     * Null means no role has been chosen yet. Because it is held on the destination instead of in
     * remember, the choice lasts as long as this destination instance does, and changing it
     * recomposes the rows.
     */
    private val selectedRole: MutableState<MemberRole?> = mutableStateOf(null)

    /**
     * This one instance both scrolls the column and feeds isScrolled, so the two cannot drift
     * apart.
     */
    private val scrollState: ScrollState = ScrollState(0)

    @Composable
    override fun Content() {
        val context = LocalContext.current

        // The close icon dismisses through this presenter instead of popping the navigation stack.
        val fullscreenDialogPresenter = fullscreenDialogLocal.current
        val uriHandler = LocalUriHandler.current

        Screen(
            title = stringResource(id = R.string.home_invitation_create_title),
            navigationIcon = { Icon(imageVector = Icons.Filled.Close, contentDescription = null) },
            onNavigationClick = fullscreenDialogPresenter::dismiss,
            actions = {
                AppBarTextButton(
                    title = stringResource(id = R.string.button_action_activate),
                    onClick = ::onActivateHomeInvitation,
                )
            },
            isScrolled = scrollState.scrollStateToState().value,
            analyticsScreenName = "Home Invitation Create",
        ) {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                CardSection {
                    RoleRows()
                }
                // The caption is clickable and opens a help page through the URI handler; the
                // click lambda is remembered with context as its key.
                Text(
                    text = stringResource(id = R.string.label_home_share_caption2),
                    style = TextStyles.bodyLargeAccent,
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .defaultMinSize(minHeight = 32.dp)
                        .withOptionalClick(onClick = remember(context) { { uriHandler.openUri("https://support.example/") } }),
                )
            }
        }
    }

    @Composable
    private fun RoleRows() {
        // The order of this list is the order the rows appear on screen.
        for (role in listOf(MemberRole.ADMIN, MemberRole.MEMBER, MemberRole.RESPONDER, MemberRole.OPERATOR)) {
            // A role whose descriptionRes() is null gets an empty subtitle. Only the row equal to
            // selectedRole shows as selected, so tapping a row moves the single selection there.
            TextRowWithSelection(
                title = stringResource(id = role.homeLevel()),
                subtitle = role.descriptionRes()?.let { stringResource(id = it) }.orEmpty(),
                isSelected = selectedRole.value == role,
                onClick = remember(this) { { selectedRole.value = role } },
            )
            // OPERATOR is the last role in the list, so the four rows get three dividers and none
            // trails the last row.
            if (role != MemberRole.OPERATOR) {
                Divider()
            }
        }
    }

    private fun onActivateHomeInvitation() {
        // Tapping Activate before choosing any row returns here without navigating.
        val role = selectedRole.value ?: return

        // The e-mail step sends the invitation for the chosen role.
        navigationStack.push(HomeInvitationEmailScreen(navigationStack, organizationId, homeId, role))
    }
}
