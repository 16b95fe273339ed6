package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import androidx.compose.runtime.internal.StabilityInferred
import com.braridex.point.base.BaseViewModel
import com.braridex.point.datamodels.device.EnrollToken
import com.braridex.point.managers.ApplicationsRepository
import com.braridex.point.managers.RequestEnrollTokenBody
import com.braridex.point.restservices.ApiManager
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.rxkotlin.ioThenMainThread
import io.reactivex.Observable

@StabilityInferred(parameters = 0)
public class InstallIntroViewModel : BaseViewModel() {
    public val rxBus: RxBus = RxBus
    val applicationsRepository: ApplicationsRepository = ApplicationsRepository()

    /**
     * Asks the backend for an enroll token for this user and home (POST applications/enroll).
     * Loading is published while it runs; the token goes out on the bus as
     * RequestEnrollTokenSuccessEvent, and a failure reaches the subscriber's error handler.
     */
    fun requestEnrollToken(userId: String, homeId: String): Observable<EnrollToken> {
        publish(null, true)
        return ApiManager.instance.restService.requestEnrollToken(RequestEnrollTokenBody(userId, homeId))
            .ioThenMainThread()
            .doOnNext { InstallResultCallback(this, 0).invoke(it) }
            .doOnError { InstallResultCallback(this, 1).invoke(it) }
    }
}
