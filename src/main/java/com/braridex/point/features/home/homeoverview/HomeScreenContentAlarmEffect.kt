/*
 * Cancels a pending alarm escalation when the app is in the foreground and the home's alarm is
 * counting down; a null home, alarm or status does nothing.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.base.ApplicationState
import com.braridex.point.base.BaseApplication
import com.braridex.point.datamodels.home.AlarmEscalationStatus
import com.braridex.point.datamodels.home.Home

internal class HomeScreenContentAlarmEffect(private val screen: HomeScreen) {

 suspend operator fun invoke(home: Home?) {
  if (BaseApplication.applicationState == ApplicationState.FOREGROUND) {
   home?.alarm?.escalationStatus?.let {
    if (it == AlarmEscalationStatus.COUNTDOWN) {
     screen.cancelEscalation()
    }
   }
  }
 }
}
