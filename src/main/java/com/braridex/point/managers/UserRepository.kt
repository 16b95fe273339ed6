/*
 * Keeps the signed-in user in a Compose state value and keeps it in step with the server and with
 * local settings. getUser and updateUser call the API on the IO dispatcher and write the result
 * into userState. observeUser and a collector started in init react to every change; the collector
 * stores the Fahrenheit flag and broadcasts TemperatureUnitChangeEvent. Session state drives the
 * rest: entering VALID_FOREGROUND refreshes the user and fills in a missing temperature unit or
 * language, and UNKNOWN clears the user. Foreground and timezone events on RxBus also trigger a
 * refresh.
 */
package com.braridex.point.managers

import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.text.format.DateUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import com.braridex.point.datamodels.TemperatureUnit
import com.braridex.point.datamodels.User
import com.braridex.point.features.main.events.AppForegroundedEvent
import com.braridex.point.features.main.events.TemperatureUnitChangeEvent
import com.braridex.point.features.main.events.TimezoneChangeEvent
import com.braridex.point.restservices.ApiManager
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.utils.ApplicationConstants
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.withContext
import timber.log.Timber

class UserRepository {
    val rxBus = RxBus
    private val restService = ApiManager.instance.restService
    private val minutApiService = ApiManager.instance.minutApiService
    private val userSessionManager = UserSessionManager.instance
    private val sharedPreferencesManager = SharedPreferencesManager
    private val disposables = CompositeDisposable()

    /**
     * Holds the current user. It is null until the first fetch succeeds and again once the session
     * becomes UNKNOWN. Readers pick up changes through snapshotFlow, so a write here reaches both
     * observeUser and the preference sync below.
     */
    private val userState: MutableState<User?> = mutableStateOf(null)

    /**
     * True means the user prefers Fahrenheit. It starts from the stored preference, so the right
     * unit is known before any network fetch, and it is mirrored into ApplicationConstants on
     * every change.
     */
    var useCustomTemperatureUnit = false
        private set

