/*
 * Builds the list row for one scheduled alarm rule. The constructor inflates a layout, finds the
 * ComposeView inside it and fills that view with a Compose row built from the rule's state, days
 * and time. Day sets that equal all seven days, Monday to Friday, or Saturday and Sunday become a
 * single label, and any other set lists its day labels. The stored time is parsed as "HH:mm" and
 * reformatted with the locale's 12- or 24-hour pattern. A click anywhere on the item passes the
 * rule to the supplied callback.
 */
package com.braridex.point.features.home.scheduledalarm

import android.text.format.DateFormat
import android.view.LayoutInflater
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.braridex.point.R
import com.braridex.point.datamodels.home.ScheduledAlarmRule
import com.braridex.point.datamodels.home.ScheduledAlarmState
import com.braridex.point.datamodels.home.Weekday
import com.braridex.point.features.compose.BorderedBadge
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The enabled flag only sets the row's opacity and does not block clicks; the rule is kept as a
 * property so the click callback can receive it.
 */
class ScheduledAlarmRuleItem(activity: ScheduledAlarmActivity, val rule: ScheduledAlarmRule,
                             enabled: Boolean, val onClickListener: (ScheduledAlarmRule) -> Unit): ConstraintLayout(activity) {
    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.scheduled_alarm_rule_item, this, false)
        addView(view)

        // If the inflated layout has no view with this ID, construction fails with an exception
        // that names the resource.
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.alarm_rule_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.alarm_rule_view)
            )

        composeView.setContent {
            val stateIcon = when (rule.alarmState) {
                ScheduledAlarmState.ON -> R.drawable.ic_alarm
                ScheduledAlarmState.OFF -> R.drawable.ic_alarm_off
            }

            // Each case compares the day list as a set, so order and duplicates do not matter; for
            // example, [SUNDAY, SATURDAY] still counts as weekends.
            val daysText = when {
                rule.weekDays.toSet() == setOf(
                    Weekday.MONDAY,
                    Weekday.TUESDAY,
                    Weekday.WEDNESDAY,
                    Weekday.THURSDAY,
                    Weekday.FRIDAY,
                    Weekday.SATURDAY,
                    Weekday.SUNDAY
                ) -> stringResource(R.string.everyday)

                rule.weekDays.toSet() == setOf(
                    Weekday.MONDAY,
                    Weekday.TUESDAY,
                    Weekday.WEDNESDAY,
                    Weekday.THURSDAY,
                    Weekday.FRIDAY
                ) -> stringResource(R.string.weekdays)

                rule.weekDays.toSet() == setOf(
                    Weekday.SATURDAY,
                    Weekday.SUNDAY
                ) -> stringResource(R.string.weekends)

                else -> {
                    // Other day sets keep list order and any repeated days, and an empty list
                    // gives an empty string.
                    rule.weekDays.joinToString(", ") { activity.getString(it.weekdayLabelRes) }
                }
            }

            // The skeleton follows the device's 24-hour setting, and the locale then chooses the
            // exact pattern and where the AM/PM marker goes.
            val timePattern = DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                if (DateFormat.is24HourFormat(context)) "Hm" else "hm"
            )
            val inputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            inputFormat.applyPattern("HH:mm")
            // A timeOfDay that does not fit "HH:mm" makes parse throw, which happens while the
            // content is being composed.
            val parsedDate = inputFormat.parse(rule.timeOfDay)
            val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            outputFormat.applyLocalizedPattern(timePattern)
            // For example, "19:05" appears as "7:05 PM" under a 12-hour English (US) setting and
            // stays "19:05" under a 24-hour one.
            val timeText = outputFormat.format(parsedDate)

            drawRuleRow(stateIcon, daysText, timeText, stringResource(rule.alarmState.label), enabled)
        }

        setOnClickListener {
            onClickListener(rule)
        }
    }

    /**
     * Takes values that are already resolved, so the function does no lookups except the ON label
     * used to pick the badge colour.
     */
    @Composable
    fun drawRuleRow(stateIcon: Int, daysText: String, timeText: String, stateText: String, enabled: Boolean) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start) {
            // The half alpha applies to the icon, texts and badge, but not to the divider below.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .alpha(if (enabled) 1f else 0.5f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Image(
                    painterResource(id = stateIcon),
                    null,
                    modifier = Modifier.size(24.dp))

                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = daysText,
                        style = TextStyles.titleMedium
                    )

                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {

                        // The badge colour comes from comparing the label text with the ON string:
                        // paletteH for ON and paletteN for any other state.
                        BorderedBadge(
                            stateText,
                            Colors.titleText,
                            if (stateText == stringResource(R.string.scheduled_alarm_rule_label_on)) {
                                Colors.paletteH
                            } else {
                                Colors.paletteN
                            },
                            false
                        )

                        Text(
                            text = timeText,
                            style = TextStyles.bodyLarge
                        )
                    }
                }
            }
            // The divider sits outside the faded row, so it stays at full opacity even when the
            // rule is disabled.
            Divider(
                color = Colors.selectedBorder,
                startIndent = 0.dp,
                thickness = 1.dp,
            )
        }
    }
}
