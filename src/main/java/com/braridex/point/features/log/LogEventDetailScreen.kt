/*
 * Shows one log event in a scrolling column, with the same LogEventContent used by the list but
 * with actions turned off. The feedback button depends on three things together: the event is a
 * smoking detection, the data store has no "sent" flag for its id, and isFeedbackOpen is false. A
 * click sets that flag and opens the dialog through FeedbackActionHandler. FeedbackDialogAction
 * later clears the flag.
 */
package com.braridex.point.features.log

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.HomeEvent
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.managers.LocalDefaultDataStoreProvider
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.state.Homes
import java.text.DateFormat

/**
 * One event of the log. A smoking detection not yet answered offers feedback, opened in a
 * fullscreen dialog (see [FeedbackActionHandler]).
 */
class LogEventDetailScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String,
    @JvmField val homeId: String,
    @JvmField val event: HomeEvent?,
) : Destination {
    // True while the feedback dialog is open; FeedbackDialogAction clears it when it closes.
    val isFeedbackOpen: MutableState<Boolean> = mutableStateOf(false)

    @Composable
    override fun Content() {
        val presenter = fullscreenDialogLocal.current
        val dataStore = LocalDefaultDataStoreProvider.current
        val scrollState = rememberScrollState()
        // The flag is keyed per event id. collectAsState starts at false, so the button can appear
        // before the stored value arrives.
        val feedbackSent = dataStore.getBoolean("FeedbackSentFor-${event?.eventId}").collectAsState(false)
        // The home and organization are looked up on every composition from in-memory
        // repositories. If either is absent, it is null, and the footer falls back accordingly.
        val home = Homes.instance.getHomesById()[homeId]
        val organization = OrganizationsRepository.instance.organizations.firstOrNull { it.id == organizationId }
        // The date is formatted with a medium date and a short time. It uses the home's time zone
        // when the home has a calendar, and the device default otherwise.
        val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        home?.calendar?.timeZone?.let { dateFormat.timeZone = it }

        // The screen title falls back to the generic log title when the event or its title is
        // null.
        Screen(
            title = event?.userRepresentation?.title ?: stringResource(R.string.log_title),
            analyticsScreenName = "Home Log Event Details",
            onNavigationClick = { LogBackAction(this, 0).invoke() },
            isScrolled = scrollState.isScrolled().value,
        ) {
            Column(modifier = Modifier.verticalScroll(scrollState)) {
                // A null event leaves the column empty under the title.
                event?.let {
                    // onFeedbackClick sets isFeedbackOpen before invoking the handler, so the
                    // button hides immediately; it comes back only when the dialog clears the flag
                    // and no sent flag exists.
                    LogEventContent(
                        organization = organization,
                        home = home,
                        date = it.eventTime,
                        onSelect = {},
                        title = it.userRepresentation.title ?: "",
                        dateLabel = dateFormat.format(it.eventTime),
                        description = it.userRepresentation.body,
                        footer = it.userRepresentation.subtitle,
                        showActions = false,
                        isEditable = false,
                        isHighlighted = false,
                        eventType = it.eventType,
                        eventSpecificData = it.metadata.eventSpecificData,
                        showFeedback = it.isSmokingDetected && !feedbackSent.value && !isFeedbackOpen.value,
                        onFeedbackClick = {
                            isFeedbackOpen.value = true
                            FeedbackActionHandler(1, this@LogEventDetailScreen, presenter, isFeedbackOpen).invoke()
                        },
                    )
                }
            }
        }
    }
}
