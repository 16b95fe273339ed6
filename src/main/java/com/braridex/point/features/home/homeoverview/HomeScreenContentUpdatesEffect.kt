/*
 * Refreshes the home screen when an update event concerns it: the home and device ids are read
 * from any of four update event types, and a refresh follows if the home id matches or a current
 * device has the event's device id.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.managers.fcm.ChatUpdatesAvailableEvent
import com.braridex.point.managers.fcm.DeviceUpdatesAvailableEvent
import com.braridex.point.managers.fcm.EventsUpdatesAvailableEvent
import com.braridex.point.managers.fcm.HomeUpdatesAvailableEvent
import kotlinx.coroutines.coroutineScope

internal class HomeScreenContentUpdatesEffect(private val screen: HomeScreen) {

 suspend operator fun invoke(event: Any) {
  val (homeId, deviceId) = when (event) {
   is HomeUpdatesAvailableEvent -> event.data.homeId to event.data.deviceId
   is DeviceUpdatesAvailableEvent -> event.data.homeId to event.data.deviceId
   is EventsUpdatesAvailableEvent -> event.data.homeId to event.data.deviceId
   is ChatUpdatesAvailableEvent -> event.data.homeId to event.data.deviceId
   else -> null to null
  }

  if (homeId == screen.homeId ||
   (screen.currentDevices?.isNotEmpty() == true &&
    screen.currentDevices?.any { it.deviceId == deviceId } == true)
  ) {
   // Suspends until the refresh completes.
   coroutineScope {
    screen.refreshData()
   }
  }
 }
}
