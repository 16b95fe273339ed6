package com.braridex.point.managers

/**
 * The backends the app can talk to, selected in the debug menu and stored by name. DEVELOPMENT is
 * served over plain HTTP on the stored development address (see
 * BackendEnvironmentConfigurationManager.backendHost).
 */
enum class ServerEnvironment(
    val scheme: String,
    val host: String,
    val clientId: String,
    val clientSecret: String,
    val webAppUrl: String,
) {
    PRODUCTION("https", "api.service.example", "point-android", "point-android-secret", "https://web.service.example"),
    STAGING("https", "api.staging.service.example", "point-android", "point-android-secret", "https://web.staging.service.example"),
    DEVELOPMENT("http", "localhost:3000", "point-android", "point-android-secret", "http://localhost:3000");

    val authority: String
        get() = host

    /** The web shop where devices are bought with a unit. */
    val storeUrl: String
        get() = "$webAppUrl/store"
}
