/*
 * Stores and resolves which backend the app talks to, using the app's shared preferences. The
 * environment is read again on every access, so setEnvironment takes effect the next time
 * environment, backendHost or buildBillingUri is used. The DEVELOPMENT environment builds its host
 * from a separately stored address and port, while other environments supply their own host.
 * setDevelopmentAddress splits a host:port string into those two stored values.
 */
package com.braridex.point.managers

import android.net.Uri

object BackendEnvironmentConfigurationManager {

    /**
     * Example: in DEVELOPMENT with nothing stored, the authority is localhost:3000 and the path is
     * billing. encodedAuthority keeps the colon before the port as written.
     */
    fun buildBillingUri(): Uri {
        return Uri.Builder().apply {
            scheme(environment.scheme)
            encodedAuthority(backendHost)
            path("billing")
        }.build()
    }

    /// MARK: - BACKEND ENVIRONMENT

    private const val BACKEND_ENVIRONEMENT_KEY = "BACKEND_ENVIRONEMENT_KEY"

    val environment: ServerEnvironment get() {
        val backendValue = SharedPreferencesManager.getAppPreferences()
            .getString(BACKEND_ENVIRONEMENT_KEY, ServerEnvironment.PRODUCTION.name)
            ?: ServerEnvironment.PRODUCTION.name

        // A stored name that matches no enum constant falls back to PRODUCTION instead of
        // throwing.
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
        return SharedPreferencesManager.getAppPreferences()
            .getString(DEVELOPMENT_ADDRESS_KEY, null)
            ?: DEVELOPMENT_ADDRESS_DEFAULT
    }

    /**
     * DEVELOPMENT resolves to the stored development address and port; every other environment
     * uses its own host.
     */
    val backendHost get() = when (environment) {
        ServerEnvironment.DEVELOPMENT -> getDevelopmentAddress() + ":" +
            SharedPreferencesManager.getAppPreferences().getInt(DEVELOPMENT_PORT_KEY, DEVELOPMENT_PORT_DEFAULT)
        else -> environment.host
    }

    fun setEnvironment(value: ServerEnvironment) {
        SharedPreferencesManager.getAppPreferences().edit()
            .putString(BACKEND_ENVIRONEMENT_KEY, value.name).apply()
    }

    fun setDevelopmentAddress(address: String) {
        // Example: "myhost:8080" stores host myhost and port 8080, while "myhost" stores port
        // 3000. Any text after a second colon is ignored.
        val splitAddress = address.split(":")
        val host = splitAddress.firstOrNull() ?: address
        // A non-numeric port throws NumberFormatException before anything is saved.
        val port = splitAddress.getOrNull(1)?.toInt() ?: DEVELOPMENT_PORT_DEFAULT

        SharedPreferencesManager.getAppPreferences()
            .edit()
            .putString(DEVELOPMENT_ADDRESS_KEY, host)
            .apply()

        // The host and the port are saved in two separate edits, each applied on its own.
        SharedPreferencesManager.getAppPreferences()
            .edit()
            .putInt(DEVELOPMENT_PORT_KEY, port)
            .apply()
    }
}
