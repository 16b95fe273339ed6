/*
 * Shows the entry screen, which has a background image and a bottom card with sign-up and sign-in
 * buttons, and routes users who arrive with an organization invitation code. Each time the screen
 * appears or the activity resumes, checkForInvitationCode reads the router's screen selection
 * intent. For a join-with-code intent it fetches the invitation details, shows a progress
 * indicator while it waits, and pushes sign-in or sign-up depending on whether the invitee already
 * has an account. Both buttons also pass on the fetched details, which are cleared when the
 * activity pauses so that the next resume checks again.
 */
package com.braridex.point.features.intro

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.organization.OrganizationInvitationDetails
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.OutlinedButton
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.extensions.boxSize
import com.braridex.point.features.compose.chart.extensions.pxToDp
import com.braridex.point.features.compose.lifecycle.OnActivityPaused
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.ScreenSelectionIntent
import com.braridex.point.managers.Router
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.NonAuthenticatedMinutApiService

class IntroScreen(@JvmField val navigationStack: NavigationStack) : Destination {
    private val router = Router.instance

    private val apiService = ApiManager.instance.nonAuthenticatedMinutApiService

    /**
     * True only while an invitation lookup is running, and it replaces the logo, title and buttons
     * with a progress indicator.
     */
    private val isLoading = mutableStateOf(false)

    /**
     * Stays null until a lookup returns details, and while it is set further lookups are skipped.
     */
    @JvmField val invitationDetails = mutableStateOf<OrganizationInvitationDetails?>(null)

    @Composable
    override fun Content() {
        // Screens no taller than 568 dp get 16 dp of vertical card padding instead of 32 dp.
        val isSmallScreen = LocalConfiguration.current.screenHeightDp <= 568

        // Measured pixel size of the background image, which is zero until the first layout pass;
        // each update recomposes the screen so the card's height cap follows the image.
        var componentSize by remember { mutableStateOf(IntSize(0, 0)) }

        val cornerRadius = 16.dp

        // This runs on every appearance and resume, and the guard inside returns early while
        // details are already held.
        OnAppearAndActivityResume {
            checkForInvitationCode()
        }

        // Clearing the details on pause lets the next resume repeat the invitation check.
        OnActivityPaused {
            invitationDetails.value = null
        }

        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .safeContentPadding()
        ) {
            // The height is in pixels, like the measured image height it is reduced by. For
            // example, at density 2 a 1600 px box and a 1000 px image cap the card at 300 dp plus
            // 16 dp, which is 316 dp. Before the image is measured, the cap is the whole box plus
            // 16 dp.
            val height = boxSize().height

            Image(
                painter = painterResource(id = R.drawable.ic_background),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .background(Color.White, shape = RectangleShape)
                    .onGloballyPositioned { coordinates ->
                        componentSize = coordinates.size
                    }
            )

            // The card covers the part of the box below the background image, plus the rounded corners
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = (height - componentSize.height).pxToDp() + cornerRadius)
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
                    .background(Color.White, shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
                    .padding(vertical = if (isSmallScreen) 16.dp else 32.dp)
                    .padding(horizontal = 16.dp)
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // While loading, the buttons are not composed, so neither navigation path can
                    // start during a lookup.
                    if (isLoading.value) {
                        SmallProgressIndicator(modifier = Modifier.fillMaxWidth().size(80.dp))
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.ic_minut_point),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp)
                        )

                        Text(
                            text = stringResource(com.braridex.point.R.string.intro_screen_title),
                            style = TextStyles.headlineLarge,
                            textAlign = TextAlign.Center,
                        )

                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            PrimaryButton(
                                title = stringResource(com.braridex.point.R.string.get_started),
                                onClick = ::onGetStartedClicked
                            )
                            OutlinedButton(
                                title = stringResource(com.braridex.point.R.string.log_in),
                                onClick = ::onSignInClicked
                            )
                        }
                    }
                }
            }
        }
    }

    private fun onGetStartedClicked() {
        // Passes the current details, which are null when no invitation was resolved.
        navigationStack.push(SignUpScreen(navigationStack, invitationDetails.value))
    }

    private fun onSignInClicked() {
        navigationStack.push(SignInScreen(navigationStack, invitationDetails.value))
    }

    private suspend fun checkForInvitationCode() {
        // Details are cleared only on pause, so a resume that follows no pause does not fetch
        // again.
        if (invitationDetails.value != null) return

        router.screenSelectionIntent.let {
            when (it) {
                is ScreenSelectionIntent.JoinOrganizationWithCode -> {
                    isLoading.value = true

                    // Any failure of the request becomes null, so no screen is pushed and the
                    // plain intro stays visible.
                    val details = runCatching { apiService.getInvitationDetails(it.code) }.getOrNull()
                    invitationDetails.value = details

                    // The existingUser flag chooses between sign-in and sign-up, and the details
                    // are forwarded to either screen.
                    invitationDetails.value?.let { details ->
                        if (details.existingUser) {
                            navigationStack.push(SignInScreen(navigationStack, details))
                        } else {
                            navigationStack.push(SignUpScreen(navigationStack, details))
                        }
                    }

                    // This is reset after the push, so the buttons are shown again if the user
                    // navigates back here.
                    isLoading.value = false
                }
                else -> Unit
            }
        }
    }
}
