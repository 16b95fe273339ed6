/*
 * Holds one noise preset as Gson maps it from JSON, using the snake_case key given in each
 * SerializedName annotation. Its five settings sections are nullable, so a preset may arrive
 * without any of them, and the disturbance-monitoring flag treats a missing section as off.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import com.braridex.point.utils.Identifiable
import com.braridex.point.utils.Sortable

/**
 * Exposes id through Identifiable and sortKey through Sortable, so code written against those
 * interfaces can handle presets.
 */
data class NoisePreset(
    @SerializedName("id")
    override val id: String,
    
    @SerializedName("name")
    val name: String,
    
    @SerializedName("organization_id")
    val organizationId: String,
    
    @SerializedName("number_of_homes")
    val numberOfHomes: Int,
    
    @SerializedName("created_at")
    val createdAt: String,
    
    @SerializedName("updated_at")
    val updatedAt: String,
    
    @SerializedName("disturbance_monitoring")
    val disturbanceMonitoringConfiguration: DisturbanceMonitoringConfiguration?,
    
    @SerializedName("indoor_noise_threshold")
    val indoorNoiseThreshold: NoiseThreshold?,
    
    @SerializedName("outdoor_noise_threshold") 
    val outdoorNoiseThreshold: NoiseThreshold?,
    
    @SerializedName("security_alarm")
    val securityAlarm: SecurityAlarmConfiguration?,
    
    @SerializedName("fire_and_co")
    val fireAndCo: FireAndCOAlarmConfiguration?
) : Identifiable, Sortable {
    
    /**
     * Lowercasing makes names that differ only in case, such as "Beach" and "beach", share one
     * key.
     */
    override val sortKey: String get() = name.lowercase()
    
    // Convenience property for checking if disturbance monitoring is enabled
    val isDisturbanceMonitoringEnabled: Boolean
        get() = disturbanceMonitoringConfiguration?.callAssist ?: false
}
