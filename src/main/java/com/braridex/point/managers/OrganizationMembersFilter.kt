/*
 * Turns a member-list filter choice into request query parameters; All adds none.
 */
package com.braridex.point.managers

sealed class OrganizationMembersFilter {
  object All : OrganizationMembersFilter()
  object Owner : OrganizationMembersFilter()
  class Self : OrganizationMembersFilter()

  fun toQueryMap(): Map<String, String> {
    return when (this) {
      is All -> mapOf()
      is Self -> mapOf("filter" to "self")
      is Owner -> mapOf("filter" to "owner")
    }
  }
}
