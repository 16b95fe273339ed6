package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import androidx.compose.runtime.internal.StabilityInferred
import com.braridex.point.base.BaseViewModel
import com.braridex.point.managers.ApplicationsRepository
import com.braridex.point.rxkotlin.RxBus

@StabilityInferred(parameters = 0)
public class InstallIntroViewModel : BaseViewModel() {
    public val rxBus: RxBus = RxBus
    val applicationsRepository: ApplicationsRepository = ApplicationsRepository()
}
