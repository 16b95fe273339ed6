/*
 * Lets the user pick a home, a start day, a start time and a duration, then requests a noise
 * incident report for that window and opens the link that comes back. Each choice lives in its own
 * Compose state holder. The holder itself is handed to a selection screen, which writes the picked
 * value straight back, so the rows here recompose with it. Pressing download runs downloadReport
 * in the screen's coroutine scope. It marks the attempt, stops if any choice is still empty, joins
 * the day and the time in the home's calendar, calls the report endpoint, and on success pops this
 * screen before opening the report URL.
 */
package com.braridex.point.features.reports

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.IncidentReportBody
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.dateFromFields
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.formatDate
import com.braridex.point.utils.hourOf
import com.braridex.point.utils.minuteOf

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

/**
 * home, date and durationHours only seed the state holders below; a null one leaves its row on the
 * prompt text until a selection screen fills it.
 */
class NoiseIncidentReportScreen @JvmOverloads constructor(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    home: Home? = null,
    date: Date? = null,
    durationHours: Int? = null,
    private val apiService: MinutApiService = ApiManager.instance.minutApiService,
    private val analytics: AnalyticsManager = AnalyticsManager.instance,
    featureAvailabilityModel: FeatureAvailabilityModel = FeatureAvailabilityModel.instance,
    organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance,
) : Destination {
    /**
     * True only while the report request is in flight; it disables the download button and
     * switches it to its loading look for that time.
     */
    private var isDownloading by mutableStateOf(false)
    /**
     * Held as a field rather than remembered in composition, so the scroll position lasts as long
     * as this destination object; isScrolled also reads it to style the top bar.
     */
    private val scrollState = ScrollState(0)
    /**
     * The holder, not just its value, goes to NoiseIncidentHomeSelectionScreen, which sets the
     * chosen home; the delegated property below reads the same holder.
     */
    private val homeState = mutableStateOf(home)
    private var home by homeState

    // Both the start date and the start time begin from the same initial date.
    private val fromDateState = mutableStateOf(date)
    private var fromDate by fromDateState
    /**
     * Despite its name, only the hour and minute of this value are used: downloadReport joins them
     * with the day from fromDate, and the time row shows it as a time.
     */
    private val toDateState = mutableStateOf(date)
    private var toDate by toDateState
    /**
     * Whole hours added to the start hour to get the end of the report window;
     * NoiseIncidentDurationSelectionScreen writes it through this holder.
     */
    private val durationHoursState = mutableStateOf(durationHours)
    private var durationHours by durationHoursState
    /**
     * downloadReport sets this when the request fails, and SimpleAlertDialog in the screen's
     * dialog slot receives it.
     */
    private val errorDialog: MutableState<ErrorDialog?> = mutableStateOf(null)
    /**
     * Stays false until the first download press and is never reset, so missing-field hints appear
     * only after one attempt, and from then on whenever a field is empty.
     */
    private var downloadConfirmed by mutableStateOf(false)

    /**
     * Example: before any press this is false even with every field empty; after a press with the
     * duration still unset it is true, which colours the card border and shows the fill-in line.
     */
    private val isMissingFields: Boolean
        get() = downloadConfirmed && (
                home == null || fromDate == null ||
                        toDate == null || durationHours == null
                )

    /**
     * Reads the state fields on every recomposition; the only thing it remembers is the coroutine
     * scope for the download.
     */
    @Composable
    override fun Content() {
        // The first navigator closes this screen from the back icon; the second hosts the date,
        // time and duration pickers and closes them once a value is chosen.
        val destinationNavigator = fullscreenDialogLocal.current
        val dialogNavigator = LocalBottomSheetLocal.current
        val uriHandler = LocalUriHandler.current
        // This scope belongs to the composition, so a download still running when the screen
        // leaves composition is cancelled, and downloadReport treats that cancellation as silent.
        val scope = rememberCoroutineScope()

        Screen(
            title = "",
            analyticsScreenName = "Noise Incident Report",
            backgroundColor = Colors.background,
            navigationIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = null,
                )
            },
            onNavigationClick = { destinationNavigator.dismiss() },
            isScrolled = scrollState.isScrolled().value,
            dialogs = { SimpleAlertDialog(errorDialog) },
            content = {
                ImageHeaderSheetLayout(
                    image = painterResource(R.drawable.noise_incident_report),
                    headerContent = {
                        PrimaryButton(
                            title = stringResource(R.string.download),
                            enabled = !isDownloading,
                            loading = isDownloading,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onClick = {
                                scope.launch { downloadReport(uriHandler) }
                            }
                        )
                    },
                    bodyContent = {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 24.dp)
                                .verticalScroll(scrollState),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.noise_incident_report),
                                style = TextStyles.headlineLarge,
                            )
                            Text(
                                text = stringResource(R.string.noise_incident_report_explainer),
                                style = TextStyles.bodyLarge.copy(color = Colors.textPrimary)
                            )
                            // The border is always applied and only its colour changes; it marks
                            // the whole card once a press finds a gap, not the particular empty
                            // row.
                            Card(
                                colorValue = Colors.card,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        width = 1.dp,
                                        color = if (isMissingFields) Colors.checkboxBorder
                                        else Color.Transparent,
                                        shape = RoundedCornerShape(12.dp),
                                    ),
                            ) {
                                Column(Modifier.fillMaxWidth()) {
                                    // The home picker is pushed onto the main navigation stack as
                                    // a full page, while the other three pickers open in the
                                    // bottom sheet.
                                    clickableRow(
                                        title = stringResource(R.string.home),
                                        subtitle = home?.homeName ?: stringResource(R.string.choose),
                                        onClick = {
                                            navigationStack.push(
                                                NoiseIncidentHomeSelectionScreen(
                                                    navigationStack, organizationId,
                                                    selectedHome = homeState,
                                                ),
                                            )
                                        },
                                    )
                                    addDivider()
                                    // The picker writes into fromDateState, and its onSelected
                                    // callback only closes the sheet, so the new day reaches this
                                    // row through the shared state rather than through the
                                    // callback.
                                    clickableRow(
                                        title = stringResource(R.string.start_date),
                                        subtitle = fromDate?.let { formatDate(it, "EEE, MMM d") }
                                            ?: stringResource(R.string.choose_date_explainer),
                                        onClick = {
                                            dialogNavigator.showDestination(
                                                NoiseIncidentCalendarSelectionScreen(
                                                    navigationStack, organizationId,
                                                    selectedDate = fromDateState,
                                                    onSelected = { dialogNavigator.dismissBottomSheet() },
                                                ),
                                            )
                                        },
                                    )
                                    addDivider()
                                    // TimeSelectionScreen gets its arguments by position: the
                                    // toDateState holder, then the callback that closes the sheet.
                                    clickableRow(
                                        title = stringResource(R.string.time),
                                        subtitle = toDate?.let {
                                            // This uses the device's default locale and time zone,
                                            // whereas downloadReport reads the hour and minute
                                            // through home.calendar.
                                            val dateFormat =
                                                DateFormat.getTimeInstance(DateFormat.SHORT)
                                            dateFormat.format(it)
                                        } ?: stringResource(R.string.choose_time),
                                        onClick = {
                                            dialogNavigator.showDestination(
                                                TimeSelectionScreen(
                                                    navigationStack, organizationId,
                                                    toDateState,
                                                    { dialogNavigator.dismissBottomSheet() },
                                                ),
                                            )
                                        },
                                    )
                                    addDivider()
                                    val durationTitle = stringResource(R.string.duration)
                                    // Any value other than exactly 1 picks the plural unit, null
                                    // included, though a null duration shows the choose prompt
                                    // instead; 1 gives "1 " plus the singular word, 3 gives "3 "
                                    // plus the plural.
                                    val durationUnit = stringResource(
                                        if (durationHours != 1) R.string.hours
                                        else R.string.hour,
                                    )
                                    clickableRow(
                                        title = durationTitle,
                                        subtitle = durationHours?.let { hrs ->
                                            "$hrs " + durationUnit
                                        } ?: stringResource(R.string.choose_duration),
                                        onClick = {
                                            dialogNavigator.showDestination(
                                                NoiseIncidentDurationSelectionScreen(
                                                    navigationStack, organizationId,
                                                    selectedDuration = durationHoursState,
                                                    onSelected = { dialogNavigator.dismissBottomSheet() },
                                                ),
                                            )
                                        },
                                    )
                                }
                            }
                            // Shown under the same condition that colours the card border, that
                            // is, only after a download press left a field empty.
                            if (isMissingFields) {
                                Row(
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                ) {
                                    Text(
                                        text = stringResource(R.string.please_fill_in_required_fields),
                                        modifier = Modifier.weight(1f),
                                        style = TextStyles.labelMedium.copy(
                                            color = Colors.errorText,
                                        ),
                                    )
                                }
                            }
                        }
                    },
                )
            },
        )
    }

    /**
     * A thin separator inset 16 dp on each side, placed between the four rows of the card.
     */
    @Composable
    private fun addDivider() {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Colors.selectedBorder,
            thickness = 1.dp,
        )
    }

    /**
     * One full-width row: the title takes all free width, which pushes the current value and the
     * arrow to the right edge.
     */
    @Composable
    private fun clickableRow(title: String, subtitle: String, onClick: () -> Unit) {
        // The click handler sits on the outer box, so a tap anywhere across the row, padding
        // included, opens the picker.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() },
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp),
                    style = TextStyles.titleMedium,
                )
                Text(
                    text = subtitle,
                    style = TextStyles.bodyMedium.copy(color = Colors.textPrimary),
                )
                // With no content description, the arrow is decoration only for accessibility
                // services.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 16.dp),
                )
            }
        }
    }

    /**
     * Runs in the button's coroutine. The steps go in this order: track the event, confirm the
     * attempt, validate, build the window, send the request, then clear the loading flag.
     */
    private suspend fun downloadReport(uriHandler: UriHandler) {
        // The event is sent on every press, before validation, so presses that stop on a missing
        // field are counted too.
        analytics.trackEvent(
            "Report Download Confirmed",
            mapOf("type" to "incident_reports"),
        )
        // This is set before the null checks so that an early return still leaves the flag on,
        // which is what turns on the missing-field hints.
        downloadConfirmed = true
        // Every early return comes before isDownloading is set, so an incomplete form leaves the
        // button enabled and sends no request.
        val home = home ?: return
        val fromDate = fromDate ?: return
        val toDate = toDate ?: return
        val durationHours = durationHours ?: return
        // Each of these lines sets the home calendar's time to fromDate before reading one field,
        // so year, month and day all come from the picked day in that calendar; afterwards the
        // shared home.calendar still holds fromDate.
        val startYear = home.calendar.apply { time = fromDate }.get(Calendar.YEAR)
        val startMonth = home.calendar.apply { time = fromDate }.get(Calendar.MONTH)
        val startDay = home.calendar.apply { time = fromDate }.get(Calendar.DAY_OF_MONTH)
        // Only the time of day comes from toDate, and its own date part is dropped: a start day of
        // Friday and a toDate at 21:30 on any day give a start of Friday 21:30.
        val startHour = home.calendar.hourOf(toDate)
        val startMinute = home.calendar.minuteOf(toDate)
        // The home's calendar splits the picked dates into fields and puts them back together, so
        // the result is read in the home's time zone.
        val startDate =
            home.calendar.dateFromFields(
                startYear,
                startMonth,
                startDay,
                startHour,
                startMinute,
            )
        // The end shares every field with the start except the hour, which is raised by the
        // duration and can pass 23: a 22:00 start with 3 hours passes hour 25 to dateFromFields.
        val endDate =
            home.calendar.dateFromFields(
                startYear,
                startMonth,
                startDay,
                startHour + durationHours,
                startMinute,
            )
        // This is set only after validation passes, and it is cleared after the try block however
        // the request ends.
        isDownloading = true
        // Coroutine cancellation on the JVM throws java.util.concurrent.CancellationException, so
        // a request cut off when the screen leaves composition ends here with no error dialog.
        try {
            val url =
                apiService
                    .createIncidentReport(
                        organizationId = organizationId,
                        body =
                        IncidentReportBody(
                            startAt = startDate,
                            endAt = endDate,
                            homeId = home.id,
                        ),
                    )
            // The pop comes first, so this screen is already off the stack when openUri hands the
            // report link to the platform.
            navigationStack.pop()
            uriHandler.openUri(url.url)
        } catch (e: CancellationException) {
            // Ignore
        } catch (t: Throwable) {
            // Any other throwable becomes a FailedToCreate dialog that carries it; the picked
            // values stay, so another press sends the same window again.
            errorDialog.value = ErrorDialog.FailedToCreate(t)
        }
        // This runs after success, after a silently caught cancellation and after a caught
        // failure, since all three end inside the try block.
        isDownloading = false
    }
}
