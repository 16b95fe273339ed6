/*
 * Renders an onboarding screen with an image header, explanatory text, a tappable e-mail line and
 * two buttons labelled for joining or creating an organization. The class is a navigation
 * Destination that keeps the stack and flow type it was built with, and Content wraps everything
 * in a Screen whose app bar menu shows the user's e-mail and a sign-out entry. Every tap builds an
 * OrganizationOrphanAction for this screen with a numeric code (0 sign-out, 1 create, 2 join) and
 * invokes it at once. One ScrollState field drives both the text column's scrolling and the app
 * bar's scrolled look.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.AppBarMenuButton
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.OutlinedButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UserSessionManager

class OrganizationOrphanScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val flowType: OrganizationOnboardingFlowType
) : Destination {

    /**
     * Both managers are taken from their shared instances once, when the screen is constructed,
     * not on each composition.
     */
    private val userRepository = UserRepository.instance
    private val userSessionManager: UserSessionManager

    /**
     * Held on the destination instead of remembered in composition, so the scroll offset lasts as
     * long as this screen object; starting at 0 puts the column at its top.
     */
    private val scrollState = ScrollState(0)

    init {
        userSessionManager = UserSessionManager.instance
    }

    @Composable
    override fun Content() {
        // Captured here because CompositionLocals can only be read during composition, while the
        // click handler below runs later.
        val uriHandler = LocalUriHandler.current

        Screen(
            "",
            analyticsScreenName = "Organization Onboarding Orphan",
            backgroundColor = Colors.white,
            actions = { AppBarMenuButton {
                // Signed-in user's e-mail, shown as a non-clickable entry
                DropdownMenuItem(onClick = {  }, enabled = false) {
                    // Read each time this menu item composes; when there is no user state the
                    // entry shows no address.
                    val user = userRepository.getUserState()

                    Text(text = user?.email ?: "", style = TextStyles.bodyMedium)
                }

                // The code is a plain int passed along with this screen; the buttons below use 1
                // for create and 2 for join, so each code must stay paired with its label.
                DropdownMenuItem(onClick = { OrganizationOrphanAction(this@OrganizationOrphanScreen, 0).invoke() }) {
                    Text(text = stringResource(R.string.sign_out))
                }
            } },
            isScrolled = scrollState.scrollStateToState().value,
        ) {
            // The painter becomes the header, bodyContent carries the two action buttons, and the
            // trailing lambda carries the scrolling text.
            ImageHeaderSheetLayout(
                image = painterResource(R.drawable.pick_a_pro_img),
                bodyContent = {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        PrimaryButton(stringResource(R.string.organization_orphan_join_button)) {
                            OrganizationOrphanAction(this@OrganizationOrphanScreen, 2).invoke()
                        }

                        OutlinedButton(stringResource(R.string.organization_orphan_create_button)) {
                            OrganizationOrphanAction(this@OrganizationOrphanScreen, 1).invoke()
                        }
                    }
                }
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .verticalScroll(scrollState)
                ) {
                    Text(stringResource(R.string.organization_orphan_message), style = TextStyles.headlineLarge)

                    Text(stringResource(R.string.organization_orphan_description), style = TextStyles.bodyLarge)

                    // The inserted space keeps the two resource strings apart, and only the second
                    // half is tinted so it reads as the tappable part.
                    val message = buildAnnotatedString {
                        append(stringResource(R.string.organization_orphan_email_message_start))
                        append(" ")
                        withStyle(SpanStyle(color = Colors.checkedBackground)) {
                            append(stringResource(R.string.organization_orphan_email_message_end))
                        }
                    }

                    // The click ignores the character offset it receives, so a tap anywhere in the
                    // text opens the URI through the platform handler.
                    ClickableText(text = message, style = TextStyles.bodyLarge, onClick = { uriHandler.openUri("mailto:") })
                }
            }
        }
    }
}
