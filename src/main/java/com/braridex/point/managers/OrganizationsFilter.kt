/*
 * Turns each organization filter choice into query parameters: All adds none, OwnedByMe sends
 * owner_id, and Search sends name.
 */
package com.braridex.point.managers

sealed class OrganizationsFilter {
    object All : OrganizationsFilter()

    data class OwnedByMe(val userId: String) : OrganizationsFilter()

    data class Search(val name: String) : OrganizationsFilter()

    fun toQueryMap(): Map<String, String> {
        return when (this) {
            is All -> emptyMap()
            is OwnedByMe -> mapOf("owner_id" to userId)
            is Search -> mapOf("name" to name)
        }
    }
}
