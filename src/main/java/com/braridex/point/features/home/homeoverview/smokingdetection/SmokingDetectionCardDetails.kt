/*
 * Shows the detail card for a cigarette-smoke alert. It draws the alert icon with an optional
 * loading spinner, the detection time, a thumbs up/down feedback row and an optional reminder
 * link. On first appearance it fetches the home's newest SMOKING_DETECTED event and keeps its id.
 * A thumb tap logs an analytics event, fetches that newest event again and opens FeedbackScreen
 * through the fullscreen presenter. When that screen is dismissed, onDismiss runs only if the data
 * store marks feedback as sent for the event. The reminder link sets a dialog state that drives
 * SimpleAlertDialog, and confirming or dismissing that dialog clears it again.
 */
package com.braridex.point.features.home.homeoverview.smokingdetection

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.EventType
import com.braridex.point.datamodels.home.SmokingDetection
import com.braridex.point.datamodels.home.SmokingDetectionStatus
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.log.FeedbackScreen
import com.braridex.point.managers.DefaultDataStore
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.LocalDefaultDataStoreProvider
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.NotificationPermissionHelper
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A pill-shaped tappable row made of an icon and a label. The label resource is resolved once and
 * used both as the visible text and as the icon's content description.
 */
@Composable
fun ActionIconButton(
    imageRes: Int,
    label: Int,
    onClick: () -> Unit
) {
    val painter = painterResource(imageRes)
    val text = stringResource(label)

    // Clip comes before clickable so the touch ripple stays inside the fully rounded shape (50
    // percent corners). Padding comes after clickable, so the padded area is tappable too.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painter,
                contentDescription = text,
                tint = Colors.iconTint
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = text,
                style = TextStyles.titleMedium
            )
        }
    }
}

/**
 * A static header with an image, a title and a body text, all centred. It holds no state.
 */
@Composable
fun SmokingDetectionHeader() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.smoking_detection_info_sheet),
            contentDescription = "",
            modifier = Modifier.size(40.dp)
        )

        Text(
            text = stringResource(id = R.string.cigarette_smoke_info_card_title),
            style = TextStyles.titleLarge,
            color = Colors.captionText,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.cigarette_smoke_info_card_body),
            style = TextStyles.bodyLarge,
            color = Colors.captionText,
            textAlign = TextAlign.Center
        )

    }
}

/**
 * The card's content. isLoading dims the icon to half opacity and overlays a spinner.
 * timeFormatter formats detection.updatedAt for display. onDismiss closes the card: it runs after
 * feedback is confirmed as sent, and when the reminder dialog is dismissed.
 */
