/*
 * Turns each incoming Intent into a ScreenSelectionIntent for the shared Router, and registers the
 * device's Firebase push token whenever Play services are available. The app UI is composed once
 * in onCreate. Intents are resolved both in onNewIntent and on every onResume.
 * resolveScreenSelectionIntent first tries VIEW deep links by their first path segment, then
 * local-notification extras, then push payload extras, and finally plain organization and home id
 * extras. Each matched source is cleared from the Intent it was read from, so resolving that
 * Intent again returns null and the same screen is not selected twice.
 */
package com.braridex.point.features.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.braridex.point.datamodels.getSecondOrNull
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.LocaleManager
import com.braridex.point.managers.Router
import com.braridex.point.managers.ServerEnvironment
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.fcm.RemoteMessageData
import com.braridex.point.managers.notifications.localnotifications.LocalNotificationWorker.LocalNotificationAction
import timber.log.Timber

/**
 * Hosts the whole Compose UI and acts as the entry point that forwards deep links and notification
 * taps to Router.instance.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Lazily created view model that supplies both the push notification manager and the router
     * state used when resolving intents.
     */
    val viewModel by viewModels<MainViewModel>()

    init {
        // Touching these forces their initialization early.
        LocaleManager.instance
        FeatureAvailabilityModel.instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so the Compose tree is responsible for
        // applying window insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppOwner.app.Content()
        }
        // Runs here and again in onResume, so on a fresh launch the token is requested twice;
        // onTokenTaskComplete must cope with repeated results.
        registerPushToken()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Resolves the delivered intent directly, because super.onNewIntent does not replace the
        // activity's stored intent and the onResume call below would not see it.
        this.resolveScreenSelectionIntent(intent)?.let { screenSelectionIntent ->
            Router.instance.screenSelectionIntent = screenSelectionIntent
        }
    }

    override fun onResume() {
        super.onResume()
        registerPushToken()
        // Runs on every resume against the stored launch intent; a launch intent that was already
        // matched has its action and data or its extras cleared, so only its first resolution
        // produces a screen selection.
        this.resolveScreenSelectionIntent(intent)?.let { screenSelectionIntent ->
            Router.instance.screenSelectionIntent = screenSelectionIntent
        }
    }

    /**
     * Requests the current FCM token asynchronously when Google Play services are usable,
     * otherwise shows the standard Play services resolution dialog for the returned status.
     */
    fun registerPushToken() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext)
        if (status == ConnectionResult.SUCCESS) {
            val pushNotificationManager = viewModel.pushNotificationManager
            // The listener fires for both success and failure, and the manager receives the whole
            // task to inspect.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                pushNotificationManager.onTokenTaskComplete(task)
            }
        } else {
            googleApiAvailability.showErrorDialogFragment(this, status, 789, null)
        }
    }

    /**
     * Checks intent sources in a fixed order and returns on the first match. Any branch that
     * cannot build a result falls through to the next check, so a deep link with no organization
     * can still be handled by its extras. A JSON parse failure ends resolution with null.
     */
    fun resolveScreenSelectionIntent(intent: Intent?): ScreenSelectionIntent? {
        intent?.let {
            val intentUriAction = it.action
            // Only VIEW intents go through deep-link path matching; notification taps skip
            // straight to the extras checks below.
            if (Intent.ACTION_VIEW == intentUriAction) {
                val urlPath = it.data?.pathSegments
                val firstPathSegment = urlPath?.getOrNull(0)

                // Organization comes from the link's query first, then from the router's current
                // selection, then from the last stored selection, so a link without the parameter
                // still targets a known organization when one exists.
                val organizationId = it.data?.getQueryParameter("organization")
                    ?: viewModel.router.selectedOrganizationId
                    ?: viewModel.router.sharedPreferencesManager.getAppPreferences().getString(
                        "LAST_SELECTED_ORGANIZATION",
                        null
                    )

                // An unrecognized or missing first segment matches no branch and falls through to
                // the extras checks.
                when (firstPathSegment) {
                    "homes" -> {
                        // Traced examples: /homes/h1/logs gives Home(org, "h1", true), /homes/h1
                        // gives Home(org, "h1", false), and /homes gives Homes(org).
                        val screenSelectionIntent = if (organizationId != null) {
                            val secondPathSegment = urlPath?.getSecondOrNull()
                            val thirdPathSegment = urlPath?.getOrNull(2)
                            when {
                                // Should open a specific home's logs.
                                secondPathSegment != null && thirdPathSegment == "logs" ->
                                    ScreenSelectionIntent.Home(
                                        organizationId,
                                        secondPathSegment,
                                        true
                                    )

                                // Should open a specific home details.
                                secondPathSegment != null -> ScreenSelectionIntent.Home(
                                    organizationId,
                                    secondPathSegment,
                                    false
                                )

                                // Should select the Homes page.
                                else -> ScreenSelectionIntent.Homes(organizationId)
                            }
                        } else null

                        // Clearing action and data makes later resolutions of this same Intent
                        // skip the deep-link path.
                        if (screenSelectionIntent != null) {
                            it.action = null
                            it.data = null
                            return screenSelectionIntent
                        }
                    }

                    "signup" -> {
                        // Needs only the invitationCode query parameter and does not depend on an
                        // organization id.
                        val screenSelectionIntent =
                            it.data?.getQueryParameter("invitationCode")?.let { invitationCode ->
                                ScreenSelectionIntent.JoinOrganizationWithCode(invitationCode)
                            }

                        if (screenSelectionIntent != null) {
                            it.action = null
                            it.data = null
                            return screenSelectionIntent
                        }
                    }

                    "reports" -> {
                        val homeId = it.data?.getQueryParameter("homeId")
                        val date = it.data?.getQueryParameter("date")
                        val durationString = it.data?.getQueryParameter("duration")
                        // Duration falls back to 3 when it is absent or not an integer, so
                        // duration=abc yields 3.
                        val screenSelectionIntent = if (organizationId != null) {
                            ScreenSelectionIntent.NoiseIncidentReport(
                                organizationId = organizationId,
                                homeId = homeId,
                                dateString = date,
                                duration = durationString?.toIntOrNull() ?: 3
                            )
                        } else {
                            null
                        }

                        if (screenSelectionIntent != null) {
                            it.action = null
                            it.data = null
                            return screenSelectionIntent
                        }
                    }

                    "call-assist" -> {
                        val screenSelectionIntent = if (organizationId != null) {
                            // Only /call-assist/activate is accepted; any other second segment
                            // yields null and falls through.
                            if (urlPath?.getSecondOrNull() == "activate") {
                                ScreenSelectionIntent.CallAssistActivation(organizationId)
                            } else {
                                null // Invalid
                            }
                        } else {
                            null
                        }

                        if (screenSelectionIntent != null) {
                            it.action = null
                            it.data = null
                            return screenSelectionIntent
                        }
                    }

                    "dashboard" -> {
                        val userId = it.data?.getQueryParameter("user_id")
                        val accessToken = it.data?.getQueryParameter("access_token")

                        val screenSelectionIntent = if (organizationId != null) {
                            // Impersonation is attached only when both user_id and access_token
                            // are present; otherwise a plain Dashboard for the organization is
                            // returned.
                            val impersonateDetails = if (userId != null && accessToken != null) {
                                ImpersonateDetails(
                                    environment = if (it.data?.host?.contains("staging") == true) {
                                        ServerEnvironment.STAGING
                                    } else {
                                        ServerEnvironment.PRODUCTION
                                    },
                                    userId = userId,
                                    accessToken = accessToken,
                                )
                            } else {
                                null
                            }
                            ScreenSelectionIntent.Dashboard(organizationId, impersonateDetails)
                        } else {
                            null
                        }

                        if (screenSelectionIntent != null) {
                            it.action = null
                            it.data = null
                            return screenSelectionIntent
                        }
                    }
                }
            }

            // Could be a Feedback Request.
            val localNotificationActionString =
                it.getStringExtra("actionKey")
            // These extras come from a local notification and carry an action name and an event id
            // instead of a JSON payload.
            if (localNotificationActionString != null) {
                val localNotificationAction =
                    LocalNotificationAction.fromString(localNotificationActionString)
                if (localNotificationAction == LocalNotificationAction.REMIND_SMOKING_FEEDBACK_ACTION) {
                    val eventAddedId = it.getStringExtra("eventId")
                    if (eventAddedId != null) {
                        // If we come to this screen from a local notification, reset the
                        // stored notification id.
                        val notificationPrefs =
                            getSharedPreferences("NotificationPrefs", MODE_PRIVATE)
                        // Removes the stored notification id for this event. This happens before
                        // the organization and home checks, so it runs even when no screen is
                        // selected.
                        with(notificationPrefs.edit()) {
                            remove("notification_id_$eventAddedId")
                            apply()
                        }

                        val organizationId =
                            it.getStringExtra("organizationId")
                        if (organizationId != null) {
                            val homeId = it.getStringExtra("homeId")
                            // Extras are cleared as soon as an organization id is present. If
                            // homeId is missing, the later extras checks find an empty bundle and
                            // the method returns null.
                            it.replaceExtras(Bundle())
                            if (homeId != null) {
                                return ScreenSelectionIntent.FeedbackReminder(
                                    organizationId = organizationId,
                                    homeId = homeId,
                                    eventId = eventAddedId,
                                    eventType = null // No event type for local notifications.
                                )
                            }
                        }
                    }
                }
            }

            // Coming from a message update, the home id will be used to show the
            // message details.
            it.extras?.getString("groupMessage")?.let { messageDataString ->
                try {
                    // A JsonSyntaxException returns null at once, so the feedback, events and
                    // plain id checks below are never tried for this intent.
                    val groupMessage = Gson().fromJson(messageDataString, RemoteMessageData::class.java)
                    if (groupMessage.homeId != null && groupMessage.organizationId != null) {
                        it.replaceExtras(Bundle())
                        return ScreenSelectionIntent.Home(groupMessage.organizationId, groupMessage.homeId, false)
                    }
                } catch (error: JsonSyntaxException) {
                    Timber.e("Failed to parse message update $error")
                    return null
                }
            }

            // Coming from a feedback request, the home id will be used to select
            // the correct home and place into the feedback flow.
            it.extras?.getString("feedbackRequested")?.let { messageDataString ->
                AnalyticsManager.instance.trackEvent("Cigarette Reminder Notification Opened", null)
                // The analytics event was already recorded above, whether or not parsing succeeds
                // or the payload is complete.
                try {
                    val feedbackRequested =
                        Gson().fromJson(messageDataString, RemoteMessageData::class.java)
                    // All four fields are required; if any is missing the extras are kept and the
                    // remaining checks still run.
                    if (feedbackRequested.homeId != null &&
                        feedbackRequested.organizationId != null &&
                        feedbackRequested.eventId != null &&
                        feedbackRequested.eventType != null
                    ) {
                        it.replaceExtras(Bundle())
                        return ScreenSelectionIntent.FeedbackReminder(
                            organizationId = feedbackRequested.organizationId,
                            homeId = feedbackRequested.homeId,
                            eventId = feedbackRequested.eventId,
                            eventType = feedbackRequested.eventType
                        )
                    }
                } catch (error: JsonSyntaxException) {
                    Timber.e("Failed to parse feedback requested $error")
                    return null
                }
            }

            // Same handling as the group message payload: it opens the home's details rather than
            // its logs.
            it.extras?.getString("eventsUpdated")?.let { messageDataString ->
                try {
                    val eventsUpdated =
                        Gson().fromJson(messageDataString, RemoteMessageData::class.java)
                    if (eventsUpdated.homeId != null && eventsUpdated.organizationId != null) {
                        it.replaceExtras(Bundle())
                        return ScreenSelectionIntent.Home(
                            eventsUpdated.organizationId,
                            eventsUpdated.homeId,
                            false
                        )
                    }
                } catch (error: JsonSyntaxException) {
                    Timber.e("Failed to parse events update $error")
                    return null
                }
            }

            // Intents carrying organization and home ids navigate the user to that Home.
            it.extras?.getString("ORGANIZATION_ID")?.let { organizationId ->
                it.extras?.getString("HOME_ID")?.let { homeId ->
                    it.replaceExtras(Bundle())
                    // Reached only when both plain id extras are present; if either is missing,
                    // the extras are left unchanged.
                    return ScreenSelectionIntent.Home(organizationId, homeId, false)
                }
            }
        }
        // Returned for a null intent and whenever no source produced a complete screen selection.
        return null
    }
}
