/*
 * Loads the latest sensor readings of one device and turns each reading into a display row with a
 * formatted value and an optional status. setDevice stores the id and, when pendingDeviceId is
 * set, refreshes the shared Devices store from the API before getSensorData reads from it.
 * getSensorData then pushes the rows into sensorInfoSubject. Both steps run in viewModelScope, so
 * they stop when the view model is cleared.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import com.braridex.point.R
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.braridex.point.base.BaseViewModel
import com.braridex.point.features.devices.devicedetails.thresholds.ThresholdItem
import com.braridex.point.managers.Router
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.DeviceChargeStatus
import com.braridex.point.managers.device.DevicesFilter
import com.braridex.point.managers.device.SensorInformation
import com.braridex.point.managers.state.Devices
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.SensorType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
public class InstallSensorDataViewModel : BaseViewModel() {
    /**
     * If this is null, setDevice only stores the id and no sensor list is emitted.
     */
    var pendingDeviceId: String? = null
    public val devices: Devices = Devices.instance
    val apiService: MinutApiService = ApiManager.instance.minutApiService
    public val router: Router = Router.instance
    /**
     * BehaviorSubject keeps the last list, so a screen that subscribes late still receives it.
     */
    val sensorInfoSubject: BehaviorSubject<List<SensorInformation>> = BehaviorSubject.create<List<SensorInformation>>()
    var deviceId: String = ""
    val disposables2: CompositeDisposable = CompositeDisposable()
    override fun onCleared() {
        super.onCleared()
        this.disposables2.dispose()
    }

    fun setDevice(deviceId: String) {
        this.deviceId = deviceId
        val pendDeviceId = this.pendingDeviceId
        if (pendDeviceId != null) {
            this.viewModelScope.launch {
                try {
                    val response = apiService.getOrganizationDevices(
                        router.selectedOrganizationId ?: "",
                        options = DevicesFilter.Home(pendDeviceId).toQueryParams()
                    )
                    // The fetched response and pendDeviceId are handed to the shared Devices store
                    // before the rows are read from it.
                    devices.replaceDevices(listOf(response), listOf(pendDeviceId))
                } catch (e: Throwable) {
                    // A failed refresh is ignored; the sensor data already held in devices is shown
                }
                // This runs after the refresh has finished or failed, because both steps share one
                // coroutine.
                getSensorData()
            }
        }
    }

    private fun getSensorData() {
        this.viewModelScope.launch {
            try {
                // The lookup uses deviceId, not pendingDeviceId. An unknown id or missing latest
                // values still emits an empty list, while an exception emits nothing and
                // subscribers keep the previous list.
                val device = devices.getDevicesById()[deviceId]
                val list = ArrayList<SensorInformation>()
                if (device != null) {
                    val latestValues = device.latestSensorValues
                    if (latestValues != null) {
                        // Each map entry gives one row. A null entry gives a null value, which is
                        // shown as "-" unless an earlier case applies.
                        for ((key, pair) in latestValues.sensorValueMap) {
                            list.add(buildSensorInformation(device, key, pair?.value))
                        }
                    }
                }
                sensorInfoSubject.onNext(list)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Cases are checked in order. An online, charging device reporting temperature or humidity
     * gets a fixed status id and empty info. An offline device gets "-" and no status. Otherwise
     * the value is formatted and checked against thresholds. A device whose offline flag is null
     * falls through to the last case.
     */
    private fun buildSensorInformation(device: Device, type: SensorType, value: Double?): SensorInformation {
        val info: String
        val statusId: Int?
        if (device.chargeStatus === DeviceChargeStatus.CONNECTED_CHARGING
            && device.offline == false
            && (type === SensorType.TEMPERATURE || type === SensorType.HUMIDITY)
        ) {
            statusId = 2131886429
            info = ""
        } else if (device.offline == true) {
            statusId = null
            info = "-"
        } else {
            var unit: String? = null
            if (value != null) {
                // With precision 1 and value 21.46 the pattern is "%.1f", giving "21.5" before the
                // unit is appended. String.format uses the default locale, so the decimal
                // separator follows it.
                val format = "%." + type.precision.toString() + "f"
                unit = String.format(format, value)
                unit = unit + type.unit
            }
            // Only enabled reactions (with a notification channel) count as thresholds: the primary
            // reaction is the upper one, the secondary the lower one
            val max = device.configuration?.reactions?.firstOrNull { it.type == type.primaryReactionType() }
            val min = device.configuration?.reactions?.firstOrNull { it.type == type.secondaryReactionType() }
            // For example, an upper reaction of 25 with at least one notification makes a value of
            // 26.0 out of range.
            val maxValue: Double? = if (max != null && max.notifications.isNotEmpty()) max.value else null
            val minValue: Double? = if (min != null && min.notifications.isNotEmpty()) min.value else null
            // A value outside the thresholds gets a status; a null value is shown as "-" with none.
            statusId = if (value != null && ((maxValue != null && value > maxValue) || (minValue != null && value < minValue))) {
                R.string.install_sensor_data_out_of_range
            } else {
                null
            }
            info = unit ?: "-"
        }
        return SensorInformation(type, type.titleRes, info, statusId)
    }
}
