/*
 * Stores whether push notifications are enabled in the screen's state, then refreshes the screen's
 * data, suspending until that refresh returns.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.managers.fcm.PushNotificationManager
import kotlinx.coroutines.coroutineScope

internal class HomeScreenContentPushStateEffect(private val screen: HomeScreen) {

 suspend operator fun invoke() {
  screen.pushNotificationState.value = PushNotificationManager.areNotificationsEnabled()

  coroutineScope {
   screen.refreshData()
  }
 }
}