@Composable
fun SmokingDetectionAlertDetail(
    organizationId: String,
    homeId: String,
    detection: SmokingDetection,
    deviceName: String,
    isLoading: Boolean,
    timeFormatter: (Date) -> String,
    onDismiss: () -> Unit,
    manager: AnalyticsManager = AnalyticsManager.instance,
) {
    // This scope is tied to the composition, so coroutines launched from the click handlers are
    // cancelled if the card leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Controls whether the reminder link is shown. It starts false, so the link stays hidden until
    // the fetch in OnAppear decides otherwise.
    var isFeedbackShown = remember { mutableStateOf(false) }
    // Holds the newest smoking event id. It stays null until the fetch succeeds and returns at
    // least one event, and scheduleReminder does nothing while it is null.
    val eventId = remember { mutableStateOf<String?>(null) }
    // A non-null value opens the reminder dialog. trackReminderClicked sets it, and both dialog
    // callbacks below clear it.
    val dialogReminder = remember { mutableStateOf<SmokingDetectionReminderDialog?>(null) }
    val presenter = fullscreenDialogLocal.current
    val store = LocalDefaultDataStoreProvider.current

    // Runs the fetch once when the card appears. limit = 1 asks only for the newest
    // SMOKING_DETECTED event of this home. Any failure is only logged, which leaves eventId null
    // and the reminder link hidden.
    OnAppear {
        val apiService = ApiManager.instance.minutApiService
        try {
            val response = apiService.getHomeEvents(
                homeId = homeId,
                limit = 1,
                eventType = EventType.SMOKING_DETECTED.value
            )

            response.events.firstOrNull()?.let { event ->
                eventId.value = event.eventId

                // The reminder option is only offered when no notification was recorded for this event
                eventId.value?.let { evId ->
                    val sharedPreferences = context.getSharedPreferences("NotificationPrefs", Context.MODE_PRIVATE)
                    val key = "notification_id_$evId"
                    if (!sharedPreferences.contains(key)) {
                        // Even when no notification is recorded for the event, the link shows only
                        // if the permission helper returns true.
                        isFeedbackShown.value = NotificationPermissionHelper.shouldShowReminder(context)
                    }
                }
            }
        } catch (e: Throwable) {
            Timber.e("Failed to get latest smoking event: $e")
        }
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A Box stacks the spinner on top of the 80dp icon, so loading does not change the layout
        // size.
        Box(modifier = Modifier.size(80.dp)) {
            Image(
                painter = painterResource(R.drawable.ic_cigarette_smoke),
                contentDescription = null,
                modifier = Modifier
                    .background(Colors.alertBackground, CircleShape)
                    .size(80.dp)
                    .padding(16.dp)
                    .alpha(if (isLoading) 0.5f else 1f),
                colorFilter = ColorFilter.tint(Colors.alertForeground)
            )
            if (isLoading) {
                SmallProgressIndicator(modifier = Modifier.size(24.dp))
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.cigarette_smoke_alert_title),
                style = TextStyles.titleLarge.copy(color = Colors.alertForeground),
                textAlign = TextAlign.Center
            )
            val detectedAt = detection.updatedAt
            // When updatedAt is null, the whole "detected by ... at ..." line is left out,
            // including the device name.
            if (detectedAt != null) {
                Text(
                    text = stringResource(
                        R.string.cigarette_smoke_detected_by_at,
                        deviceName,
                        timeFormatter(detectedAt)
                    ),
                    style = TextStyles.bodyMedium.copy(color = Colors.captionText),
                    textAlign = TextAlign.Center
                )
            }
        }

        Text(
            text = stringResource(R.string.cigarette_smoke_alert_body),
            style = TextStyles.bodyMedium.copy(color = Colors.captionText),
            textAlign = TextAlign.Center
        )

        Divider(startIndent = 0.dp, endIndent = 0.dp)

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.cigarette_smoke_feedback_question),
                style = TextStyles.titleMedium
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The lambda survives recompositions and is rebuilt whenever one of the listed
                // keys changes. It launches sendCigaretteFeedback because that function suspends.
                val feedbackClick: () -> Unit =
                    remember(coroutineScope, manager, presenter, store, organizationId, homeId, onDismiss) {
                        {
                            coroutineScope.launch {
                                // onDismiss is passed as onFeedbackSent, so the card only closes
                                // after the store confirms the feedback was sent.
                                sendCigaretteFeedback(
                                    manager,
                                    presenter,
                                    store,
                                    coroutineScope,
                                    deviceName,
                                    homeId,
                                    onDismiss,
                                    "Cigarette Feedback Yes Clicked",
                                    true
                                )
                            }
                        }
                    }

                ActionIconButton(
                    imageRes = R.drawable.thumbs_up_oultined,
                    label = R.string.feedback_thumb_up_question,
                    onClick = feedbackClick
                )

                // Works like feedbackClick but logs the "No" event name and passes isThumbsUp =
                // false.
                val deleteClick: () -> Unit =
                    remember(coroutineScope, manager, presenter, store, organizationId, homeId, onDismiss) {
                        {
                            coroutineScope.launch {
                                sendCigaretteFeedback(
                                    manager,
                                    presenter,
                                    store,
                                    coroutineScope,
                                    deviceName,
                                    homeId,
                                    onDismiss,
                                    "Cigarette Feedback No Clicked",
                                    false
                                )
                            }
                        }
                    }

                ActionIconButton(
                    imageRes = R.drawable.thumbs_down_outlined,
                    label = R.string.feedback_thumb_down_question,
                    onClick = deleteClick
                )
            }
        }

        // The link appears only after OnAppear sets isFeedbackShown to true. scheduleReminder sets
        // it back to false.
        if (isFeedbackShown.value) {
            val showReminderClick: () -> Unit =
                remember(coroutineScope, manager) {
                    {
                        coroutineScope.launch {
                            trackReminderClicked(manager, dialogReminder)
                        }
                    }
                }

            Text(
                text = stringResource(R.string.cigarette_smoke_info_card_set_reminder),
                style = TextStyles.bodyLargeAccent,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        showReminderClick()
                    }
            )
        }

        // Confirming the dialog first closes it. If an event id is known, it builds a
        // ScheduleReminderOnDismiss with the event id and invokes it with the chosen reminder. The
        // link is hidden whether or not an id was known.
        val scheduleReminder: (SmokingDetectionReminderDialog) -> Unit =
            remember(context, organizationId, homeId) {
                { reminder ->
                    dialogReminder.value = null
                    val id = eventId.value
                    if (id != null) {
                        ScheduleReminderOnDismiss(mutableStateOf<Any?>(null), mutableStateOf<Any?>(id), context, organizationId, homeId, isFeedbackShown)(reminder)
                    }
                    isFeedbackShown.value = false
                }
            }

        // Dismissing the reminder dialog closes the dialog and the whole card.
        val dismissReminder: (SmokingDetectionReminderDialog) -> Unit =
            remember(onDismiss) {
                { _ ->
                    dialogReminder.value = null
                    onDismiss()
                }
            }

        // The dialog receives the state holder itself rather than its current value, with
        // scheduleReminder as the confirm action.
        SimpleAlertDialog(
            dialogReminder,
            scheduleReminder,
            onDismiss = dismissReminder
        )
    }
}

