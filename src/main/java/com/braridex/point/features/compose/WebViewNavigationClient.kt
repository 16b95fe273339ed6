/*
 * Turns page changes inside the web view into native navigation. Every history update is parsed,
 * reported to the optional listener and matched by path against a fixed set of routes. A match
 * switches the router's selected tab, resets that tab's stack and usually pushes one screen built
 * with the shared navigation stack and organization id. Branches are tested top to bottom, so
 * exact paths such as the call-assist route are matched before the broader prefix checks that
 * follow.
 */
package com.braridex.point.features.compose

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.dashboard.DashboardScreen
import com.braridex.point.features.home.homeoverview.HomeScreen
import com.braridex.point.features.home.homeslist.HomesListScreen
import com.braridex.point.features.main.BottomNavigationTab
import com.braridex.point.features.organization.members.OrganizationMembersScreen
import com.braridex.point.features.settings.SettingsScreen
import com.braridex.point.features.settings.callassist.CallAssistActivateScreen
import com.braridex.point.features.settings.integrations.IntegrationsScreen
import com.braridex.point.managers.Router
import timber.log.Timber

class WebViewNavigationClient(
    private val onUrlVisited: ((Uri) -> Unit)?,
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val router: Router,
) : WebViewClient() {
    /**
     * Runs for every history update, reloads included, because isReload is not consulted, so
     * reloading a routed page repeats the tab switch and the push.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        Timber.i("doUpdateVisitedHistory view url ${view?.url} url $url")
        if (url != null) {
            val parsedUri = Uri.parse(url)
            if (parsedUri != null) {
                // The listener hears every parsed URL, including ones that fall through to the
                // unknown branch.
                onUrlVisited?.invoke(parsedUri)

                // A URI with no path, such as an opaque one, fails every comparison and lands in
                // the unknown branch.
                when {
                    parsedUri.path == "/call-assist/activate" -> {
                        router.selectedTab = BottomNavigationTab.SETTINGS
                        router.resetTabStack(BottomNavigationTab.SETTINGS)
                        navigationStack.push(
                            CallAssistActivateScreen(
                                navigationStack = navigationStack,
                                organizationId = organizationId,
                                isOnboarding = false
                            )
                        )
                    }
                    // This is a prefix test: both /settings and /settings/profile open the
                    // settings screen, as would any path that merely begins with those characters.
                    parsedUri.path?.startsWith("/settings") == true -> {
                        router.selectedTab = BottomNavigationTab.SETTINGS
                        router.resetTabStack(BottomNavigationTab.SETTINGS)
                        navigationStack.push(
                            SettingsScreen(
                                navigationStack = navigationStack,
                                organizationId = organizationId,
                            )
                        )
                    }
                    parsedUri.path?.startsWith("/homes") == true -> {
                        // The tab is selected and its stack reset before the screen is pushed, in
                        // the same order as the other routed branches.
                        router.selectedTab = BottomNavigationTab.HOMES

                        router.resetTabStack(BottomNavigationTab.HOMES)

                        val webviewUrl = parsedUri
                        // pathSegments drops the leading slash, so /homes/x/h42 gives [homes, x,
                        // h42] and homeId h42, while /homes/abc has only two segments and opens
                        // the homes list.
                        val homeId = webviewUrl.pathSegments.getOrNull(2)
                        if (homeId.isNullOrBlank()) {
                            navigationStack.push(
                                HomesListScreen(
                                    navigationStack = navigationStack,
                                    organizationId = organizationId,
                                )
                            )
                        } else {
                            navigationStack.push(
                                HomeScreen(
                                    navigationStack = navigationStack,
                                    organizationId = organizationId,
                                    homeId = homeId,
                                )
                            )
                        }
                    }
                    parsedUri.path == "/dashboard" -> {
                        router.selectedTab = BottomNavigationTab.DASHBOARD
                        router.resetTabStack(BottomNavigationTab.DASHBOARD)
                        navigationStack.push(
                            DashboardScreen(
                                navigationStack = navigationStack,
                                organizationId = organizationId,
                            )
                        )
                    }
                    parsedUri.path == "/integrations" -> {
                        router.selectedTab = BottomNavigationTab.SETTINGS
                        router.resetTabStack(BottomNavigationTab.SETTINGS)
                        navigationStack.push(
                            IntegrationsScreen(
                                navigationStack = navigationStack,
                                organizationId = organizationId,
                            )
                        )
                    }
                    // Only switches to the Settings tab and resets its stack; no screen is pushed.
                    parsedUri.path == "/guest-connect" -> {
                        router.selectedTab = BottomNavigationTab.SETTINGS
                        router.resetTabStack(BottomNavigationTab.SETTINGS)
                    }
                    // If the router holds no Settings stack, the tab still switches but nothing is
                    // pushed.
                    parsedUri.path == "/organization" -> {
                        router.selectedTab = BottomNavigationTab.SETTINGS
                        router.resetTabStack(BottomNavigationTab.SETTINGS)
                        // Pushed on the Settings tab's stack, the tab now shown (not the web view's own).
                        router.navigationStacks[BottomNavigationTab.SETTINGS]?.let { settingsStack ->
                        settingsStack.push(
                            OrganizationMembersScreen(
                                navigationStack = settingsStack,
                                organizationId = organizationId,
                            )
                        ) }
                    }
                    // Matching here keeps account pages out of the unknown-redirect log.
                    parsedUri.path?.startsWith("/account") == true -> {
                        // Account pages stay in the web view without native navigation
                    }
                    else -> {
                        // Unmatched paths cause no navigation; they are written to standard output
                        // and logged as an error.
                        println("Unknown redirect: $parsedUri")
                        Timber.e("\"Unknown redirect: $parsedUri\"")
                    }
                }
            }
        }
        // Called after routing, and also when url is null.
        super.doUpdateVisitedHistory(view, url, isReload)
    }
}
