/*
 * Holds the optional, event-type-specific details of an event as Gson maps them from JSON: message
 * content, status and result, the device involved, noise counts and sound levels, crowd estimate
 * and guest response. Every field starts as null, so keys missing from the JSON stay null. equals,
 * hashCode and toString each use all twelve fields. Two instances are equal only when every field
 * matches, including the private ones that nothing else in this class reads.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

class EventSpecificData {

	@SerializedName("content")
	var content: String? = null

	/**
	 * Private fields like this one are read here only by equals, hashCode and toString; Gson still
	 * fills them through reflective field access.
	 */
	@SerializedName("status")
	private var status: String? = null

	@SerializedName("result")
	var result: String? = null

	@SerializedName("device_id")
	var deviceId: String? = null

	@SerializedName("device_name")
	var deviceName: String? = null

	@SerializedName("noise_count")
	var noiseCount: Int? = null

	@SerializedName("sound_level")
	private var soundLevel: Double? = null

	@SerializedName("sound_threshold")
	private var soundThreshold: Double? = null

	@SerializedName("noise_event_device_name")
	var noiseEventDeviceName: String? = null

	@SerializedName("noise_event_device_id")
	private var noiseEventDeviceId: String? = null

	@SerializedName("estimated_crowd_size")
	private var estimatedCrowdSize: Double? = null

	@SerializedName("guest_response")
	private var guestResponse: String? = null

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EventSpecificData) return false

		// Fields are compared one by one, and the first mismatch returns false; the order does not
		// change the result.
		if (deviceId != other.deviceId) return false
		if (deviceName != other.deviceName) return false
		if (noiseCount != other.noiseCount) return false
		if (soundLevel != other.soundLevel) return false
		if (soundThreshold != other.soundThreshold) return false
		if (noiseEventDeviceId != other.noiseEventDeviceId) return false
		if (noiseEventDeviceName != other.noiseEventDeviceName) return false
		if (content != other.content) return false
		if (status != other.status) return false
		if (result != other.result) return false
		if (estimatedCrowdSize != other.estimatedCrowdSize) return false
		if (guestResponse != other.guestResponse) return false
		return true
	}

	override fun hashCode(): Int {
		// Named result1 so it does not shadow the result property, which is hashed further down.
		var result1 = deviceId?.hashCode() ?: 0
		result1 = 31 * result1 + (deviceName?.hashCode() ?: 0)
		// noiseCount is already an Int, so it enters the hash as its own value, with null counted
		// as 0.
		result1 = 31 * result1 + (noiseCount ?: 0)
		result1 = 31 * result1 + (soundLevel?.hashCode() ?: 0)
		result1 = 31 * result1 + (soundThreshold?.hashCode() ?: 0)
		result1 = 31 * result1 + (noiseEventDeviceId?.hashCode() ?: 0)
		result1 = 31 * result1 + (noiseEventDeviceName?.hashCode() ?: 0)
		result1 = 31 * result1 + (content?.hashCode() ?: 0)
		result1 = 31 * result1 + (status?.hashCode() ?: 0)
		result1 = 31 * result1 + (result?.hashCode() ?: 0)
		result1 = 31 * result1 + (estimatedCrowdSize?.hashCode() ?: 0)
		result1 = 31 * result1 + (guestResponse?.hashCode() ?: 0)
		return result1
	}

	override fun toString(): String {
		// Lists the same twelve fields as equals, so a logged instance shows everything that
		// decides equality.
		return "EventSpecificData(" +
				"deviceId=$deviceId, " +
				"deviceName=$deviceName, " +
				"noiseCount=$noiseCount, " +
				"soundLevel=$soundLevel, " +
				"soundThreshold=$soundThreshold, " +
				"noiseEventDeviceId=$noiseEventDeviceId, " +
				"noiseEventDeviceName=$noiseEventDeviceName, " +
				"content=$content, " +
				"status=$status, " +
				"result=$result" +
				", estimatedCrowdSize=$estimatedCrowdSize" +
				", guestResponse=$guestResponse" +
				")"
	}
}
