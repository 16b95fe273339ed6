/*
 * Builds the password-reset success screen. The header area holds a scrolling column of three
 * texts, and the sheet body holds one primary button. The screen owns its ScrollState, and both
 * the column's scrolling and the top bar's scrolled look read that one state. The back arrow and
 * the main button each get a callback that is remembered against the screen instance.
 */
package com.braridex.point.features.intro

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState

/**
 * Final step of the password reset flow: the back arrow pops just this screen, while the main
 * button pops this screen and the reset form, back to sign-in.
 */
class ResetPasswordSuccessScreen(
    @JvmField val navigationStack: NavigationStack
) : Destination {

    /**
     * Held as a property rather than remembered inside Content, so the scroll position outlives
     * recomposition and survives while this destination stays on the navigation stack.
     */
    private val scrollState = ScrollState(0)

    /**
     * Content may run many times while the destination is shown. Only the property-held
     * scrollState keeps its value between runs; everything else is rebuilt from resources each
     * time.
     */
    @Composable
    override fun Content() {
        // Derived from the same scrollState the sheet body scrolls with, so FAB visibility follows
        // the user's scrolling of the success text.
        val showFab by scrollState.scrollStateToState()
        // Title is left empty because the header image and headline text carry the message;
        // screenName is a fixed label separate from any displayed text.
        Screen(
            title = "",
            analyticsScreenName = "Password Reset Success",
            navigationIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_outline_arrow_back_24),
                    contentDescription = null
                )
            },
            onNavigationClick = remember(this) { { navigationStack.pop() } },
            isScrolled = showFab,
            content = {
                ImageHeaderSheetLayout(
                    image = painterResource(R.drawable.ic_lock_1),
                    bodyContent = {
                        PrimaryButton(
                            title = stringResource(R.string.intro_return_to_browsing),
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onClick = remember(this) { ResetPasswordSuccessAction(this@ResetPasswordSuccessScreen, 0) }
                        )
                    },
                    headerContent = {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .verticalScroll(scrollState),
                            verticalArrangement = Arrangement.spacedBy(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The three texts share one scrolling column so long translations stay
                            // reachable on small screens instead of being clipped under the header
                            // image.
                            Text(
                                text = stringResource(R.string.password_reset_success_title),
                                style = TextStyles.headlineLarge
                            )
                            // This paragraph and the one below use bodyLarge rather than the
                            // headline style, so only the first text reads as a title. The 24 dp
                            // spacing of the column separates all three.
                            Text(
                                text = stringResource(R.string.password_reset_success_support),
                                style = TextStyles.bodyLarge
                            )
                            // This last text sits at the bottom of the scrolling column, so on
                            // short screens it is the part the user scrolls to reach.
                            Text(
                                text = stringResource(R.string.password_reset_success_keep_secure),
                                style = TextStyles.bodyLarge,
                            )
                        }
                    }
                )
            }
        )
    }
}
