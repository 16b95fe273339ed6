/*
 * Gson model of a home group, holding its organization, name, the user's role, an optional type
 * and address, and an id exposed through Identifiable.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import com.braridex.point.utils.Identifiable

data class HomeGroup(
    @SerializedName("id")
    override val id: String,
    @SerializedName("organization_id")
    val organizationId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("user_role")
    val userRole: MemberRole,
    @SerializedName("type")
    val type: HomeGroupType?,
    @SerializedName("address")
    val address: Address?
) : Identifiable {
    /**
     * True for ADMIN, OWNER or MEMBER roles; every other MemberRole value gives false.
     */
    fun hasMemberAccess(): Boolean {
        return userRole == MemberRole.ADMIN || userRole == MemberRole.OWNER || userRole == MemberRole.MEMBER
    }
}
