/*
 * Shows a full-screen confirmation after an organization invitation, with the invited email and
 * the member role's organization-level label. The destination gets both values at construction and
 * only reads them while composing. The close icon and the Done action both dismiss through the
 * presenter taken from the composition local, so the screen holds no navigation logic of its own.
 */
package com.braridex.point.features.organization.members

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.profileImage

/**
 * Implements Destination by providing Content. The email is shown as given, and memberRole becomes
 * a string resource id only when composed.
 */
class OrganizationInvitationConfirmationScreen(
    private val email: String,
    private val memberRole: MemberRole
) : Destination {
    /**
     * Created once per destination instance rather than inside Content, so recompositions reuse
     * the same host state.
     */
    private val snackbarHostState = SnackbarHostState()

    @Composable
    override fun Content() {
        // Must be read inside a composable. Both dismiss references below share this one
        // presenter.
        val fullscreenDialogPresenter = fullscreenDialogLocal.current

        Screen(
            title = "",
            analyticsScreenName = "Organization Invitation Confirmation",
            navigationIcon = {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            },
            onNavigationClick = fullscreenDialogPresenter::dismiss,
            actions = {
                AppBarTextButton(
                    title = stringResource(id = R.string.done),
                    onClick = fullscreenDialogPresenter::dismiss,
                )
            },
            snackbarHostState = snackbarHostState,
        ) {
            // The column fills the width and has 24dp of vertical padding. Its children are spaced
            // 16dp apart and centered horizontally, so the image, heading, description and card
            // line up in one column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                profileImage(size = 100.dp, url = "")

                Text(
                    text = stringResource(id = R.string.invitation),
                    style = TextStyles.titleLarge,
                    textAlign = TextAlign.Center,
                )

                // The 16dp horizontal padding keeps the longer centered description away from the
                // screen edges, unlike the heading above it.
                Text(
                    text = stringResource(id = R.string.organization_invitation_confirmation_description),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = TextStyles.bodyLarge,
                    textAlign = TextAlign.Center
                )

                CardSection {
                    DetailedRow(
                        title = stringResource(R.string.email),
                        trailingText = email
                    )
                    // Separates the email row from the role row inside the same card section.
                    Divider()
                    // organizationLevel maps the role to a string resource id, and stringResource
                    // resolves it for the current configuration.
                    DetailedRow(
                        title = stringResource(R.string.role),
                        trailingText = stringResource(id = memberRole.organizationLevel())
                    )
                }
            }
        }
    }
}
