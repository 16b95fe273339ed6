/*
 * Holds two optional home counts, and either one may be null.
 */
package com.braridex.point.features.dashboard

data class HomeCounters(
    val totalExistingHomes: Int?,
    val totalUnactivatedTokens: Int?
)
