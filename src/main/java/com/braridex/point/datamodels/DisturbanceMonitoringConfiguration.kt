/*
 * Gson-mapped disturbance monitoring settings: for each of three notice levels, separate flags for
 * SMS, an automatic phone call and flash-and-sound, plus one call_assist flag. Every field
 * defaults to null, so a caller can build a partial object, and Gson by default leaves null fields
 * out when serialising.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class DisturbanceMonitoringConfiguration(
    @SerializedName("first_notice_sms_enabled") val firstNoticeSmsEnabled: Boolean? = null,
    @SerializedName("second_notice_sms_enabled") val secondNoticeSmsEnabled: Boolean? = null,
    @SerializedName("third_notice_sms_enabled") val thirdNoticeSmsEnabled: Boolean? = null,
    @SerializedName("first_notice_autocall_enabled") val firstNoticePhoneCallEnabled: Boolean? = null,
    @SerializedName("second_notice_autocall_enabled") val secondNoticePhoneCallEnabled: Boolean? = null,
    @SerializedName("third_notice_autocall_enabled") val thirdNoticePhoneCallEnabled: Boolean? = null,
    @SerializedName("first_notice_flash_and_sound") val firstNoticeFlashAndSound: Boolean? = null,
    @SerializedName("second_notice_flash_and_sound") val secondNoticeFlashAndSound: Boolean? = null,
    @SerializedName("third_notice_flash_and_sound") val thirdNoticeFlashAndSound: Boolean? = null,
    @SerializedName("call_assist") val callAssist: Boolean? = null,
)