    init {
        useCustomTemperatureUnit = SharedPreferencesManager.getAppPreferences().getBoolean(
            "POINT_USE_CUSTOM_TEMPERATURE_UNIT",
            false
        )
        ApplicationConstants.useCustomTemperatureUnit = useCustomTemperatureUnit
        // The preference is rewritten and the event sent only when the fetched unit differs from
        // the stored flag. If a user with CELSIUS arrives while the flag is true, the flag becomes
        // false and one TemperatureUnitChangeEvent goes out. Null users, for example after logout,
        // are skipped.
        CoroutineScope(Dispatchers.Default).launch {
            snapshotFlow { userState.value }.collect {
                if (it == null) return@collect
                val userPrefersFahrenheit = it.temperatureUnit == TemperatureUnit.FAHRENHEIT

                if (useCustomTemperatureUnit != userPrefersFahrenheit) {
                    val editor = sharedPreferencesManager.getAppPreferences().edit()
                    editor.putBoolean(
                        "POINT_USE_CUSTOM_TEMPERATURE_UNIT",
                        userPrefersFahrenheit
                    )
                    editor.apply()

                    useCustomTemperatureUnit = userPrefersFahrenheit
                    ApplicationConstants.useCustomTemperatureUnit = useCustomTemperatureUnit
                    TemperatureUnitChangeEvent().apply {
                        rxBus.send(this)
                    }
                }
            }
        }

        // This reacts to session transitions for the lifetime of the process and is never tied to
        // a screen's scope.
        GlobalScope.launch {
            snapshotFlow { userSessionManager.getSessionState() }.collect { state ->
                when (state) {
                    UserSessionState.VALID_FOREGROUND -> {
                        refresh()
                        // Started on every transition to VALID_FOREGROUND, so each login runs the
                        // default checks once.
                        CoroutineScope(Dispatchers.Default).launch {
                            // This suspends until a user with an id is loaded, usually by the
                            // refresh just above.
                            val user = snapshotFlow { userState.value }
                                .first { it?.userId != null } ?: return@launch

                            // Wait a moment before checking the user's settings.
                            delay(DateUtils.SECOND_IN_MILLIS * 2)
                            // The unit is set only when the server has none. A locale using the US
                            // measurement system gets FAHRENHEIT, and any other system, UK
                            // included, gets CELSIUS. The updateUser response then flows through
                            // userState into the preference collector.
                            if (user.temperatureUnit == null || user.temperatureUnit == TemperatureUnit.UNKNOWN) {
                                // Fall back on the measurement system of the current locale.
                                val newTemperatureUnit =
                                    if (LocaleData.getMeasurementSystem(ULocale.getDefault()) == LocaleData.MeasurementSystem.US) {
                                        TemperatureUnit.FAHRENHEIT
                                    } else {
                                        TemperatureUnit.CELSIUS
                                    }
                                Timber.d("Preferred temperature unit not set for user, will set $newTemperatureUnit")
                                try {
                                    updateUser(
                                        user.userId!!,
                                        UpdateUserBody(temperatureUnit = newTemperatureUnit)
                                    )
                                } catch (e: Throwable) {
                                    Timber.e("Failed to set user temperature ${e}")
                                }
                            }

                            val currentLanguage = user.language
                            // If the stored language resolves to a supported language, nothing is
                            // changed.
                            if (currentLanguage != null && Language.supportedLanguages.any { supportedLanguage ->
                                    supportedLanguage == Language.fromCode(
                                        currentLanguage
                                    )
                                }) {
                                return@launch
                            }
                            val desiredLanguage = ULocale.getDefault().language
                            // The language is matched by the locale's language code. For example,
                            // a default locale whose language is "de" picks the supported entry
                            // with code "de" if one exists, and English otherwise.
                            val newLanguage =
                                Language.supportedLanguages.firstOrNull { language -> language.code == desiredLanguage }
                                    ?: Language.English.instance
                            Timber.d("Will set user language to: $newLanguage")
                            try {
                                updateUser(user.userId!!, UpdateUserBody(language = newLanguage.code))
                            } catch (e: Throwable) {
                                Timber.e("Failed to set user language ${e}")
                            }
                        }
                    }

                    UserSessionState.UNKNOWN -> {
                        disposables.clear()
                        userState.value = null
                    }

                    else -> {}
                }
            }
        }

        // withLatestFrom emits only after the session observable has produced a value, so events
        // sent before then are dropped.
        RxBus.listen()
            .withLatestFrom(userSessionManager.observeSessionState()) { event: Any, session: Any -> Pair(event, session) }
            .filter { (event: Any, _: Any) -> event is AppForegroundedEvent || event is TimezoneChangeEvent }
            .map { pair: Pair<Any, Any> ->
                when {
                    pair.first is AppForegroundedEvent -> "APPLICATION SHOW EVENT"
                    pair.first is TimezoneChangeEvent -> "TIME_ZONE_CHANGED EVENT"
                    else -> "UNRECOGNIZED_EVENT"
                }
            }
            .subscribe { refresh() }.apply {
                // Kept in its own container, so clearing [disposables] leaves it running.
                CompositeDisposable().add(this)
            }
    }

    /**
     * Returns the cached value without contacting the server.
     */
    fun getUserState(): User? {
        return userState.value
    }

    /**
     * Throws NoUserId when no session user id exists. On success the fetched user replaces
     * userState, which notifies all state observers.
     */
    suspend fun getUser(): User? {
        val userId = userSessionManager.userId ?: throw UserRepositoryError.NoUserId
        val user = withContext(Dispatchers.IO) {
            minutApiService.getUser(userId)
        }
        userState.value = user
        return user
    }

    /**
     * snapshotFlow emits the current value first and then each change that is not equal to the
     * previous one. filterNotNull keeps logout from reaching subscribers as an emission.
     */
    fun observeUser(): Observable<User> {
        return snapshotFlow { userState.value }
            .filterNotNull()
            .asObservable()
    }

    /**
     * This returns immediately. Any failure, including a missing user id or a network error, is
     * swallowed, and userState keeps its previous value.
     */
    fun refresh() {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                getUser()
            } catch (e: Throwable) {
                return@launch
            }
            try {
                Timber.d("User refreshed")
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * The server response replaces the cached user, so a null response also clears userState.
     */
    suspend fun updateUser(userId: String, updates: UpdateUserBody): User? {
        val user = withContext(Dispatchers.IO) {
            minutApiService.updateUser(userId, updates)
        }
        userState.value = user
        return user
    }

    companion object {
        /**
         * The instance is created the first time the companion object is used. From that point
         * init starts its session, preference and RxBus listeners, so only this instance should be
         * used.
         */
        val instance = UserRepository()
    }
}
