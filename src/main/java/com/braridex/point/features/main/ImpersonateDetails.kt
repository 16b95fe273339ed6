/*
 * Bundles a server environment, a user id and an access token into one value that compares by all
 * three.
 */
package com.braridex.point.features.main

import com.braridex.point.managers.ServerEnvironment

data class ImpersonateDetails(
    val environment: ServerEnvironment,
    val userId: String,
    val accessToken: String
)