/**
 * Returns as soon as presenter.show is called, not when the user finishes giving feedback. The
 * follow-up happens in the dismiss callback. A missing event or an unknown home leaves eventId or
 * organizationId blank in FeedbackScreen.
 */
suspend fun onThumbClickAction(
    presenter: FullscreenDialogPresenter,
    store: DefaultDataStore,
    coroutineScope: CoroutineScope,
    deviceName: String,
    homeId: String,
    isThumbsUp: Boolean,
    onFeedbackSent: () -> Unit
) {
    val apiService = ApiManager.instance.minutApiService

    // The home is read from the Homes cache and only supplies organizationId.
    val home = Homes.instance.getHomesById()[homeId]
    val description = Devices.instance.getDevicesByHome()[homeId]
        ?.firstOrNull { device -> device.deviceSmokingDetection?.status == SmokingDetectionStatus.ALERT }
        ?.description

    // This var is captured by the dismiss lambda below, so the check later uses whatever value the
    // fetch stored here.
    var eventId: String? = null

    try {
        // This is the same query as in OnAppear, but made again at click time. If a newer event
        // arrived in between, the id can differ from the card's eventId.
        val response = apiService.getHomeEvents(
            homeId = homeId,
            limit = 1,
            eventType = EventType.SMOKING_DETECTED.value
        )

        response.events.firstOrNull()?.let { event ->
            eventId = event.eventId
        }
    } catch (e: Throwable) {
        Timber.e("Failed to get latest smoking event: $e")
    }

    val feedbackScreen = FeedbackScreen(
        navigationStack = null,
        eventId = eventId ?: "",
        eventType = EventType.SMOKING_DETECTED.value,
        homeId = homeId,
        organizationId = home?.organizationId ?: "",
    )

    // The dismiss callback is not a suspend function, so it launches on the caller's scope to read
    // the data store.
    presenter.show(
        destination = feedbackScreen,
        onDismiss = {
            coroutineScope.launch {
                onFeedbackSentIfNeeded(store, eventId, onFeedbackSent)
            }
        }
    )
}

/**
 * Logs the click with the card context before any network call. Because of this order, the click
 * is recorded even if the event fetch inside onThumbClickAction fails.
 */
private suspend fun sendCigaretteFeedback(
    manager: AnalyticsManager,
    presenter: FullscreenDialogPresenter,
    store: DefaultDataStore,
    coroutineScope: CoroutineScope,
    deviceName: String,
    homeId: String,
    onFeedbackSent: () -> Unit,
    eventName: String,
    isThumbsUp: Boolean
) {
    manager.trackEvent(
        eventName,
        mapOf("context" to "cigarette_smoke_home_card")
    )

    onThumbClickAction(
        presenter,
        store,
        coroutineScope,
        deviceName,
        homeId,
        isThumbsUp,
        onFeedbackSent
    )
}

/**
 * Logs the reminder click, then sets the dialog state to Reminder, which makes SimpleAlertDialog
 * appear.
 */
private fun trackReminderClicked(
    manager: AnalyticsManager,
    dialogReminder: MutableState<SmokingDetectionReminderDialog?>,
) {
    manager.trackEvent(
        "Cigarette Reminder Clicked",
        mapOf("context" to "cigarette_smoke_home_card")
    )

    dialogReminder.value = SmokingDetectionReminderDialog.Reminder
}

// Calls onFeedbackSent only when feedback for the event was stored as sent
private suspend fun onFeedbackSentIfNeeded(
    store: DefaultDataStore,
    eventId: String?,
    onFeedbackSent: () -> Unit
) {
    // For example, eventId "abc" gives the key "FeedbackSentFor-abc". A null eventId is turned
    // into the text "null" by the string template.
    val feedbackSentKey = "FeedbackSentFor-$eventId"

    // first() reads the current stored value and stops collecting. If the value is false,
    // onFeedbackSent is not called and the card stays open.
    if (store.getBoolean(feedbackSentKey).first()) {
        onFeedbackSent()
    }
}
