/*
 * Draws the intro screen for the Wi-Fi install flow. It shows either a full-size progress
 * indicator or an illustration with explanatory text, a "more information" link and a button to
 * Wi-Fi settings. The second message depends on whether the configuration is an enrollment or a
 * network update. The link opens a support article through SupportLinkAction. The button hands
 * control back to the fragment through openWiFiSettings. The screen holds no state of its own
 * beyond the remembered link lambda, so it redraws entirely from its parameters.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.ProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.devices.deviceinstall.SupportLinkAction
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType

@Composable
fun InstallIntroScreen(
    context: Context?,
    configurationType: ConfigurationType,
    installIntroFragment: InstallIntroFragment,
    loading: Boolean,
) {
    Box(
        Modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier.padding(horizontal = 40.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // While loading, only the indicator is shown and none of the content below is
            // composed.
            if (loading) {
                ProgressIndicator(Modifier.fillMaxSize())
            } else {
                // This spacer and the weight-1 spacer further down share the Column's leftover
                // height in a 0.5 : 1 ratio. With 300 dp to spare, 100 dp goes above the image and
                // 200 dp below the text, placing the content toward the top.
                Spacer(Modifier.weight(0.5f))

                Image(
                    painter = painterResource(R.drawable.install_intro_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .height(250.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(20.dp)
                )

                Text(
                    text = stringResource(id = R.string.connection_to_ap),
                    modifier = Modifier.padding(top = 20.dp),
                    style = TextStyles.body
                )

                // Each of the two ConfigurationType cases maps to its own explanation. An Enroll
                // configuration says the device is already enrolled, and UpdateNetwork says the
                // network connection was lost.
                @StringRes
                val messageId = when (configurationType) {
                    is ConfigurationType.Enroll -> R.string.connection_to_already_enrolled
                    is ConfigurationType.UpdateNetwork -> R.string.connection_network_lost
                }

                Text(
                    text = stringResource(id = messageId),
                    style = TextStyles.body
                )

                Spacer(Modifier.weight(1f))

                val buttonModifier = Modifier
                    .defaultMinSize(minHeight = 32.dp)

                // Keyed on context so the lambda is recreated only when the context changes; it opens
                // the install help article.
                val openLinkDialog: () -> Unit = remember(context) {
                    { SupportLinkAction(context, 0).invoke() }
                }
                // The link shares the button modifier's 32 dp minimum height, giving it a larger
                // tap area than the bare text.
                Text(
                    text = stringResource(id = R.string.more_information),
                    modifier = buttonModifier.withOptionalClick(onClick = openLinkDialog),
                    style = TextStyles.link
                )

                // The click is forwarded to the fragment instead of launching settings here, so
                // the fragment decides how settings are opened.
                PrimaryButton(
                    title = stringResource(R.string.go_to_wifi_settings),
                    modifier = Modifier.padding(
                        top = 20.dp,
                        bottom = dimensionResource(R.dimen.activity_vertical_margin)
                    ),
                    onClick = { installIntroFragment.openWiFiSettings() }
                )
            }
        }
    }
}
