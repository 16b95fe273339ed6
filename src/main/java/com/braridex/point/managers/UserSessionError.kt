/*
 * Sealed session exceptions with singleton cases for a missing valid token and an expired access
 * token.
 */
package com.braridex.point.managers

sealed class UserSessionError: Exception() {
    object NoValidSessionToken: UserSessionError()
    object SessionAccessTokenExpired: UserSessionError()
}
