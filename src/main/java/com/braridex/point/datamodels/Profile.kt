/*
 * Gson-mapped profile within an organization, with a home count and three alarm or monitoring
 * configurations; Gson leaves a configuration null when the data omits it or sends null.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import com.braridex.point.utils.Identifiable
import com.braridex.point.utils.Sortable

/**
 * sortKey is the lowercased name, so "Alpha" and "alpha" give the same key.
 */
data class Profile(
    @SerializedName("id")
    override val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("organization_id")
    val organizationId: String,
    @SerializedName("number_of_homes")
    val numberOfHomes: Int,
    @SerializedName("disturbance_monitoring")
    val disturbanceMonitoringConfiguration: DisturbanceMonitoringConfiguration?,
    @SerializedName("security_alarm")
    val securityAlarmConfiguration: SecurityAlarmConfiguration?,
    @SerializedName("fire_and_co_alarm")
    val fireAndCOAlarmConfiguration: FireAndCOAlarmConfiguration?
) : Identifiable, Sortable { override val sortKey: String get() = name.lowercase() }
