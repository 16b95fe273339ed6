package com.braridex.point.managers

import android.net.Uri

object BackendEnvironmentConfigurationManager {

    fun buildBillingUri(): Uri {
        return Uri.Builder().apply {
            scheme(getEnvironment().scheme)
            authority(getEnvironment().authority)
            path("billing")
        }.build()
    }

    /// MARK: - BACKEND ENVIRONMENT

    private const val BACKEND_ENVIRONEMENT_KEY = "BACKEND_ENVIRONEMENT_KEY"

    fun getEnvironment(): ServerEnvironment {
        val backendValue = SharedPreferencesManager.instance.getAppPreferences()
            .getString(BACKEND_ENVIRONEMENT_KEY, ServerEnvironment.PRODUCTION.name)
            ?: ServerEnvironment.PRODUCTION.name

        // An unrecognised stored name falls back to PRODUCTION instead of throwing.
        return try {
            ServerEnvironment.valueOf(backendValue)
        } catch (e: IllegalArgumentException) {
            ServerEnvironment.PRODUCTION
        }
    }

    /// MARK: - DEVELOPMENT ADDRESS

    private const val DEVELOPMENT_ADDRESS_KEY = "DEVELOPMENT_ADDRESS"
    private const val DEVELOPMENT_ADDRESS_DEFAULT = "localhost"
    private const val DEVELOPMENT_PORT_KEY = "DEVELOPMENT_PORT"
    private const val DEVELOPMENT_PORT_DEFAULT = 3000

    fun getDevelopmentAddress(): String {
        return SharedPreferencesManager.instance.getAppPreferences()
            .getString(DEVELOPMENT_ADDRESS_KEY, null)
            ?: DEVELOPMENT_ADDRESS_DEFAULT
    }

    /**
     * PRODUCTION resolves to the stored development address; every other environment uses its own
     * host.
     */
    val backendHost get() = when (getEnvironment()) {
        ServerEnvironment.PRODUCTION -> getDevelopmentAddress()
        else -> getEnvironment().host
    }

    fun setEnvironment(value: ServerEnvironment) {
        SharedPreferencesManager.instance.getAppPreferences().edit()
            .putString(BACKEND_ENVIRONEMENT_KEY, value.name).apply()
    }

    fun setDevelopmentAddress(address: String) {
        val splitAddress = address.split(":")
        val host = splitAddress.firstOrNull() ?: address

        SharedPreferencesManager.instance.getAppPreferences()
            .edit()
            .putString(DEVELOPMENT_ADDRESS_KEY, host)
            .apply()

        // A non-numeric port throws NumberFormatException after the host has already been saved.
        val port = splitAddress.getOrNull(1)?.toInt() ?: DEVELOPMENT_PORT_DEFAULT
        SharedPreferencesManager.instance.getAppPreferences()
            .edit()
            .putInt(DEVELOPMENT_PORT_KEY, port)
            .apply()
    }
}
