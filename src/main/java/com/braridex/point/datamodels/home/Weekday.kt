/*
 * Weekdays as lowercase JSON names, Monday first; ordinal 0 is MONDAY, unlike Calendar's
 * constants, where SUNDAY is 1.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class Weekday {
    @SerializedName("monday")
    MONDAY,
    @SerializedName("tuesday")
    TUESDAY,
    @SerializedName("wednesday")
    WEDNESDAY,
    @SerializedName("thursday")
    THURSDAY,
    @SerializedName("friday")
    FRIDAY,
    @SerializedName("saturday")
    SATURDAY,
    @SerializedName("sunday")
    SUNDAY
}
