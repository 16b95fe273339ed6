/*
 * Immutable value holding a user's access and refresh tokens and when the access token expires.
 */
package com.braridex.point.managers

data class SessionToken(
    val userId: String,
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExpiresAt: Long,
)
