/*
 * Lets a developer pick which backend environment the app talks to and, for the development
 * environment, edit the server address. The screen keeps two Compose state holders that are filled
 * once, when the object is built, from BackendEnvironmentConfigurationManager and the app
 * preferences. UI controls write only to these states. Content registers OnChangeSkipFirst
 * handlers that pass each changed value back to the manager. This means the manager is updated
 * through state changes, never directly from a click or a keystroke.
 */
package com.braridex.point.features.intro

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.BoxedTextField
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.compose.lifecycle.OnChangeSkipFirst
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.ServerEnvironment
import com.braridex.point.managers.SharedPreferencesManager
import timber.log.Timber

class DebugMenuScreen(
    val navigationStack: NavigationStack,
): Destination {

    /**
     * This is read only once, at construction, so a later change made to the manager elsewhere
     * does not show here until a new screen instance is created.
     */
    val environmentState = mutableStateOf(BackendEnvironmentConfigurationManager.environment)
    val addressState = mutableStateOf(
        TextFieldValue(
            BackendEnvironmentConfigurationManager.getDevelopmentAddress() +
                    ":${
                        SharedPreferencesManager.getAppPreferences().getInt(
                            "DEVELOPMENT_PORT",
                            3000
                        )
                    }"
        )
    )

    @Composable
    override fun Content() {
        // Receives the whole field text, port included, on every edit. While typing, it can see
        // partial values such as "10.0." or "host:". Any Throwable from the manager is caught and
        // logged, so a malformed intermediate value does not crash the screen.
        OnChangeSkipFirst(addressState.value.text) {
            try {
                BackendEnvironmentConfigurationManager.setDevelopmentAddress(it)
            } catch (e: Throwable) {
                Timber.e("Failed to set dev environment: $e")
            }
        }

        // The segment clicks only set environmentState. This handler is what actually switches the
        // backend.
        OnChangeSkipFirst(environmentState.value) {
            BackendEnvironmentConfigurationManager.setEnvironment(it)
        }

        // The title is empty, and back navigation pops this destination off the stack.
        Screen(
            "",
            topBarColor = Color.Unspecified,
            onNavigationClick = { navigationStack.pop() },
            analyticsScreenName = "Debug Menu",
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 24.dp,
                    ),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Environment header
            Text(
                    text = "Backend environment",
                    style = TextStyles.headlineLarge,
            )

            // Environment.
                Row(
                    modifier = Modifier
                        .height(34.dp)
                        .fillMaxWidth()
                        .background(
                            color = Colors.paletteL,
                            shape = RoundedCornerShape(8.dp),
                        ),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This list sets the left-to-right order of the segments. Each segment has
                    // weight 1f, so the three split the row width equally.
                    listOf(
                        ServerEnvironment.PRODUCTION,
                        ServerEnvironment.STAGING,
                        ServerEnvironment.DEVELOPMENT,
                    ).forEach { environment ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .padding(2.dp)
                                .background(
                                    color = if (environmentState.value ==
                                        environment
                                    ) {
                                        // Only the segment equal to the current state gets the
                                        // half-transparent highlight. All others stay transparent.
                                        Colors.paletteB.copy(alpha = 0.5f)
                                    } else {
                                        Color.Transparent
                                    },
                            shape = RoundedCornerShape(6.dp)
                            )
                            .clip(
                                shape = RoundedCornerShape(6.dp)
                            )
                            .withOptionalClick({
                                // Setting the state redraws the highlight and also triggers the
                                // environment handler registered above.
                                environmentState.value = environment
                            }),
                            contentAlignment = Alignment.Center
                        ) {
            // The label is the enum name in lower case. For example, PRODUCTION is shown as
            // "production".
            Text(
                                text = environment.name.lowercase(),
                                style = TextStyles.labelLarge.copy(
                                    color = Colors.checkedBackground,
                                ),
                            )
                        }
                    }
                }

                // Development address configuration (only shown when DEVELOPMENT environment is selected).
                AnimatedVisibility(
                    visible = environmentState.value == ServerEnvironment.DEVELOPMENT,
                ) {
                    // The field edits addressState directly, so each keystroke reaches the address
                    // handler at the top of Content. It is hidden unless DEVELOPMENT is selected,
                    // but addressState itself is kept while it is hidden.
                    BoxedTextField(
                        textState = addressState,
                        label = "Development backend address",
                    )
                }
            }
        }
    }
}
