/*
 * Bus event carrying the parsed payload of an "eventsUpdated" push key.
 */
package com.braridex.point.managers.fcm

class EventsUpdatesAvailableEvent(val data: RemoteMessageData)
