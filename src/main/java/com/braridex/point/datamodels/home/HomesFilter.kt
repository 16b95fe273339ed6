/*
 * Models the ways a home list can be filtered and turns each one into API query parameters. Eight
 * filters are singletons with no data. Three carry a value: id list, name fragment or
 * offline-sensor type. toQueryMap is an exhaustive when, so a new subclass needs a new branch.
 */
package com.braridex.point.datamodels.home

sealed class HomesFilter {
    data object All : HomesFilter()
    data object WithActiveDisturbanceEvent : HomesFilter()
    data object WithActiveCrowdDetectedEvent : HomesFilter()
    data object WithActiveSmokingDetectionEvent : HomesFilter()
    data object WithActiveFireOrCOEvent : HomesFilter()
    data object WithActiveIndoorClimateEvent : HomesFilter()
    data object WithActiveWaterLeakEvent : HomesFilter()
    data object WithLowBatterySensors : HomesFilter()

    /**
     * homeIds are joined with commas and no spaces into ids, so listOf("a", "b") becomes "a,b". An
     * empty list still sends ids, as an empty string.
     */
    data class Batch(
        val homeIds: List<String>
    ) : HomesFilter()

    /**
     * containingString goes into name unchanged, with no trimming here.
     */
    data class Name(
        val containingString: String
    ) : HomesFilter()

    /**
     * offline_sensors carries type.name lowercased, so renaming a type changes the value sent.
     */
    data class WithOfflineSensors(
        val type: OfflineSensorsFilter
    ) : HomesFilter()

    /**
     * All maps to no parameters. Name sends containingString as the name to search for.
     * Every other filter adds a single flag.
     */
    fun toQueryMap(): Map<String, String> = when (this) {
        is All ->
            mapOf()
        is Name ->
            mapOf("name" to containingString)
        is Batch ->
            mapOf(
                "ids" to homeIds.joinToString(",")
            )
        is WithActiveDisturbanceEvent ->
            mapOf(
                "noise_ongoing" to "true"
            )
        is WithActiveCrowdDetectedEvent ->
            mapOf(
                "crowd_detected" to "true"
            )
        is WithActiveSmokingDetectionEvent ->
            mapOf(
                "smoking_detected" to "true"
            )
        is WithActiveFireOrCOEvent ->
            mapOf(
                "fire_or_co_alarm_ongoing_filter" to "true"
            )
        is WithActiveIndoorClimateEvent ->
            mapOf(
                "indoor_climate_ongoing_alert_filter" to "true"
            )
        is WithActiveWaterLeakEvent ->
            mapOf(
                "leak_ongoing" to "true"
            )
        is WithOfflineSensors ->
            mapOf(
                "offline_sensors" to type.name.lowercase()
            )
        is WithLowBatterySensors ->
            mapOf(
                "low_battery" to "true"
            )
    }
}
