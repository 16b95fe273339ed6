package com.braridex.point.features.compose

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserSessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WebViewFactory(
    private val url: String?,
    private val scope: CoroutineScope,
    private val onNavigation: ((Uri) -> Unit)?,
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val router: Router,
    private val userSessionManager: UserSessionManager,
) : (Context) -> WebView {
    /**
     * Builds a full-size WebView, sets it up, starts loading the url and also launches
     * injectSessionToken in the given scope (a missing or expired token leaves the page signed out).
     */
    override fun invoke(context: Context): WebView {
        val webView = WebView(context)
        webView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

        // Configure WebView settings
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
            // LOAD_NO_CACHE makes every load go to the network and skip the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            // A fixed user agent string; anything that tells this client apart by user agent
            // depends on this exact text.
            userAgentString = "okhttp/4.12.0 Example Mobile Webview"
        }

        // Set WebViewClient
        webView.webViewClient =
            WebViewNavigationClient(
                onUrlVisited = onNavigation,
                navigationStack = navigationStack,
                organizationId = organizationId,
                router = router
            )

        // Load the URL
        url?.let { webView.loadUrl(it) }
        // This launch runs after loadUrl has been called, so the token goes to a WebView that is
        // already loading. It lives as long as scope, not the view.
        scope.launch { runCatching { injectSessionToken(userSessionManager, webView) } }

        return webView
    }
}
