/*
 * Renders the expanded details of a disturbance-monitoring card from a
 * DisturbanceMonitoringDetailsState plus a few outside inputs. The main composable stacks optional
 * blocks from top to bottom: an icon with a loading spinner, headline and follow-up texts, a sound
 * chart while alerting, a badge or countdown with up to two buttons, and a guard-assist section.
 * Each block appears only when the state fields it reads are non-null or its condition holds.
 * Button clicks pass the current state back through onPrimaryAction or onSecondaryAction, and
 * isLoading disables both buttons. The guard-assist block chooses between the provider and
 * searching sections by dispatch status, and both sections share GuardAssistIcon.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.TimeSeriesDataResponse
import com.braridex.point.datamodels.home.GuardAssistProvider
import com.braridex.point.datamodels.home.ResponseService
import com.braridex.point.datamodels.home.ResponseServiceDispatchStatus
import com.braridex.point.features.compose.AnimateSecondsCountdown
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Button
import com.braridex.point.features.compose.OutlinedButton
import com.braridex.point.features.compose.MonitoringIcon
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.DataRequestRange
import com.braridex.point.features.home.homeoverview.HomeMonitoringCardPreview
import com.braridex.point.features.home.homeslist.MonitoringIconState
import com.braridex.point.managers.device.Device
import com.braridex.point.utils.formatCountdown
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * Blocks sit in a centered column with 24 dp between them, and a block whose fields are all null
 * takes no space. soundDataSource, currentTime and cardDetailTitle are only handed on to the
 * chart. timeFormatter is applied only to Date entries in state.details.
 */
