/*
 * Bus event carrying the parsed payload of a "groupMessage" push key.
 */
package com.braridex.point.managers.fcm

class ChatUpdatesAvailableEvent(val data: RemoteMessageData)
