/*
 * Shows a fullscreen dialog that asks the user to verify their account email. The top bar has a
 * back button and a title. The body has an illustration, an explanation and a primary button for
 * sending a verification email. The back button dismisses the dialog through the presenter taken
 * from LocalFullscreenDialogPresenter. The send button launches onSendEmail in a coroutine scope
 * remembered by this composition.
 */
package com.braridex.point.features.accountsettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.IconButton
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.TopAppBar
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialog
import com.braridex.point.features.compose.navigation.LocalFullscreenDialogPresenter
import kotlinx.coroutines.launch

/**
 * A navigation destination whose Content draws the whole dialog, including its own top bar.
 */
class EmailVerificationScreen : Destination {

    @Composable
    override fun Content() {
        // Takes the presenter from the nearest provider of LocalFullscreenDialogPresenter, so
        // Content must run under such a provider for the back button to dismiss anything.
        val presenter = LocalFullscreenDialogPresenter.current
        // This scope is tied to the composition, so a running onSendEmail is cancelled when the
        // dialog leaves composition. Being remembered, it stays the same scope across
        // recompositions.
        val scope = rememberCoroutineScope()

        FullscreenDialog(
            topBar = {
                TopAppBar(
                    start = {
                        IconButton(
                            icon = R.drawable.arrow_back,
                            contentDescription = "Go Back",
                            onClick = { presenter.dismiss() },
                        )
                    },
                    center = {
                        Text("Email verification", style = TextStyles.toolbarTitle)
                    },
                )
            },
        ) {
            // The padding is 16dp horizontally and 32dp vertically. The children are spaced 16dp
            // apart and centred horizontally.
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp, 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.illus_mail),
                    contentDescription = "",
                    modifier = Modifier.size(160.dp),
                )

                // With spacedBy(16.dp) adding a gap on each side, this spacer makes the space
                // between the illustration and the text 16 + 16 + 16 = 48dp.
                Spacer(Modifier.height(16.dp))

                // TextAlign.Start aligns the lines within the text's own width, while the column
                // still centres the text block itself.
                Text(
                    "You need to verify the email address used for your account.",
                    style = TextStyles.body,
                    textAlign = TextAlign.Start,
                )

                // Each tap launches a new coroutine, so repeated taps can run onSendEmail more
                // than once at the same time.
                PrimaryButton(
                    onClick = {
                        scope.launch {
                            onSendEmail()
                        }
                    }
                ) {
                    Text("Send a verification email")
                }
            }
        }
    }

    suspend fun onSendEmail() {
    }
}
