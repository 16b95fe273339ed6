/*
 * Describes a guest message rule deserialized by Gson: an id, name, message content, enabled flag,
 * optional trigger and signed offset in seconds; it implements java.io.Serializable.
 * getTriggerDescription turns the offset and trigger into readable text through the companion's
 * formatOffsetWithTrigger, which builds on formatOffset. equals and hashCode both combine all six
 * fields.
 */
package com.braridex.point.datamodels

import android.content.res.Resources

import com.google.gson.annotations.SerializedName
import com.braridex.point.R

import java.io.Serializable
import kotlin.math.abs

class GuestCommunicationRule: Serializable {

    /**
     * id, name and content must be set, normally by Gson, before equals, hashCode or toString run,
     * since reading an unset lateinit property throws.
     */
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("content")
    lateinit var content: String

    @SerializedName("enabled")
    var enabled: Boolean = false
        /**
         * Only this class or Gson's reflective field access can change the flag; other code can
         * only read it.
         */
        private set

    @SerializedName("trigger")
    var trigger: GuestCommunicationTrigger? = null

    @SerializedName("trigger_offset_seconds")
    var triggerOffsetSeconds: Int = 0
        private set // Negative means before the trigger, positive after it

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GuestCommunicationRule) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (content != other.content) return false
        if (enabled != other.enabled) return false
        if (trigger != other.trigger) return false
        if (triggerOffsetSeconds != other.triggerOffsetSeconds) return false

        return true
    }

    fun getTriggerDescription(resources: Resources): String {
        // With no trigger the description is empty, even when an offset is set.
        val trigger = this.trigger ?: return ""
        return formatOffsetWithTrigger(resources, triggerOffsetSeconds, trigger) ?: ""
    }

    companion object {

        /**
         * Picks the largest unit that divides the offset exactly and counts the whole offset in
         * it; weeks are used only when no smaller part is left. The sign only chooses the suffix.
         */
        fun formatOffset(resources: Resources, triggerOffset: Int): String {
            // 604800 s per week, 86400 s per day, 3600 s per hour, 60 s per minute
            val weeks = abs(triggerOffset) / 604800
            // Each part is the remainder below the next larger unit, e.g. 691200 s (8 days) gives
            // weeks 1, days 1, hours 0, so the week branch is skipped.
            val days = abs(triggerOffset) % 604800 / 86400
            val hours = abs(triggerOffset) % 86400 / 3600
            val minutes = abs(triggerOffset) % 3600 / 60
            val seconds = abs(triggerOffset) % 3600 % 60
            val unsignedDuration = when {
                weeks > 0 && days == 0 && hours == 0 && minutes == 0 && seconds == 0 -> {
                    weeks.toString() + " " + if (weeks == 1) resources.getString(R.string.converted_time_week_singular).lowercase() else resources.getString(
                        R.string.converted_time_week_plural).lowercase()
                }
                days > 0 && hours == 0 && minutes == 0 && seconds == 0 -> {
                    // Counts total days, not the remainder: 691200 s becomes 8 days rather than 1
                    // week and 1 day.
                    val numDays = abs(triggerOffset) / 86400
                    numDays.toString() + " " + if (numDays == 1) resources.getString(R.string.converted_time_day_singular).lowercase() else resources.getString(
                        R.string.converted_time_day_plural).lowercase()
                }
                hours > 0 && minutes == 0 && seconds == 0 -> {
                    // Example: 90000 s has days 1 and hours 1, so it lands here as 25 hours.
                    val numHours = abs(triggerOffset) / 3600
                    numHours.toString() + " " + if (numHours == 1) resources.getString(R.string.converted_time_hour_singular).lowercase() else resources.getString(
                        R.string.converted_time_hour_plural).lowercase()
                }
                minutes > 0 && seconds == 0 -> {
                    // Example: 86460 s has minutes 1 and seconds 0, giving 1441 minutes.
                    val numMinutes = abs(triggerOffset) / 60
                    numMinutes.toString() + " " + if (numMinutes == 1) resources.getString(R.string.converted_time_minute_singular).lowercase() else resources.getString(
                        R.string.converted_time_minute_plural).lowercase()
                }
                else -> {
                    // Reached when seconds are left over or the offset is 0; zero uses the
                    // no-duration text, and any other value is shown in plain seconds, e.g. 90
                    // becomes 90 seconds.
                    if (abs(triggerOffset) == 0) {
                        resources.getString(R.string.converted_time_no_duration)
                    } else {
                        abs(triggerOffset).toString() + " " + if (abs(triggerOffset) == 1) resources.getString(R.string.converted_time_second_singular).lowercase() else resources.getString(
                            R.string.converted_time_second_plural).lowercase()
                    }

                }
            }

            // Zero gets no suffix; a positive offset appends R.string.after and a negative one
            // R.string.before, so -3600 gives the singular hour text followed by the before text.
            return unsignedDuration + if (triggerOffset == 0) "" else " " +
                    if (triggerOffset > 0) resources.getString(R.string.after) else resources.getString(R.string.before)
        }

        fun formatOffsetWithTrigger(resources: Resources, triggerOffset: Int, trigger: GuestCommunicationTrigger): String? {
            val formattedOffset = formatOffset(resources, triggerOffset)
            // The trigger's title resource is lowercased like the unit names, and a string is
            // always returned here.
            return "$formattedOffset ${resources.getString(trigger.titleRes).lowercase()}"
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + (trigger?.hashCode() ?: 0)
        result = 31 * result + triggerOffsetSeconds.hashCode()
        return result
    }

    override fun toString(): String {
        return "GuestCommunicationRule(" +
                "id=$id, " +
                "name=$name, " +
                "content=$content, " +
                "enabled=$enabled, " +
                "trigger=$trigger, " +
                "triggerOffsetSeconds=$triggerOffsetSeconds" +
                ")"
    }


}
