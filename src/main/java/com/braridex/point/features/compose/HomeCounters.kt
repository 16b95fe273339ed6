/*
 * Holds two optional home counts and checks whether existing homes fall short of existing plus
 * unactivated ones.
 */
package com.braridex.point.features.compose

data class HomeCounters(
    val totalExistingHomes: Int?,
    val totalUnactivatedTokens: Int?
) {
    val isHomeCountBelowTotal: Boolean
        get() {
            val existing = totalExistingHomes ?: return false
            // Null tokens give a total of 0, so the result is false; 3 existing and 2 tokens give
            // 5, so it is true.
            val totalTokens = totalUnactivatedTokens?.let { it + existing } ?: 0
            return existing < totalTokens
        }
}
