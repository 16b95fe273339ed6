/*
 * Shows the organization's noise-insights web report inside the app's standard screen frame. The
 * page URL is built from the current backend environment's web app base and then handed to
 * WebviewScreen together with the session manager. The back icon pops the navigation stack.
 */
package com.braridex.point.features.reports

import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.WebviewScreen
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.UserSessionManager

/**
 * Screen to display the Noise Monitoring Analytics webview
 */

class NoiseMonitoringAnalyticsScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String
) : Destination
{
    private val userSessionManager = UserSessionManager.instance
    private val backendConfigManager = BackendEnvironmentConfigurationManager
    // The scroll state starts at offset 0 and feeds only the frame's isScrolled flag.
    private val scrollState = ScrollState(0)

    @Composable
    override fun Content() {

            val type = "noise-insights"
        // The URL is built inside remember, so it is built once per composition and a later
        // environment switch does not rebuild it while the screen stays shown. For example,
        // organization 42 appends /reports/noise-insights?organization=42&applogin=1 to the base
        // URL.
        val url = remember {
            val environment = backendConfigManager.environment
            Uri.parse(environment.webAppUrl).buildUpon()
                .appendPath("reports").appendPath(type)
                .appendQueryParameter("organization", organizationId)
                .appendQueryParameter("applogin", "1")
                .build()
                .toString()
        }


        Screen(
            title = stringResource(R.string.noise_monitoring_analytics),
            analyticsScreenName = "Noise Monitoring Analytics",
            backgroundColor = Colors.white,
            isScrolled = scrollState.scrollStateToState().value,
            onNavigationClick = { navigationStack.pop() }
        ) {
            // The remembered URL goes to the web view together with the session manager and the
            // organization id.
            WebviewScreen(
                url = url,
                navigationStack = navigationStack,
                userSessionManager = userSessionManager,
                organizationId = organizationId
            )
        }
    }
}
