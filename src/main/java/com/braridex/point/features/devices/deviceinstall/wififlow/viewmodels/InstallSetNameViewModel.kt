/*
 * Sends a device update for the stored deviceId and reports the outcome on the RxBus. updateDevice
 * does nothing until deviceId is set. Otherwise it publishes loading, calls the API in
 * viewModelScope, stores the returned device in the shared Devices store and sends a complete or
 * fail event, then clears loading.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.braridex.point.base.BaseViewModel
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallSetDeviceNameFailEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallSetNameCompleteEvent
import com.braridex.point.managers.device.UpdateDeviceBody
import com.braridex.point.managers.state.Devices
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.rxkotlin.errorMessage
import kotlinx.coroutines.launch
import timber.log.Timber

@StabilityInferred(parameters = 0)
class InstallSetNameViewModel : BaseViewModel() {
    var deviceId: String? = null
    public val rxBus: RxBus = RxBus
    public val devices: Devices = Devices.instance
    val apiService: MinutApiService = ApiManager.instance.minutApiService
    /**
     * The body is created on first use and the same instance is reused for every call.
     */
    val updateBody: UpdateDeviceBody by lazy { UpdateDeviceBody() }

    fun updateDevice(name: String) {
        this.viewModelScope.launch {
            // A null id returns before anything is published, so no loading state appears.
            val id = deviceId ?: return@launch
            publish(name, true)
            try {
                val device = apiService.updateDevice(id, updateBody)
                devices.updateDevice(device)
                Timber.d("Update device success")
                rxBus.send(InstallSetNameCompleteEvent())
            } catch (e: Throwable) {
                Timber.e("Failed to update device in install %s", errorMessage(e))
                rxBus.send(InstallSetDeviceNameFailEvent(e))
            }
            publish(null, false)
        }
    }
}