@Composable
fun DisturbanceMonitoringCardDetails(
    state: DisturbanceMonitoringDetailsState,
    service: ResponseService?,
    provider: GuardAssistProvider?,
    cardDetailTitle: String?,
    isLoading: Boolean,
    device: Device?,
    soundDataSource: suspend (String, DataRequestRange) -> TimeSeriesDataResponse,
    timeFormatter: (Date) -> String,
    currentTime: Calendar,
    onPrimaryAction: (DisturbanceMonitoringDetailsState) -> Unit,
    onSecondaryAction: (DisturbanceMonitoringDetailsState) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // state.title is used as the drawable resource of the 80 dp icon. When it is null, both
        // the icon and the loading spinner are left out, so loading is then not shown at all.
        state.title?.let { iconRes ->
            Box(modifier = Modifier.size(80.dp)) {
                MonitoringIcon(
                    80.dp,
                    16.dp,
                    state.foreground,
                    state = MonitoringIconState(
                        iconRes = iconRes,
                        tintColor = state.foreground,
                        backgroundColor = state.background,
                    )
                )

                // The spinner fills the same 80 dp Box and is drawn after the icon, so it sits on
                // top of it.
                if (isLoading) {
                    SmallProgressIndicator(Modifier.fillMaxSize())
                }
            }
        }

        // The two texts are grouped with only 2 dp between them, and the group is skipped when
        // neither resource is set.
        if (state.status != null || state.followUp != null) {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // filterNotNull drops null arguments, which moves later ones forward. For example,
                // body [a, null, b] is formatted with (a, b), so the placeholder positions in the
                // resource must allow for that.
                state.status?.let {
                    // The text comes from status filled with body as format arguments.
                    Text(
                        text = stringResource(it, *state.body.filterNotNull().toTypedArray()),
                        style = TextStyles.headlineSmall,
                        textAlign = TextAlign.Center,
                    )
                }
                state.followUp?.let {
                    // Each Date in details is first turned into text by timeFormatter, and other
                    // items pass through unchanged. Nulls are removed only after the mapping, so
                    // [Date, null, 3] formats with (formatted date, 3).
                    Text(
                        text = stringResource(it, *state.details.map { item ->
                            if (item is Date) {
                                timeFormatter(item)
                            } else {
                                item
                            }
                        }.filterNotNull().toTypedArray()),
                        style = TextStyles.bodyLarge,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }

        // The sound chart shows only while alerting and a device is known; its colours follow
        // isOngoing.
        if (state.isAlerting) {
            // With a null device nothing takes the chart's place, so the block collapses even
            // while alerting.
            device?.let { dev ->
                Box(modifier = Modifier
                    .height(120.dp)
                    .fillMaxWidth(1f)
                    .padding(horizontal = 24.dp)
                    .padding(top = 20.dp, bottom = 4.dp)) {
                    // enabled is the inverse of isOngoing. The chart receives cardDetailTitle as
                    // its preset id, which may be null.
                    DisturbanceMonitoringChart(
                        device = dev,
                        calendar = currentTime,
                        enabled = !state.isOngoing,
                        soundDataSource = soundDataSource,
                        presetId = cardDetailTitle
                    )
                }
            }
        }

        if (state.badge != null || state.buttonText != null || state.buttonIcon != null) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                state.badge?.let { badgeRes ->
                    if (state.alertTime != null) {
                        AnimateSecondsCountdown(
                            toDate = state.alertTime,
                        ) {
                            // Each value that AnimateSecondsCountdown supplies is passed through
                            // formatCountdown and used as the single argument of the badge string.
                            Text(
                                text = stringResource(badgeRes, formatCountdown(it)),
                                style = TextStyles.bodyLarge,
                                textAlign = TextAlign.Center,
                            )
                        }
                    } else {
                        Text(
                            text = stringResource(badgeRes, *state.tags.filterNotNull().toTypedArray()),
                            style = TextStyles.bodyLarge,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                if (state.buttonText != null) {
                    // The lambda is remembered with state and onPrimaryAction as keys. The same
                    // click instance is kept across recompositions until either key changes, and
                    // it always passes the state it captured.
                    val onPrimaryClick = remember(state, onPrimaryAction) {
                        { onPrimaryAction(state) }
                    }
                    Button(
                        style = state.buttonStyle,
                        title = stringResource(state.buttonText),
                        enabled = !isLoading,
                        modifier = Modifier.padding(horizontal = 8.dp),
                        onClick = onPrimaryClick,
                    )
                }
                // buttonIcon is read as a string resource and shown as the outlined button's
                // title, not as an image.
                if (state.buttonIcon != null) {
                    val onSecondaryClick = remember(state, onSecondaryAction) {
                        { onSecondaryAction(state) }
                    }
                    OutlinedButton(
                        title = stringResource(state.buttonIcon),
                        enabled = !isLoading,
                        modifier = Modifier.padding(horizontal = 8.dp),
                        onClick = onSecondaryClick,
                    )
                }
            }
        }

        // Eight state subtypes allow the guard-assist block. Every other subtype falls through to
        // false.
        val showProviderSection = when (state) {
            is DisturbanceMonitoringDetailsState.MRPAwaitManualEscalation,
            is DisturbanceMonitoringDetailsState.MRPFindingGuard,
            is DisturbanceMonitoringDetailsState.MRPGuardArrived,
            is DisturbanceMonitoringDetailsState.MRPCalloutCompleted,
            is DisturbanceMonitoringDetailsState.MRPGuardDispatched,
            is DisturbanceMonitoringDetailsState.Snoozed,
            is DisturbanceMonitoringDetailsState.ContactsAlerted,
            is DisturbanceMonitoringDetailsState.Warning -> true
            else -> false
        }

        // available and active are compared with true, so a null value counts as not available or
        // not active. A null service hides the block.
        if (showProviderSection && service != null && service.available == true && service.active == true) {
            // A null or UNKNOWN dispatch status shows the searching variant. Any other status
            // shows the provider section with its contact link.
            if (service.dispatchStatus != null && service.dispatchStatus != ResponseServiceDispatchStatus.UNKNOWN) {
                GuardAssistProviderSection(provider = provider)
            } else {
                GuardAssistSearchingSection(provider = provider)
            }
        }
    }
}

@Composable
fun GuardAssistProviderSection(provider: GuardAssistProvider?) {
    // The context is captured here because the click handler below starts an activity and cannot
    // read a composition local itself.
    val context = LocalContext.current
    HomeMonitoringCardPreview()
    // The icon, text column and weighted spacer share one top-aligned row. The spacer takes the
    // leftover width, which keeps the text at the start.
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        GuardAssistIcon()

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.disturbance_banner_center_label),
                style = TextStyles.titleMedium,
            )
            // The target line is shown only when the provider and its name are both non-null.
            provider?.name?.let {
                Text(
                    text = stringResource(R.string.disturbance_banner_target, it),
                    style = TextStyles.bodyLarge,
                )
            }

            // The contact value goes to Uri.parse. If that throws, the error is logged and the
            // link text is left out, so the rest of the section still renders.
            provider?.contactDetails?.value?.let { contact ->
                val contactUri: Uri? = try {
                    Uri.parse(contact)
                } catch (t: Throwable) {
                    Timber.e("Failed to parse guard assist provider contact details: $t")
                    null
                }

                if (contactUri != null) {
                    // A tap opens the parsed URI with ACTION_VIEW and leaves the choice of
                    // handling app to the system. The handler is remembered with context and URI
                    // as keys, so a new URI gives a new handler.
                    Text(
                        text = stringResource(R.string.disturbance_banner_button),
                        modifier = Modifier.clickable(
                            onClick = remember(context, contactUri) {
                                { context.startActivity(Intent(Intent.ACTION_VIEW, contactUri)) }
                            },
                        ),
                        color = Colors.checkedBackground,
                        style = TextStyles.titleMedium,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        Spacer(Modifier.weight(1f))
    }
}

@Composable
fun GuardAssistIcon() {
    // The size of 34 by 34 dp is applied before the padding, so the 8 dp start padding is taken
    // from inside that box. The logo is therefore drawn in a 26 by 34 dp area.
    Image(
        painter = painterResource(id = R.drawable.guardassist_logo_light),
        contentDescription = "Guard assist",
        modifier = Modifier
            .size(34.dp, 34.dp)
            .padding(start = 8.dp),
    )
}

@Composable
fun GuardAssistSearchingSection(provider: GuardAssistProvider?) {
    HomeMonitoringCardPreview()
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        GuardAssistIcon()

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.disturbance_callout_searching),
                style = TextStyles.titleMedium,
            )
            provider?.name?.let {
                Text(
                    text = stringResource(R.string.disturbance_callout_searching_summary, it),
                    style = TextStyles.bodyLarge,
                )
            }
        }
        Spacer(Modifier.weight(1f))
    }
}
