/*
 * Holds the state streams and actions behind the thresholds screen. The activity pushes loaded
 * settings into settingsSubject, asks checkNoiseThreshold before saving, and then calls
 * saveThresholdValues, which reports back through isSaving, saveSucceeded and errorRelay. The
 * behavior subjects and the relay replay their latest value to each new subscriber.
 */
package com.braridex.point.features.devices.devicedetails.thresholds

import androidx.lifecycle.ViewModel

import com.jakewharton.rxrelay2.BehaviorRelay
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.device.UpdateDeviceBody
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.rxkotlin.disposeAll
import com.braridex.point.utils.SensorType

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class DeviceThresholdsSettingsViewModel : ViewModel() {

  private val homes = Homes
  private val devices = Devices
  private val apiService = ApiManager.apiService()
  private val analyticsManager = AnalyticsManager

  private val disposables = CompositeDisposable()

  val settingsSubject = BehaviorSubject.create<Any>()
  val loadingSubject = BehaviorSubject.create<Boolean>()
  val isSaving = BehaviorSubject.create<Boolean>()
  val saveSucceeded = PublishSubject.create<Unit>()
  /**
   * As a BehaviorRelay it replays the last dialog to any later subscriber, such as a recreated
   * activity, so that dialog is shown again.
   */
  val errorRelay = BehaviorRelay.create<ThresholdSettingsDialog>()

  lateinit var deviceId: String
  lateinit var deviceName: String
  var useFahrenheit = false

  private val recommendedNoiseLevel = 65.0
  private val maximumNoiseLevel = 120.0

  override fun onCleared() = disposables.disposeAll()

  /**
   * Returns the dialog to show, or null when the value may be saved. A null closeSetting always
   * fails. Above 60, the value must lie between the sensor minimum and 120 and, when
   * checkRecommendThreshold is set, also be above 65; at 60 or less only the range applies. For
   * example, 65 with closeSetting 300 gives the below-recommended dialog, because the test is <=,
   * and 130 gives out of range.
   */
  fun checkNoiseThreshold(
    value: Double,
    closeSetting: Double?,
    checkRecommendThreshold: Boolean
  ): ThresholdSettingsDialog? {
    if (closeSetting == null) {
      return ThresholdSettingsDialog.FailedToSave(null)
    } else if (closeSetting > 60) {
      if ((value < SensorType.SOUND.minimumValue(useFahrenheit) || value > maximumNoiseLevel)) {
        return ThresholdSettingsDialog.NoiseThresholdOutOfRange(
            SensorType.SOUND.minimumValue(useFahrenheit),
            maximumNoiseLevel
        )
      } else if (value <= recommendedNoiseLevel && checkRecommendThreshold) {
        return ThresholdSettingsDialog.NoiseThresholdBelowRecommended(recommendedNoiseLevel)
      }
    } else {
      if ((value < SensorType.SOUND.minimumValue(useFahrenheit) || value > maximumNoiseLevel)) {
        return ThresholdSettingsDialog.NoiseThresholdOutOfRange(
            SensorType.SOUND.minimumValue(useFahrenheit),
            maximumNoiseLevel
        )
      }
    }

    return null
  }

  /**
   * isSaving goes true before the request and false after either outcome. On success the returned
   * device is passed to devices.update and saveSucceeded fires. Any Throwable is logged and turned
   * into a FailedToSave dialog on errorRelay.
   */
  suspend fun saveThresholdValues(settings: UpdateDeviceBody) {
    isSaving.onNext(true)
    try {
      apiService.updateDevice(
          deviceId,
          settings
      ).let { devices.update(it) }
      saveSucceeded.onNext(Unit)
    } catch (e: Throwable) {
      Timber.e("Failed to update threshold settings: $e")
      errorRelay.accept(ThresholdSettingsDialog.FailedToSave(e))
    }
    isSaving.onNext(false)
  }
}
