/*
 * Bus event carrying the parsed payload of a "deviceUpdated" push key.
 */
package com.braridex.point.managers.fcm

class DeviceUpdatesAvailableEvent(val data: RemoteMessageData)
