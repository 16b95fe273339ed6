/*
 * Models a response holding a single code string, which Gson fills by reflection because the field
 * is private and starts null. Equality, hashing and toString all go through that one field.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName

class UpdateUserResponseServiceBody {
    @SerializedName("code")
    private var code: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUserResponseServiceBody) return false

        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        return code?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UpdateUserResponseServiceBody(code=$code)"
    }
}
