/*
 * Maps each HomesFilter subtype to its display text: a literal title, an icon resource id and a
 * subtitle resource id. All three are when expressions over the same eight subtypes, so a new
 * subtype needs a branch in each of them or it falls to the default.
 */
package com.braridex.point.features.dashboard

import androidx.annotation.StringRes
import com.braridex.point.R

import com.braridex.point.datamodels.home.HomesFilter

/**
 * Titles are fixed English strings, not resources. Any subtype outside the eight listed yields an
 * empty string rather than null.
 */
fun HomesFilter.getFilterTitle(): String = when (this) {
    is HomesFilter.WithActiveDisturbanceEvent -> "Ongoing Noise Events Home List"
    is HomesFilter.WithActiveCrowdDetectedEvent -> "Ongoing Crowd Detect Events Home List"
    is HomesFilter.WithActiveSmokingDetectionEvent -> "Ongoing Smoking Detection Events Home List"
    is HomesFilter.WithActiveFireOrCOEvent -> "Ongoing Fire And CO Events Home List"
    is HomesFilter.WithActiveIndoorClimateEvent -> "Ongoing Indoor Climate Events Home List"
    is HomesFilter.WithActiveWaterLeakEvent -> "Ongoing Water Leak Events Home List"
    is HomesFilter.WithOfflineSensors -> "Unmonitored Homes"
    is HomesFilter.WithLowBatterySensors -> "Low Battery Device List"
    else -> ""
}

/**
 * Most branches return raw integer resource ids, and only the water leak branch uses an R
 * reference. Unlisted subtypes return null, so callers must check for null before loading a
 * resource.
 */
@StringRes
fun HomesFilter.getFilterIconRes(): Int? = when (this) {
    is HomesFilter.WithActiveDisturbanceEvent -> 2131887284
    is HomesFilter.WithActiveCrowdDetectedEvent -> 2131887276
    is HomesFilter.WithActiveSmokingDetectionEvent -> 2131887286
    is HomesFilter.WithActiveFireOrCOEvent -> 2131887278
    is HomesFilter.WithActiveIndoorClimateEvent -> 2131887280
    is HomesFilter.WithActiveWaterLeakEvent -> R.string.dashboard_filter_water_leak_title
    is HomesFilter.WithOfflineSensors -> 2131887861
    is HomesFilter.WithLowBatterySensors -> 2131886998
    else -> null
}

/**
 * Gives the subtitle resource, or null for any filter not listed.
 */
@StringRes
fun HomesFilter.getFilterSubtitleRes(): Int? = when (this) {
    is HomesFilter.WithActiveDisturbanceEvent -> 2131887285
    is HomesFilter.WithActiveCrowdDetectedEvent -> 2131887277
    is HomesFilter.WithActiveSmokingDetectionEvent -> 2131887287
    is HomesFilter.WithActiveFireOrCOEvent -> 2131887279
    is HomesFilter.WithActiveIndoorClimateEvent -> 2131887281
    is HomesFilter.WithActiveWaterLeakEvent -> R.string.dashboard_filter_water_leak_empty
    is HomesFilter.WithOfflineSensors -> R.string.dashboard_filter_offline_empty
    is HomesFilter.WithLowBatterySensors -> 2131886999
    else -> null
}
