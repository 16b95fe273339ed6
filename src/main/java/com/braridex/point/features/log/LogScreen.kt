/*
 * Shows a home's event log as a paged LazyColumn. Content triggers refresh, which loads offset 0.
 * The spinner row at the end calls loadNextPage with the loaded size as the offset. Both go
 * through load, which merges the response into events, records any error and moves the log-badge
 * date forward. The list, loading flags, error and LazyListState are fields, so they survive
 * recomposition and are shared between the launched coroutines and the UI. Each row uses
 * LogEventContent, and a tap pushes the event's detail screen.
 */
package com.braridex.point.features.log

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.EventSpecificData
import com.braridex.point.datamodels.HomeEvent
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.hasNextPage
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.ProgressIndicator
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextButton
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.listLoadErrorItem
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.SharedPreferencesManager
import com.braridex.point.managers.getLogBadgeDate
import com.braridex.point.managers.setLogBadgeDate
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.PagedList
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The home's event log, newest first, paged; pull to refresh, tap an event for its details.
 * Opening it marks the home's events as seen for the log badge.
 */
class LogScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String,
    @JvmField val homeId: String,
) : Destination {
    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    /**
     * Each request asks for up to 20 events. For example, after two full pages the next offset is
     * 40.
     */
    private val pageSize = 20

    /**
     * The list starts empty with no paging. Because of that, none of the trailing items (error,
     * spinner or empty text) shows before the first response.
     */
    val events: MutableState<PagedList<HomeEvent>> = mutableStateOf(PagedList.empty())
    val isRefreshing = mutableStateOf(false)
    val isLoadingMore = mutableStateOf(false)
    val loadError = mutableStateOf<Throwable?>(null)
    /**
     * The list state is held as a field so the scroll position is kept while the destination stays
     * on the stack.
     */
    val listState = LazyListState()
    // Events after the last visit are set in bold; a visit moves the badge date on.
    private val seenBefore: Date? = SharedPreferencesManager.getAppPreferences().getLogBadgeDate(homeId)

    /**
     * Clears the previous error before each request, so a successful retry removes the error row.
     */
    private suspend fun load(offset: Int) {
        loadError.value = null
        try {
            val response = apiService.getHomeEvents(homeId = homeId, limit = pageSize, offset = offset)
            val paging = response.paging
            // Responses with paging metadata are merged through appendPage. Responses without it
            // replace the list at offset 0 and append at any other offset.
            events.value = if (paging != null) {
                events.value.appendPage(response.events, paging)
            } else {
                PagedList(if (offset == 0) response.events else events.value.list + response.events)
            }
            // The badge date is written only after a successful load. seenBefore was captured at
            // construction, so the bold highlighting in this visit still compares against the
            // earlier date.
            SharedPreferencesManager.getAppPreferences().setLogBadgeDate(homeId, Date())
        } catch (e: Throwable) {
            Timber.e("Failed to load the home's events: $e")
            loadError.value = e
        }
    }

    /**
     * load catches its own errors, so isRefreshing is reset after both success and failure.
     */
    suspend fun refresh() {
        isRefreshing.value = true
        load(0)
        isRefreshing.value = false
    }

    /** Pull to refresh (see [LogRefreshAction]). */
    fun refresh(scope: CoroutineScope): Job = scope.launch { refresh() }

    /** Loads the page after the loaded events, or the first page again after a failed first load. */
    fun loadNextPage(scope: CoroutineScope): Job = scope.launch {
        // The guard stops a second page request while one is running, for example when the spinner
        // row is composed again.
        if (isLoadingMore.value) return@launch
        isLoadingMore.value = true
        // The offset equals the number of events loaded, so after a failed first load it is 0 and
        // the first page is requested again.
        load(events.value.list.size)
        isLoadingMore.value = false
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        // Each time OnAppear fires, the list is reloaded from offset 0.
        OnAppear { refresh() }
        val home: Home? = Homes.instance.getHomesById()[homeId]
        val organization: Organization? = OrganizationsRepository.instance.organizations.firstOrNull { it.id == organizationId }
        // The pull-refresh state follows isRefreshing, so the indicator also shows during the
        // refresh started on appearance.
        val pullRefreshState = rememberPullRefreshState(isRefreshing.value, { LogRefreshAction(scope, this, 0).invoke() })
        val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        // Times are shown in the home's time zone when known, and in the device default otherwise.
        home?.calendar?.timeZone?.let { dateFormat.timeZone = it }

        Screen(
            title = stringResource(R.string.log_title),
            analyticsScreenName = "Home Log",
            onNavigationClick = { LogBackAction(this, 1).invoke() },
            isScrolled = listState.isScrolled().value,
        ) {
            Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    // An event is bold only if seenBefore exists and the event is newer than it.
                    // For example, with seenBefore at 10:00, an event at 10:05 is bold and one at
                    // 09:55 is not; with no stored date, nothing is bold.
                    items(events.value.list) { event ->
                        LogEventContent(
                            organization = organization,
                            home = home,
                            date = event.eventTime,
                            onSelect = { navigationStack.push(LogEventDetailScreen(navigationStack, organizationId, homeId, event)) },
                            title = event.userRepresentation.title ?: "",
                            dateLabel = dateFormat.format(event.eventTime),
                            description = event.userRepresentation.body,
                            footer = event.userRepresentation.subtitle,
                            showActions = true,
                            isEditable = false,
                            isHighlighted = seenBefore?.let { event.eventTime > it } ?: false,
                            eventType = event.eventType,
                            eventSpecificData = event.metadata.eventSpecificData,
                            showFeedback = false,
                            onFeedbackClick = {},
                        )
                        Divider()
                    }
                    // An error takes precedence over the spinner, so paging stops at a failed page
                    // until the user retries from the error row.
                    if (loadError.value != null) {
                        item { listLoadErrorItem { LogRefreshAction(scope, this@LogScreen, 1).invoke() } }
                    } else if (events.value.paging?.hasNextPage() == true) {
                        item {
                            // The next page is requested when the spinner row is composed, which
                            // happens as the user scrolls near the end.
                            OnAppear { loadNextPage(scope) }
                            Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                                ProgressIndicator()
                            }
                        }
                    } else if (events.value.list.isEmpty() && !isRefreshing.value && events.value.paging != null) {
                        // This text is reached only after a response that carried paging and
                        // returned no events, and only while no refresh is running.
                        item {
                            Text(
                                stringResource(R.string.log_empty),
                                modifier = Modifier.fillMaxWidth().padding(32.dp),
                                style = TextStyles.body,
                                color = Colors.textSecondary,
                            )
                        }
                    }
                }
                // The indicator is drawn after the list inside the Box, so it overlays the top of
                // the list.
                PullRefreshIndicator(isRefreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }
}

