/*
 * Lists every failure the Point configuration flow can report as one sealed hierarchy, so a `when`
 * over it can be exhaustive without an else branch.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

/**
 * Class for storing configuration erros occured inside the app.
 *
 */

sealed class ConfigurationError {
    /**
     * The error code is nullable, so handlers must cope with a missing value.
     */
    class PointConnectWifiError(val errorCode: Int?): ConfigurationError()
    object PointSendHeartbeatError: ConfigurationError()
    object PointWriteNetworkConfigurationError: ConfigurationError()
    object PointStoreServerError: ConfigurationError()
    object PointReachServerError: ConfigurationError()
    /**
     * Classes rather than objects, so each instance is distinct: match these with `is`, not `==`.
     */
    class PointUnknownError: ConfigurationError()

    class NoRouterIp: ConfigurationError()
    class FailedToSendPacket: ConfigurationError()
    class InitApSocketError: ConfigurationError()
    class NoBackendEnvironmentConfiguredError : ConfigurationError()

    object IncorrectSsid: ConfigurationError()
    object P1InstallFailed : ConfigurationError()
    object CryptoNotInitialized: ConfigurationError()

    object OtherTaskInProgress: ConfigurationError()

    /**
     * The current packet got no reply within the retry limit.
     */
    object MaxRetriesReached : ConfigurationError()
}
