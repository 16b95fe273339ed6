package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import com.braridex.point.utils.Identifiable
import com.braridex.point.utils.Sortable

data class OrganizationMember(
    @SerializedName("member_id")
    val memberId: String,
    
    @SerializedName("user_id")
    val userId: String?, // Can be null
    
    @SerializedName("name")
    val name: String?, // Can be null
    
    @SerializedName("email")
    val email: String?, // Can be null
    
    @SerializedName("role")
    val role: MemberRole?, // Can be null
    
    @SerializedName("profile_image_url")
    val profileImageUrl: String? // Can be null
) : Identifiable, Sortable {
    
    /**
     * The member id, not the user id, is the identity, because userId may be null.
     */
    override val id: String get() = memberId
    override val sortKey: String get() = name.orEmpty().lowercase()
    
    // Check if this member has a specific user ID (for comparing with current user)
    fun isSameUser(otherUserId: String?): Boolean {
        // A null argument never matches, even when this member's userId is also null.
        if (otherUserId == null) return false
        return userId == otherUserId
    }
    
    // Check if current user can manage this member's role
    fun canManageRole(currentUserRole: MemberRole): Boolean {
        // Cannot manage organization owner
        if (role == MemberRole.OWNER) return false

        // A member with a null role is not treated as the owner, so OWNER or ADMIN callers may
        // manage it.
        return when (currentUserRole) {
            MemberRole.OWNER -> true // Owners can manage all roles except organization owner
            MemberRole.ADMIN -> true // Admins can manage all roles except organization owner
            else -> false // Other roles cannot manage roles
        }
    }
}