/**
 * One entry of the log: title, time, description and the event's specific data. With
 * [showActions] a tap calls [onSelect] with the event type; [showFeedback] adds the feedback
 * button. [isHighlighted] sets the title in bold.
 */
@Composable
fun LogEventContent(
    organization: Organization?,
    home: Home?,
    date: Date,
    onSelect: (String) -> Unit,
    title: String,
    dateLabel: String,
    description: String?,
    footer: String?,
    showActions: Boolean,
    isEditable: Boolean,
    isHighlighted: Boolean,
    eventType: String,
    eventSpecificData: EventSpecificData?,
    showFeedback: Boolean,
    onFeedbackClick: () -> Unit,
) {
    // The row is clickable only when actions are shown and it is not editable. The click passes
    // eventType to onSelect.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = showActions && !isEditable) { onSelect(eventType) }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // Highlighting changes only the font weight of the card title style.
        Text(
            title,
            style = if (isHighlighted) TextStyles.cardTitle.copy(fontWeight = FontWeight.Bold) else TextStyles.cardTitle,
            color = Colors.textPrimary,
        )
        Text(dateLabel, style = TextStyles.caption)
        // Null or blank descriptions are skipped, so no empty padded line appears.
        description?.takeIf { it.isNotBlank() }?.let {
            Text(it, style = TextStyles.body, color = Colors.textPrimary, modifier = Modifier.padding(top = 4.dp))
        }
        // The event-specific content is skipped when it is missing or blank.
        eventSpecificData?.content?.takeIf { it.isNotBlank() }?.let {
            Text(it, style = TextStyles.cardDescription, color = Colors.textSecondary, modifier = Modifier.padding(top = 4.dp))
        }
        (footer ?: home?.homeName ?: organization?.name)?.let {
            // This line shows the first non-null value of footer, then the home name, then the
            // organization name. If all three are null, it is omitted.
            Text(it, style = TextStyles.caption, modifier = Modifier.padding(top = 4.dp))
        }
        // The feedback button calls onFeedbackClick directly, without going through the row's
        // clickable.
        if (showFeedback) {
            TextButton(title = stringResource(R.string.log_give_feedback), onClick = onFeedbackClick)
        }
    }
}
