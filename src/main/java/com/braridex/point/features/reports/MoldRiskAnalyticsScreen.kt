/*
 * Shows the web-based mold insights report for one organization inside a native screen. Content
 * builds the report URL from the current backend environment's web app base, then places a
 * WebviewScreen inside the shared Screen scaffold. The same organization id and the user session
 * manager are passed to the webview along with the URL. The back action pops this destination off
 * the navigation stack.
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

class MoldRiskAnalyticsScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String
) : Destination {
    private val userSessionManager = UserSessionManager.instance
    private val backendConfigurationManager = BackendEnvironmentConfigurationManager
    /**
     * Held on the instance rather than in composition, so its value outlives recomposition; the
     * scaffold's isScrolled flag reads it.
     */
    private val scrollState = ScrollState(0)

    @Composable
    override fun Content() {
        // Remembered, so the URL is built once while this content stays composed. If the base path
        // ends in /app and organizationId is 42, the result ends in
        // /app/reports/mold-insights?organization=42&applogin=1.
        val webviewUrl = remember {
            // Uri.Builder encodes each path segment and query value, so an organizationId
            // containing spaces or ampersands is escaped rather than breaking the query.
            Uri.parse(backendConfigurationManager.environment.webAppUrl)
                .buildUpon()
                .appendPath("reports")
                .appendPath("mold-insights")
                .appendQueryParameter("organization", organizationId)
                .appendQueryParameter("applogin", "1")
                .build().toString()
        }
        Screen(
            title = stringResource(R.string.mold_risk_analytics),
            analyticsScreenName = "Mold Risk Analytics",
            backgroundColor = Colors.white,
            onNavigationClick = { navigationStack.pop() },
            isScrolled = scrollState.scrollStateToState().value
        ) {
            WebviewScreen(
                url = webviewUrl,
                navigationStack = navigationStack,
                organizationId = organizationId,
                userSessionManager = userSessionManager,
            )
        }

    }
}
