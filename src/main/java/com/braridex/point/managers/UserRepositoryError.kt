/*
 * Sealed exception hierarchy with one singleton case, NoUserId, for a missing user id.
 */
package com.braridex.point.managers

sealed class UserRepositoryError: Exception() {
    object NoUserId: UserRepositoryError()
}
