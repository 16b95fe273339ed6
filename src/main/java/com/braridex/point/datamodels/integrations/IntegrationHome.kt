package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName
import com.braridex.point.utils.Identifiable
import java.util.Date

/**
 * Represents an entry that contain information on a link between [home] and [entity].
 *
 * @property identifier Unique home identifier.
 * @property homeId Unique home identifier.
 * @property name Custom name of the home.
 * @property linkStatus Linkage [IntegrationHomeLinkStatus] status for this home.
 * @property entityId (optional) Unique identifier for the entity that's linked to this home.
 * @property linkId (optional) The link identifier.
 * @property createdAt (optional) The date when the link was created.
 * @property thermostatModeOnCheckin Thermostat mode that will be applied when a
 * guest check ins to this home. See [IntegrationHvacDeviceMode] for more info.
 * @property thermostatTemperatureSetpoint Temperature configuration when turning on the thermostat.
 * @property thermostatTurnOnInMinutesBeforeCheckin Number of minutes before check in, when the thermostat will be turned on. Defaults to 180 minutes (3 hours).
 */
data class IntegrationHome(
    @SerializedName("home_id")
    val homeId: String,
    @SerializedName("home_name")
    val name: String,
    @SerializedName("link_status")
    val linkStatus: IntegrationHomeLinkStatus,
    @SerializedName("entity_id")
    val entityId: String? = null,
    @SerializedName("link_id")
    val linkId: String? = null,
    @SerializedName("created_at")
    val createdAt: Date? = null,
    @SerializedName("thermostat_mode_on_checkin")
    val thermostatModeOnCheckin: IntegrationHvacDeviceMode = IntegrationHvacDeviceMode.HEAT,
    @SerializedName("thermostat_temperature_setpoint_on_checkin")
    val thermostatTemperatureSetpoint: ThermostatTemperatureSetpoint? = null,
    @SerializedName("thermostat_turn_on_in_minutes_before_checkin")
    val thermostatTurnOnInMinutesBeforeCheckin: Int = 180
) : Identifiable {
    /**
     * Kotlin defaults here apply only when this constructor runs. Gson can build instances without
     * it, so a field missing from JSON may still arrive as null or 0 instead of HEAT or 180. For
     * example, an absent turn-on offset can read 0 minutes rather than 180.
     */
    override val id: String
        get() = homeId

    /**
     * Empty companion so extensions can be declared as IntegrationHome.something and called on the
     * type name.
     */
    companion object
}
