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
    private val webUrl: String,
) {
    PRODUCTION("https", "api.service.example", "point-android", "point-android-secret", "https://web.service.example"),
    STAGING("https", "api.staging.service.example", "point-android", "point-android-secret", "https://web.staging.service.example"),
    DEVELOPMENT("http", "localhost:3000", "point-android", "point-android-secret", "http://localhost:3000");

    /** The web app; DEVELOPMENT's is served beside its API on the stored development address. */
    val webAppUrl: String
        get() = if (this == DEVELOPMENT) "$scheme://${BackendEnvironmentConfigurationManager.backendHost}" else webUrl

    val authority: String
        get() = if (this == DEVELOPMENT) BackendEnvironmentConfigurationManager.backendHost else host

    /** The web shop where devices are bought with a unit. */
    val storeUrl: String
        get() = "$webAppUrl/store"
}
