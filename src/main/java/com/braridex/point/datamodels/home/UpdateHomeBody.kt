/*
 * Gson request body for updating a home; every property defaults to null, so a caller builds it
 * with named arguments for just the fields it sets. Nested types carry the location, address,
 * guest communication and check-in thermostat settings. Timezone, location and guest communication
 * are var, so they can still be assigned after construction.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.Address
import com.braridex.point.datamodels.integrations.IntegrationHvacDeviceMode
import com.braridex.point.datamodels.integrations.ThermostatTemperatureSetpoint

/**
 * Under Gson's default settings, null properties are left out of the serialized JSON instead of
 * being written as null.
 */
data class UpdateHomeBody(

    @SerializedName("name")
    val name: String? = null,
    @SerializedName("timezone")
    var timezone: String? = null,
    @SerializedName("location")
    var location: HomeLocation? = null,
    @SerializedName("pin_code")
    val pinCode: String? = null,
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("profile_id")
    val profileId: String? = null,
    @SerializedName("noise_profile_id")
    val noiseProfileId: String? = null,
    @SerializedName("homegroup_id")
    val homeGroupId: String? = null,
    @SerializedName("guest_communication")
    var guestCommunicationShortcodes: UpdateGuestCommunicationBody? = null,
    @SerializedName("thermostat_mode_on_checkin")
    val thermostatModeOnCheckin: IntegrationHvacDeviceMode? = null,
    @SerializedName("thermostat_temperature_setpoint_on_checkin")
    val thermostatTemperatureSetpointOnCheckin: ThermostatTemperatureSetpoint? = null,
    @SerializedName("thermostat_turn_on_in_minutes_before_checkin")
    val thermostatTurnOnInMinutesBeforeCheckin: Int? = null,
    @SerializedName("space_use_type")
    val spaceUseType: SpaceUseType? = null
)
