/*
 * Holds a home as the server sends it, parsed by Gson through the serialized names, with helpers
 * that read that data back. Only homeId and homeName are required, and every other field defaults
 * to null, so a feature the payload leaves out stays null. The helpers give the id that lists key
 * homes by, a calendar in the home's own zone, and role checks that treat a missing role as no
 * access. A timezone string that TimeZone.getTimeZone does not recognise gives GMT, not the
 * device's zone.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.Address
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.utils.Identifiable
import java.util.Calendar
import java.util.TimeZone

/**
 * A home (rental) of an organization with the state of each of its monitoring features; a feature
 * the home lacks is null.
 */
data class Home(
    @SerializedName("home_id")
    val homeId: String,
    @SerializedName("name")
    val homeName: String,
    @SerializedName("organization_id")
    val organizationId: String? = null,
    @SerializedName("user_role")
    val userRole: MemberRole? = null,
    @SerializedName("homegroup_id")
    val homegroupId: String? = null,
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("location")
    val homeLocation: HomeLocation? = null,
    @SerializedName("timezone")
    val timeZone: String? = null,
    @SerializedName("space_use_type")
    val spaceUseType: SpaceUseType? = null,
    @SerializedName("profile_id")
    val profileId: String? = null,
    @SerializedName("noise_profile_id")
    val noiseProfileId: String? = null,
    @SerializedName("response_service")
    val responseService: ResponseService? = null,
    @SerializedName("disturbance_monitoring")
    val disturbanceMonitoring: DisturbanceMonitoring? = null,
    @SerializedName("alarm")
    val alarm: Alarm? = null,
    @SerializedName("smoking_detection")
    val smokingDetection: SmokingDetection? = null,
    @SerializedName("indoor_climate_monitoring")
    val indoorClimateMonitoring: IndoorClimateMonitoring? = null,
    @SerializedName("occupancy")
    val occupancy: Occupancy? = null,
    @SerializedName("fire_alarm")
    val fireAlarm: FireAlarm? = null,
    @SerializedName("carbon_monoxide_alarm")
    val carbonMonoxideAlarm: CarbonMonoxideAlarm? = null,
    @SerializedName("water_leak_detection")
    val waterLeakDetection: WaterLeakDetection? = null,
    @SerializedName("active_incidents")
    val activeIncidents: List<String>? = null,
    @SerializedName("guest_communication")
    val guestCommunicationHomeShortcodes: GuestCommunicationHomeShortcodes? = null,
    @SerializedName("subscription_violations")
    val subscriptionViolations: List<SubscriptionViolationRule>? = null
) : Identifiable {

    // Identifiable's id is homeId, so two copies of the same home with different feature states
    // share one id.
    override val id: String
        get() = homeId

    /** A calendar in the home's time zone, or in the device's when the home has none. */
    val calendar: Calendar
        get() = Calendar.getInstance(timeZone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault())

    // A null role counts as not admin: the safe call yields null, and == true turns that into
    // false.
    val isAdminOrAbove: Boolean
        get() = userRole?.isAdminOrAbove() == true

    // A null role is handled the same way as in isAdminOrAbove, so a home without user_role grants
    // no member access.
    fun hasMemberAccess(): Boolean = userRole?.isAtLeastMember() == true

    /** True when the home has a fire or a carbon monoxide alarm. */
    fun hasActiveSafetyAlarms(): Boolean =
        fireAlarm?.available == true || carbonMonoxideAlarm?.available == true
}
