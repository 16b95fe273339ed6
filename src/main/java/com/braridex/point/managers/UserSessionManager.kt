/*
 * Holds the signed-in user's tokens and a session state that other code can read or observe. On
 * construction it restores the token from app preferences in a main-scope coroutine and sets
 * VALID_FOREGROUND, VALID_BACKGROUND or INVALID. It then follows app foreground and background
 * events from RxBus. Sign-in and refresh both go through the lazily built AuthService and
 * storeToken, which writes preferences and the in-memory token together. clearSession wipes both,
 * sets INVALID and tries to revoke the old refresh token in the background.
 */
package com.braridex.point.managers

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import com.braridex.point.base.ApplicationState
import com.braridex.point.base.BaseApplication
import com.braridex.point.datamodels.GrantType
import com.braridex.point.datamodels.SignInRequest
import com.braridex.point.datamodels.Token
import com.braridex.point.datamodels.TokenRequestBody
import com.braridex.point.features.main.events.AppBackgroundedEvent
import com.braridex.point.features.main.events.AppForegroundedEvent
import com.braridex.point.managers.SharedPreferencesManager.getAppPreferences
import com.braridex.point.restservices.AuthService
import com.braridex.point.restservices.MinutTooManyRequestsErrorInterceptor
import com.braridex.point.rxkotlin.RxBus
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import retrofit2.HttpException
import timber.log.Timber

class UserSessionManager {
    companion object {
        /**
         * This is a single shared instance. Creating it starts the restore coroutine and the RxBus
         * subscription in init.
         */
        val instance = UserSessionManager()
    }

    var sessionToken: SessionToken? = null
    private val configManager = BackendEnvironmentConfigurationManager
    val rateLimitInterceptor = MinutTooManyRequestsErrorInterceptor()
    /**
     * Built on the first getAuthService call through AuthServiceFactory with this manager and tag
     * 0, and the result is cast to AuthService.
     */
    private val authServiceLazy = lazy { AuthServiceFactory(this, 0).invoke() as AuthService }
    /**
     * This Compose snapshot state stays UNKNOWN until the restore coroutine finishes. It is
     * declared above init, so it already exists when init sets it.
     */
    private val sessionState = mutableStateOf(UserSessionState.UNKNOWN)

    suspend fun requestTokenRefresh() {
        Timber.d("Request token refresh")
        val signInRequest =
            SignInRequest(
                configManager.environment.clientId,
                configManager.environment.clientSecret,
            )
        signInRequest.setRefreshGrantType()
        // With no stored token there is nothing to refresh, so the session is cleared and the
        // method returns without a network call.
        val refreshToken =
            sessionToken?.refreshToken ?: run {
                clearSession()
                return
            }
        signInRequest.refreshToken = refreshToken
        // An empty refresh token is handled the same way as a missing one.
        if (signInRequest.refreshToken?.isEmpty() == true) {
            clearSession()
            return
        }
        try {
            val token = (getAuthService().signIn(signInRequest))
            Timber.d("Token refresh success, access token count ${token.accessToken.length}")
            storeToken(token)
        } catch (e: Throwable) {
            Timber.e("Refresh token failed: $e")
            // Only 401 and 403 responses end the session. Network errors and other HTTP codes
            // leave the current token and state untouched.
            if (e is HttpException) {
                if (e.code() == 403 || e.code() == 401) {
                    clearSession()
                }
            }
        }
    }

    fun getAuthService(): AuthService = authServiceLazy.value

    init {
        val disposable = CompositeDisposable()

        // Restore a stored session
        MainScope().launch {
            // The lookups are nested, so all three strings must be present to rebuild the token. A
            // missing expiry defaults to 0.
            val sessionToken: SessionToken? = getAppPreferences().getString("USER_ID", null)?.let { userId ->
                getAppPreferences().getString("ACCESS_TOKEN", null)?.let { accessToken ->
                    getAppPreferences().getString("REFRESH_TOKEN", null)?.let { refreshToken ->
                        val timeStamp = getAppPreferences().getLong("ACCESS_TOKEN_EXPIRES_AT", 0)

                        SessionToken(userId, accessToken, refreshToken, timeStamp)
                    }
                }
            }

            if (sessionToken != null) {
                this@UserSessionManager.sessionToken = sessionToken

                // Whether the app is in the foreground at restore time decides which VALID state
                // is set.
                val state = if (BaseApplication.applicationState == ApplicationState.FOREGROUND) {
                    UserSessionState.VALID_FOREGROUND
                } else {
                    UserSessionState.VALID_BACKGROUND
                }
                setSessionState(state)
            } else {
                setSessionState(UserSessionState.INVALID)
            }
        }
        RxBus.listen().subscribe { event ->
            when (event) {
                is AppForegroundedEvent -> {
                    // Events only move between the two VALID states, so a foreground event never
                    // revives an INVALID or UNKNOWN session.
                    if (getSessionState() == UserSessionState.VALID_BACKGROUND) {
                        setSessionState(UserSessionState.VALID_FOREGROUND)
                    }
                }
                is AppBackgroundedEvent -> {
                    if (getSessionState() == UserSessionState.VALID_FOREGROUND) {
                        setSessionState(UserSessionState.VALID_BACKGROUND)
                    }
                }
            }
        }.apply {
            disposable.add(this)
        }
    }

