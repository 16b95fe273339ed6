/*
 * Holds a profile request body whose private fields Gson writes under the annotated JSON names.
 * Most constructor parameters are plain arguments copied into separate annotated properties, while
 * the disturbance monitoring configuration is declared straight in the constructor with its own
 * annotation. Since this is a plain class, equality, hashing and toString are written by hand over
 * all six fields.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.DisturbanceMonitoringConfiguration
import com.braridex.point.datamodels.FireAndCOAlarmConfiguration
import com.braridex.point.datamodels.SecurityAlarmConfiguration

/**
 * The fire and CO alarm field is always null here (it has an endpoint of its own).
 */
class UpdateProfileBody(
    basedOnProfile: String? = null,
    name: String? = null,
    organizationId: String? = null,
    @SerializedName("disturbance_monitoring")
    private val disturbanceMonitoringConfiguraton: DisturbanceMonitoringConfiguration? = null,
    securityAlarmConfiguration: SecurityAlarmConfiguration? = null,
) {
    /**
     * The basedOnProfile argument is sent under copy_from_profile_id, not under a name matching
     * the parameter.
     */
    @SerializedName("copy_from_profile_id")
    private val basedOnProfile: String? = basedOnProfile

    @SerializedName("name")
    private val name: String? = name

    @SerializedName("organization_id")
    private val organizationId: String? = organizationId

    @SerializedName("security_alarm")
    private val securityAlarmConfiguration: SecurityAlarmConfiguration? = securityAlarmConfiguration

    @SerializedName("fire_and_co_alarm")
    private val fireAndCOAlarmConfiguration: FireAndCOAlarmConfiguration? = null

    /**
     * Two bodies are equal only when all six fields match; the fire and CO field is the same
     * constant on every instance, so it never changes the outcome.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateProfileBody) return false

        if (basedOnProfile != other.basedOnProfile) return false
        if (name != other.name) return false
        if (organizationId != other.organizationId) return false
        if (securityAlarmConfiguration != other.securityAlarmConfiguration) return false
        if (disturbanceMonitoringConfiguraton != other.disturbanceMonitoringConfiguraton) return false
        if (fireAndCOAlarmConfiguration != other.fireAndCOAlarmConfiguration) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31 in the same order as equals, and a null field adds 0,
     * so a body with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = basedOnProfile?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (organizationId?.hashCode() ?: 0)
        result = 31 * result + (securityAlarmConfiguration?.hashCode() ?: 0)
        result = 31 * result + (disturbanceMonitoringConfiguraton?.hashCode() ?: 0)
        result = 31 * result + (fireAndCOAlarmConfiguration?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints property names rather than JSON names, for example basedOnProfile rather than
     * copy_from_profile_id.
     */
    override fun toString(): String {
        return "UpdateProfileBody(" +
                "basedOnProfile=$basedOnProfile, " +
                "name=$name, " +
                "organizationId=$organizationId, " +
                "securityAlarmConfiguration=$securityAlarmConfiguration, " +
                "disturbanceMonitoringConfiguraton=$disturbanceMonitoringConfiguraton, " +
                "fireAndCOAlarmConfiguration=$fireAndCOAlarmConfiguration" +
                ")"
    }
}
