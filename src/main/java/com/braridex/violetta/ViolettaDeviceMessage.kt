/*
 * Events from a device connection as one sealed type: connect and disconnect signals, a wrapped
 * device error, a log event, or an AppPoint response.
 */
package com.braridex.violetta

import com.braridex.app_point.AppPoint

sealed class ViolettaDeviceMessage {
    object DidConnect : ViolettaDeviceMessage()
    object DidDisconnect : ViolettaDeviceMessage()
    data class Error(val error: ViolettaDeviceError) : ViolettaDeviceMessage()
    data class LogEvent(val event: DeviceLogEvent) : ViolettaDeviceMessage()
    data class Response(val response: AppPoint.Response) : ViolettaDeviceMessage()
}