    suspend fun signInUser(userName: String, password: String) {
        val signInRequest =
            SignInRequest(
                configManager.environment.clientId,
                configManager.environment.clientSecret,
                username = userName,
                password = password,
            )
        // signIn errors reach the caller, and in that case nothing is stored and the state is
        // unchanged.
        val token = (getAuthService().signIn(signInRequest))
        storeToken(token)
        // Sign-in always sets VALID_FOREGROUND, whatever the app's foreground state is.
        setSessionState(UserSessionState.VALID_FOREGROUND)
    }

    val userId: String?
        get() = sessionToken?.userId

    /**
     * Preferences, the in-memory token and the state are cleared synchronously. The revoke request
     * runs later on the main scope.
     */
    fun clearSession() {
        val editor = getAppPreferences().edit()
        editor.putString("USER_ID", null)
        editor.putString("ACCESS_TOKEN", null)
        editor.putString("REFRESH_TOKEN", null)
        editor.putLong("ACCESS_TOKEN_EXPIRES_AT", 0)
        editor.apply()
        // The old token is captured before it is set to null, so the coroutine below can still
        // revoke and log this user's token.
        val sessionToken = sessionToken
        this.sessionToken = null
        setSessionState(UserSessionState.INVALID)

        MainScope().launch {
            // runCatching stops a failed revoke from propagating, and the failure is only logged.
            kotlin.runCatching {
                getAuthService().revokeToken(
                    TokenRequestBody(
                        configManager.environment.clientId,
                        configManager.environment.clientSecret,
                        GrantType.PASSWORD,
                        refreshToken = sessionToken?.refreshToken,
                    ),
                )
            }
                .onSuccess {
                    Timber.d("Token revoked for user ${sessionToken?.userId}")
                }
                .onFailure {
                    Timber.d("Failed to revoke token for user ${sessionToken?.userId}: ${it.message}")
                }
        }
    }

    /**
     * Leaves a test backend: back to PRODUCTION, signed out.
     */
    fun unselectEnvironmentAndLogout() {
        // The environment switches before clearSession runs, so the revoke body built later in its
        // coroutine reads PRODUCTION's client id and secret.
        configManager.setEnvironment(ServerEnvironment.PRODUCTION)
        clearSession()
    }

    fun setSessionState(state: UserSessionState) {
        sessionState.value = state
    }

    fun getSessionState(): UserSessionState = sessionState.value

    /**
     * snapshotFlow emits the current value first and then each distinct change, and these are
     * exposed as an RxJava Observable.
     */
    fun observeSessionState() = snapshotFlow { sessionState.value }.asObservable()

    fun storeToken(token: Token) {
        val now = Date()
        // Example: expiresIn 3600 gives 3600 * 0.7 = 2520 seconds, so the stored expiry is now
        // plus 2,520,000 ms. The Double is cut to whole seconds before it is multiplied by 1000.
        val accessTokenExpiresAt = now.time + (token.expiresIn * 0.7).toLong() * 1000 // Expire the stored access token at 70% of its lifespan
        val editor = getAppPreferences().edit()
        editor.putString("USER_ID", token.userId)
        editor.putString("ACCESS_TOKEN", token.accessToken)
        editor.putString("REFRESH_TOKEN", token.refreshToken)
        editor.putLong("ACCESS_TOKEN_EXPIRES_AT", accessTokenExpiresAt)
        editor.apply()

        // The in-memory token gets the same shortened expiry as the stored one, so a restore after
        // a restart sees identical values.
        sessionToken =
            SessionToken(
                token.userId,
                token.accessToken,
                token.refreshToken,
                accessTokenExpiresAt,
            )
    }
}
