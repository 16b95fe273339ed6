/*
 * Bus event carrying the parsed payload of a "homeUpdated" push key.
 */
package com.braridex.point.managers.fcm

class HomeUpdatesAvailableEvent(val data: RemoteMessageData)
