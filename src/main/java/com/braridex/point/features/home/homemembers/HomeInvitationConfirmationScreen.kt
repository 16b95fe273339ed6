/*
 * Shows a read-only summary of an invitation: a blank profile image, a headline, a description and
 * a card with the invitee's email and role label. Content reads the presenter from
 * fullscreenDialogLocal. It hands Screen a navigation click and a Done action that both call
 * dismiss on that presenter. The top bar slot gets the empty lambda from
 * HomeInvitationConfirmationScreenComposableSingletons, and the snackbar state comes from this
 * instance.
 */
package com.braridex.point.features.home.homemembers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.profileImage
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal

/**
 * The email is shown exactly as given, as the trailing text of the first card row.
 */
class HomeInvitationConfirmationScreen(
    val email: String,
    val memberRole: MemberRole
) : Destination {

	/**
	 * Created with the destination rather than remembered in composition, so the same state lasts
	 * across recompositions for as long as this instance lives.
	 */
	val snackbarHostState = SnackbarHostState()

	@Composable
	override fun Content() {

		// Both click lambdas below are remembered with this presenter as key, so a different
		// provided presenter makes new lambdas.
		val presenter = fullscreenDialogLocal.current

		Screen(
			title = stringResource(id = R.string.home_members_confirmation_title),
			analyticsScreenName = "Organization Invitation Confirmation",
			header = HomeInvitationConfirmationScreenComposableSingletons.topBarContent,
			onNavigationClick = remember(presenter) {
				{
					presenter.dismiss()
				}
			},
			actions = {
				AppBarTextButton(
					title = stringResource(id = R.string.global_done),
					onClick = remember(presenter) {
						{
							// Done acts exactly like the navigation click, so both exits dismiss
							// the same presenter.
							presenter.dismiss()
						}
					}
				)
			},
			isScrolled = false,
			snackbarHostState = snackbarHostState
		) {
			// Children are centered and 16 dp apart, with 24 dp of padding above and below the
			// whole column.
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.padding(vertical = 24.dp),
				verticalArrangement = Arrangement.spacedBy(16.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				// With no url the profile image has no picture to show for the invitee, drawn at
				// size 100.
				profileImage(100.dp, "")
				Text(
					text = stringResource(id = R.string.home_members_confirmation_headline),
					textAlign = TextAlign.Center,
					style = TextStyles.titleLarge
				)
				Text(
					text = stringResource(id = R.string.home_members_confirmation_description),
					modifier = Modifier.padding(horizontal = 16.dp),
					textAlign = TextAlign.Center,
					style = TextStyles.bodyLarge
				)
				CardSection {
					DetailedRow(
						title = stringResource(id = R.string.home_members_invitation_email_textfield_label),
						trailingText = email
					)
					Divider()
					// homeLevel() must give a string resource id, since its result goes straight
					// to stringResource.
					DetailedRow(
						title = stringResource(id = R.string.home_members_confirmation_role),
						trailingText = stringResource(id = memberRole.homeLevel())
					)
				}
			}
		}
	}
}
