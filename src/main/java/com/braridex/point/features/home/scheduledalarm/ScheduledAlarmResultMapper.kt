/*
 * Maps single callback values for the scheduled-alarm and home flows: the kind passed to the
 * constructor picks one branch. That branch casts the argument to the type it expects and either
 * returns a derived value or logs through Timber and returns Unit. Each instance performs one
 * fixed mapping, so callers can pass it wherever a one-argument function is expected. An argument
 * of the wrong type makes the cast throw, and an unlisted kind throws IllegalArgumentException.
 */
package com.braridex.point.features.home.scheduledalarm

import com.braridex.point.datamodels.OrganizationMember
import com.braridex.point.datamodels.TaskCategory
import com.braridex.point.datamodels.home.ScheduledAlarmRules
import com.braridex.point.datamodels.home.Weekday
import com.braridex.point.managers.UserSessionState
import java.text.DateFormatSymbols
import java.util.Calendar
import okhttp3.ResponseBody
import timber.log.Timber

// One shared function class; kind selects which mapping or callback it performs.
class ScheduledAlarmResultMapper(
    val kind: Int,
) : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> (p1 as Throwable).let {
            Timber.e("Error get rules: $it")
        }
    1 -> (p1 as Weekday).let {
            val dateFormatSymbols = DateFormatSymbols()
            // shortWeekdays follows Calendar numbering, from SUNDAY = 1 through SATURDAY = 7, so
            // each Weekday reads the slot of its Calendar constant; for example, MONDAY reads
            // index 2, which is "Mon" under an English default locale.
            val weekdays = dateFormatSymbols.shortWeekdays

            when(it) {
                Weekday.MONDAY -> weekdays[Calendar.MONDAY]
                Weekday.TUESDAY -> weekdays[Calendar.TUESDAY]
                Weekday.WEDNESDAY -> weekdays[Calendar.WEDNESDAY]
                Weekday.THURSDAY -> weekdays[Calendar.THURSDAY]
                Weekday.FRIDAY -> weekdays[Calendar.FRIDAY]
                Weekday.SATURDAY -> weekdays[Calendar.SATURDAY]
                Weekday.SUNDAY -> weekdays[Calendar.SUNDAY]
            }
        }
    // Returns the first capture group, so a regex without a group makes index 1 throw.
    2 -> (p1 as MatchResult).groupValues[1]
    3 -> p1 as String
    4 -> (p1 as Throwable).let {
            Timber.e("Failed to fetch communication shortcoded: $it")
        }
    5 -> (p1 as Throwable).let {
        }
    6 -> (p1 as TaskCategory).label
    7 -> (p1 as OrganizationMember).name ?: ""
    8 -> (p1 as TaskCategory).label
    9 -> (p1 as OrganizationMember).name ?: ""
    10 -> (p1 as Throwable).let {
            Timber.e("Failed to refresh events $it")
        }
    // Acts as a predicate that is true only when the pair's second value is VALID_FOREGROUND.
    11 -> (p1 as Pair<*, *>).second == UserSessionState.VALID_FOREGROUND
    12 -> (p1 as List<*>).let {
            Timber.e("Event successfully refresh")
        }
    13 -> (p1 as ResponseBody).let {
        }
    14 -> (p1 as ScheduledAlarmRules).let {
            // A null rules list becomes an empty list, so callers never receive null.
            it.rules ?: listOf()
        }
    15 -> (p1 as ResponseBody).let {
        }
    16 -> (p1 as Throwable).let {
            Timber.e("Failed to update user locale")
        }
    17 -> (p1 as Pair<*, *>).second == UserSessionState.VALID_FOREGROUND
    18 -> (p1 as Pair<*, *>).first
    19 -> (p1 as Throwable).let {
            Timber.e("Failed to upload fcm token: $it")
        }
    // Kinds 20 and up were ViolettaDevice's BLE response parsers, which ViolettaDevice calls
    // directly; no caller builds this mapper with them.
    else -> throw IllegalArgumentException("No mapping for kind $kind")
} }
