/*
 * Acts as the root screen, choosing what to show from two statuses. The first is whether this app
 * version may run; the second is whether a user session exists. Content reads
 * appVersionStatusModel.status for the top-level branch and the UserSessionManager state for the
 * inner one, showing a progress indicator while either is UNKNOWN. Version check failures are
 * written to versionDialogState, which one alert dialog at the end of Content displays. A
 * dashboard intent that carries impersonation details replaces the current session, and the
 * resulting state change moves the screen onto the session branch.
 */
package com.braridex.point.features.main

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.lightColors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.braridex.point.datamodels.Token
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextButton
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.intro.IntroScreen
import com.braridex.point.managers.AppVersionStatus
import com.braridex.point.managers.AppVersionStatusDialog
import com.braridex.point.managers.AppVersionStatusModel
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.DefaultDataStore
import com.braridex.point.managers.Router
import com.braridex.point.managers.ServerEnvironment
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.UserSessionState
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.LocalDefaultDataStoreProvider
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.addSeconds
import timber.log.Timber
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope

/**
 * Reading this local with no provider throws; Content provides the analytics manager under it for
 * everything it draws.
 */
val LocalAppState = compositionLocalOf<AnalyticsManager> { error("Analytics manager not set") }

class MinutApp : Destination {

    internal val appVersionStatusModel = AppVersionStatusModel()
    val userSessionManager = UserSessionManager.instance
    val analyticsManager = AnalyticsManager.instance
    val backendEnvironmentConfig = BackendEnvironmentConfigurationManager
    val router = Router.instance
    /**
     * Set to a failure dialog when the version check throws, and read by the alert dialog at the
     * end of Content.
     */
    val versionDialogState = mutableStateOf<SimpleDialog?>(null)
    /**
     * A var so that an INVALID session state can swap in a new container, and the next valid
     * session does not reuse the previous one's.
     */
    var userSessionContainer = UserSessionContainer()
    val navigationStack = NavigationStack()

    /**
     * Cancellation is swallowed so it never turns into a failure dialog; any other throwable is
     * logged and stored as a failure dialog for Content to show.
     */
    suspend fun refreshAppVersionStatus() {
        try {
            appVersionStatusModel.checkVersionStatus()
        } catch (cancelled: CancellationException) {
            // ok
        } catch (failure: Throwable) {
            Timber.e("Failed to refresh app version status: $failure")
            versionDialogState.value = AppVersionStatusDialog.FailedToLoadAppVersionStatus(failure)
        }
    }

    /**
     * The retry action runs with a child scope; coroutineScope returns only after coroutines
     * launched in that scope finish, and rethrows their failures here.
     */
    suspend fun handleDialogResult(dialog: SimpleDialog) {
        coroutineScope { AppVersionStatusDialogRetryAction(dialog, this@MinutApp)(this) }
    }

    @Composable
    override fun Content() {
        // Tied to this composition, so coroutines started by the dialog handler and the reset
        // button are cancelled when Content leaves.
        val scope = rememberCoroutineScope()
        OnAppearAndActivityResume {
            refreshAppVersionStatus()
        }

        // Only INVALID reacts: the stack is unwound to the intro screen, refilled if that leaves
        // it empty, and the session container replaced.
        OnChange(userSessionManager.getSessionState()) { state ->
            when (state) {
                UserSessionState.INVALID -> {
                    navigationStack.popUntil(IntroScreen::class)
                    // Checked after popUntil, so an intro screen is pushed only when the stack is
                    // empty after unwinding, and a stack that still holds screens gets no second
                    // entry.
                    if (navigationStack.currentStack.isEmpty()) navigationStack.push(IntroScreen(navigationStack))
                    userSessionContainer = UserSessionContainer()
                }

                else -> {
                    // noop
                }
            }
        }

        // DefaultDataStore is built from the current Android context, and the analytics manager
        // goes under LocalAppState.
        CompositionLocalProvider(
            LocalAppState provides analyticsManager,
            LocalDefaultDataStoreProvider provides DefaultDataStore(LocalContext.current)
        ) {
            MaterialTheme(colors = lightColors(primary = Colors.primary, background = Colors.background)) {
                // Reading the state value here recomposes this branch when the version status
                // changes. BLOCKED shows only the unsupported screen, while ACTIVE and DEPRECATED
                // both go on to the session check.
                when (appVersionStatusModel.status.value) {
                    AppVersionStatus.BLOCKED -> {
                        AppVersionNotSupportedScreen()
                    }

                    AppVersionStatus.ACTIVE,
                    AppVersionStatus.DEPRECATED -> {
                        OnAppearAndActivityResume {
                            // Only a Dashboard intent with non-null impersonation details acts;
                            // any other intent leaves the current session untouched.
                            val intent = router.screenSelectionIntent
                            if (intent is ScreenSelectionIntent.Dashboard) {
                                val impersonateDetails = intent.impersonateDetails
                                if (impersonateDetails != null) {
                                    // The old session is cleared and the environment switched
                                    // before the new token is stored. The state is set last, so
                                    // the session branch is chosen only once token and environment
                                    // are in place.
                                    userSessionManager.clearSession()
                                    backendEnvironmentConfig.setEnvironment(impersonateDetails.environment)
                                    // Impersonated sessions get a token valid for 15 minutes
                                    val sessionTimeout = 900L
                                    userSessionManager.storeToken(
                                        Token(
                                            sessionTimeout,
                                            impersonateDetails.accessToken,
                                            impersonateDetails.userId
                                        )
                                    )
                                    userSessionManager.setSessionState(UserSessionState.VALID_FOREGROUND)
                                }
                            }
                        }
                        // UNKNOWN waits with a spinner, INVALID shows the intro navigation stack,
                        // and both valid states share the session container.
                        when (userSessionManager.getSessionState()) {
                            UserSessionState.UNKNOWN -> {
                                SmallProgressIndicator(Modifier.fillMaxSize())
                            }

                            UserSessionState.INVALID -> {
                                navigationStack.Content()
                            }

                            UserSessionState.VALID_BACKGROUND,
                            UserSessionState.VALID_FOREGROUND -> {
                                userSessionContainer.Content()
                            }
                        }
                    }

                    AppVersionStatus.UNKNOWN -> {
                        Box(contentAlignment = Alignment.Center) {
                            SmallProgressIndicator(Modifier.fillMaxSize())
                            // The reset button appears only off PRODUCTION, so production users
                            // see just the spinner while the status is UNKNOWN.
                            if (backendEnvironmentConfig.environment != ServerEnvironment.PRODUCTION) {
                                Box(Modifier.align(Alignment.BottomCenter).padding(bottom = 40.dp)) {
                                    TextButton(
                                        title = "Reset BE environment",
                                        onClick = DrawerOrProductionEnvAction(this@MinutApp, scope)
                                    )
                                }
                            }
                        }
                    }

                }

                // Placed after the status branch, so the version dialog can appear over any of
                // them, the blocked screen included.
                simpleAlertDialog(
                    versionDialogState,
                    onConfirm = DialogResultHandler(scope, this@MinutApp, 0),
                )
            }
        }
    }
}
