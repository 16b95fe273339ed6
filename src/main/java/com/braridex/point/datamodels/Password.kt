package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

/**
 * @property newPassword the new password
 * @property oldPassword the old password
 * @property signout whether the user should be signed out
 */
data class Password(
    @SerializedName("new") var newPassword: String? = "",
    @SerializedName("old") var oldPassword: String? = "",
    @SerializedName("signout") var signout: Boolean = true
)
