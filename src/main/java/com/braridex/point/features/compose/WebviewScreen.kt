/*
 * Hosts a web page inside Compose and logs the signed-in user into it. The screen wraps a WebView
 * built by a factory. injectSessionToken checks the stored session token and passes it to
 * injectAccessToken, which keeps calling the page's login function until the page reports that the
 * function exists.
 */
package com.braridex.point.features.compose

import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserSessionError
import com.braridex.point.managers.UserSessionManager
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
fun WebviewScreen(
    url: String?,
    navigationStack: NavigationStack,
    organizationId: String,
    onNavigation: ((Uri) -> Unit)? = null,
    userSessionManager: UserSessionManager = UserSessionManager.instance,
    router: Router = Router.instance,
) {
    val scope = rememberCoroutineScope()
    // AndroidView calls the factory once to build the view, so later changes to url or the other
    // arguments do not reach an existing WebView.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = WebViewFactory(
            url = url,
            scope = scope,
            onNavigation = onNavigation,
            navigationStack = navigationStack,
            organizationId = organizationId,
            router = router,
            userSessionManager = userSessionManager
        )
    )
}

internal suspend fun injectSessionToken(manager: UserSessionManager, webView: WebView) {
    val token = withContext(Dispatchers.IO) {
        val sessionToken = manager.sessionToken ?: throw UserSessionError.NoValidSessionToken
        // Compared against Date().time in milliseconds; a token whose expiry equals the current
        // time still passes.
        if (Date().time > sessionToken.accessTokenExpiresAt) {
            throw UserSessionError.SessionAccessTokenExpired
        }
        return@withContext sessionToken.accessToken
    }

    injectAccessToken(webView, token, manager.userId)
}

suspend fun injectAccessToken(webView: WebView, accessToken: String, userId: String?) {
    val userIdRef = userId ?: ""
    val retryDelayMillis = 200L

    // Makes up to 100 attempts with 200 ms pauses, about 20 seconds plus script time. If the login
    // function never appears, the loop ends and the function returns without error.
    for (retry in 0 until 100) {
        val deferred = CompletableDeferred<Boolean>()
        val script = """
            (function() {
                if (typeof minut !== 'undefined' && typeof minut.login === 'function') {
                    minut.login({"access_token": "$accessToken", "user_id": "$userIdRef"});
                    return true;
                } else {
                    return false;
                }
            })();
        """.trimIndent()

        // WebView calls must happen on the main thread, so only the evaluation switches there,
        // while the await and the delay run in the caller's context.
        withContext(Dispatchers.Main) {
            webView.evaluateJavascript(script, BooleanValueCallback(deferred))
        }

        val loginSuccessful = deferred.await()
        if (loginSuccessful) {
            return // Exit function on successful login
        }

        delay(retryDelayMillis)
    }
}
