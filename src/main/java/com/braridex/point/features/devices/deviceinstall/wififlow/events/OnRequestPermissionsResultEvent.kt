package com.braridex.point.features.devices.deviceinstall.wififlow.events

/**
 * Event for a permission request result of the install activity, for the fragment that asked
 */
data class OnRequestPermissionsResultEvent(val requestCode: Int, val permissions: Array<String>, val grantResults: IntArray)
