/*
 * Errors reported by the device side form a sealed Throwable hierarchy, so they can be thrown
 * directly or wrapped in a message, and a when over them must cover every case. Cases with no data
 * are singleton objects.
 */
package com.braridex.violetta

sealed class ViolettaDeviceError: Throwable() {
    object EthernetWaitingForIpTimeout : ViolettaDeviceError()
    object CellularNoCoverage : ViolettaDeviceError()
    object CellularRegisterToNetworkTimeout : ViolettaDeviceError()
    object CellularRejectedByNetwork : ViolettaDeviceError()
    /**
     * Cases that carry a numeric code are data classes, so two instances with the same code
     * compare equal and hash alike.
     */
    data class EnrollFailed(val code: Int) : ViolettaDeviceError()
    object FailedToSerializeRequest : ViolettaDeviceError()
    object FailedToDeserializeResponse : ViolettaDeviceError()
    object FailedToPerformWlanScan : ViolettaDeviceError()
    data class FailedToGetCellularConfigInfo(val errorCode: Int) : ViolettaDeviceError()
    data class FailedToApplyCellularConfigSettings(val errorCode: Int) : ViolettaDeviceError()
    data class FailedToConfigureWlan(val errorCode: Int) : ViolettaDeviceError()
    data class FailedToConfigureBurstMesh(val errorCode: Int) : ViolettaDeviceError()
    data class RequestNotSupported(val tag: Int) : ViolettaDeviceError()
    object UnknownErrorFromVDevice : ViolettaDeviceError()
}
