/*
 * Each role carries four string resources, one name for each level plus an optional description,
 * and the level functions choose among them. The two checks rank roles by listing them explicitly:
 * OWNER and ADMIN pass both checks, MEMBER passes only isAtLeastMember, and RESPONDER, OPERATOR
 * and MINIMUM pass neither.
 */
package com.braridex.point.datamodels

import androidx.annotation.StringRes
import com.braridex.point.R
import com.google.gson.annotations.SerializedName

/**
 * A member's role in an organization, a home or a home group, as sent in the "role" and
 * "user_role" fields.
 */
enum class MemberRole(
    @StringRes val titleResId: Int,
    @StringRes private val homeTitleResId: Int,
    @StringRes private val homeGroupTitleResId: Int,
    @StringRes private val descriptionResId: Int?
) {
    /**
     * OWNER has no description, so descriptionRes() returns null for it and callers must handle
     * that.
     */
    @SerializedName("owner")
    OWNER(R.string.member_role_owner, R.string.member_role_home_owner, R.string.member_role_home_group_owner, null),

    @SerializedName("admin")
    ADMIN(R.string.member_role_admin, R.string.member_role_home_admin, R.string.member_role_home_group_admin, R.string.member_role_admin_description),

    @SerializedName("member")
    MEMBER(R.string.member_role_member, R.string.member_role_home_member, R.string.member_role_home_group_member, R.string.member_role_member_description),

    @SerializedName("responder")
    RESPONDER(R.string.member_role_responder, R.string.member_role_home_responder, R.string.member_role_home_group_responder, R.string.member_role_responder_description),

    @SerializedName("operator")
    OPERATOR(R.string.member_role_operator, R.string.member_role_home_operator, R.string.member_role_home_group_operator, R.string.member_role_operator_description),

    /**
     * MINIMUM uses the same name at every level and has no description either.
     */
    @SerializedName("minimum")
    MINIMUM(R.string.member_role_minimum, R.string.member_role_minimum, R.string.member_role_minimum, null);

    /** Name of the role in an organization. */
    @StringRes
    fun organizationLevel(): Int = titleResId

    /** Name of the role in a single home. */
    @StringRes
    fun homeLevel(): Int = homeTitleResId

    /** Name of the role in a home group. */
    @StringRes
    fun homeGroupLevel(): Int = homeGroupTitleResId

    /** What the role may do, for the roles that can be picked when inviting. */
    @StringRes
    fun descriptionRes(): Int? = descriptionResId

    /**
     * Compares against constants rather than ordinals, so reordering the entries leaves the result
     * unchanged.
     */
    fun isAdminOrAbove(): Boolean = this == OWNER || this == ADMIN

    fun isAtLeastMember(): Boolean = isAdminOrAbove() || this == MEMBER
}
