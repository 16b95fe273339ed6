/*
 * Shows the screen that follows a call assist activation: a header image with a primary button,
 * and a scrollable column below it with the title and description text. The close icon and the
 * button each call a remembered action object built from the fullscreen dialog presenter. The
 * button's action also gets this screen and a coroutine scope. One ScrollState field both scrolls
 * the column and feeds Screen's isScrolled flag.
 */
package com.braridex.point.features.settings.callassist

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.managers.Router

class CallAssistActivationSuccessScreen(
    val organizationId: String,
    val enabled: Boolean
) : Destination {
    /**
     * Public so that actions holding this screen, such as PresetsNavigationAction, can change tabs
     * and stacks through the shared Router.
     */
    val router = Router.instance
    /**
     * Kept on the instance rather than remembered, so the scroll position lasts as long as this
     * Destination object, and the column and the top bar read the same state.
     */
    val scrollState = ScrollState(0)

    @Composable
    override fun Content() {
        val fullscreenDialogPresenter = fullscreenDialogLocal.current
        val scope = rememberCoroutineScope()

        // Keyed on the presenter so recompositions reuse one action object; a new presenter from
        // fullscreenDialogLocal builds a new one.
        val onButtonClick = remember(fullscreenDialogPresenter) {
            DismissDialogAction(fullscreenDialogPresenter, 1)
        }
        Screen(
            title = "",
            analyticsScreenName = "Call Assist Activate Success",
            navigationIcon = { Icon(imageVector = Icons.Default.Close, contentDescription = null) },
            onNavigationClick = { onButtonClick.invoke() },
            isScrolled = scrollState.scrollStateToState().value,
            content = {
                ImageHeaderSheetLayout(
                    painterResource(R.drawable.img_phone_coffee), // image
                    { // Button
                        // rememberCoroutineScope ties scope to this composition, so coroutines the
                        // action launches through it are cancelled once Content leaves. A change
                        // to any key rebuilds the action.
                        val onClick = remember(this, scope, fullscreenDialogPresenter) {
                            CallAssistSuccessAction(
                                0,
                                fullscreenDialogPresenter,
                                this@CallAssistActivationSuccessScreen,
                                scope
                            )
                        }

                        PrimaryButton(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onClick = { onClick.invoke() },
                            title = stringResource(R.string.assistant_cta_call_assist)
                        )
                    }
                ) { // content
                    // verticalScroll lets the text column scroll, with 24dp between the two texts.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .verticalScroll(scrollState),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(id = R.string.assistant_title_call_assist),
                            style = TextStyles.headlineLarge
                        )

                        Text(
                            text = stringResource(id = R.string.assistant_desc_call_assist),
                            style = TextStyles.bodyLarge
                        )
                    }
                }
            }
        )
    }
}
