/*
 * Drives the event-feedback screen. On appearance, FeedbackScreenLaunchRefresh asks the view model
 * to load the event. The card's title and date then come from the loaded HomeEvent, and
 * bodyContent lays out the answer choices, free text and send button. The answer, text, loading
 * and error-dialog values live in MutableState fields on the screen, so they persist while the
 * dialog is open and are shared with the send coroutine. Sending runs inside sendFeedback's
 * coroutineScope. Any failure can be shown through dialogState, which SimpleAlertDialog renders.
 */
package com.braridex.point.features.log

import androidx.compose.foundation.ScrollState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.managers.DefaultDataStore
import com.braridex.point.managers.LocalDefaultDataStoreProvider
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.coroutineScope

/**
 * Asks whether a detection was correct: the event, yes / no / don't know, free text, send.
 * Sending remembers the event as answered (see [FeedbackSendCoroutine]) and closes the dialog.
 * An empty [organizationId] or [eventId] is replaced by its fallback when the event loads.
 */
class FeedbackScreen(
    @JvmField val navigationStack: NavigationStack?,
    @JvmField val eventId: String,
    @JvmField val eventType: String? = null,
    @JvmField val homeId: String,
    @JvmField val organizationId: String,
    @JvmField val organizationIdFallback: String? = null,
    @JvmField val eventIdFallback: String? = null,
) : Destination {
    /**
     * These are the screen's own choice values, separate from the HomeEventResponseType that is
     * serialized in HomeEventFeedback.
     */
    enum class FeedbackType { YES, NO, UNKNOWN }

    @JvmField val apiService: MinutApiService = ApiManager.instance.minutApiService
    /**
     * The view model is constructed directly as a field rather than obtained from a
     * ViewModelProvider, so it lives exactly as long as this screen object does.
     */
    @JvmField val viewModel = FeedbackScreenViewModel(homeId)

    @JvmField val scrollState = ScrollState(0)
    @JvmField val loading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * The value is null until the user picks an answer.
     */
    @JvmField val feedbackType: MutableState<FeedbackType?> = mutableStateOf(null)
    @JvmField val feedbackText: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue(""))
    /**
     * The value is null when no alert is showing; setting a FeedbackScreenDialog makes
     * SimpleAlertDialog display it.
     */
    @JvmField val dialogState: MutableState<FeedbackScreenDialog?> = mutableStateOf(null)

    /**
     * coroutineScope suspends until every coroutine that FeedbackSendCoroutine starts in it has
     * finished, and it rethrows their failure. A caller therefore resumes only after the send
     * completes.
     */
    suspend fun sendFeedback(eventId: String, dataStore: DefaultDataStore, presenter: FullscreenDialogPresenter) {
        coroutineScope { FeedbackSendCoroutine(this@FeedbackScreen, eventId, dataStore, presenter).invoke(this) }
    }

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        val dataStore = LocalDefaultDataStoreProvider.current
        val presenter = fullscreenDialogLocal.current
        // The refresh receives the screen itself, so it can read the ids and their fallbacks from
        // it.
        OnAppear(FeedbackScreenLaunchRefresh(scope, this, viewModel))

        val event = viewModel.event
        // The event card shows the event's title and time once the event has loaded.
        val dateText = event?.eventTime?.let {
            // The pattern gives day, abbreviated month, year and 24-hour time, with month names in
            // the device locale and times in the device's default time zone. A null event or
            // eventTime leaves dateText null.
            FeedbackScreenDateFormatter(SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault())).invoke(it)
        }
        Screen(
            title = stringResource(R.string.feedback_title),
            analyticsScreenName = "Event Feedback",
            navigationIcon = { Icon(Icons.Rounded.Close, contentDescription = null, tint = Colors.primary) },
            onNavigationClick = { presenter.dismiss() },
            isScrolled = scrollState.isScrolled().value,
            dialogs = { SimpleAlertDialog(dialogState) },
        ) {
            // The title and date are passed as nullable values, so both stay null until the view
            // model has an event.
            bodyContent(viewModel, this, scope, dataStore, presenter, event?.userRepresentation?.title, dateText)
        }
    }
}

/**
 * This is a single top-level lambda, so every use shares the same composable instance.
 */
internal val feedbackPlaceholder: @Composable () -> Unit = {
    Text(stringResource(R.string.feedback_placeholder), color = Colors.textSecondary)
}
