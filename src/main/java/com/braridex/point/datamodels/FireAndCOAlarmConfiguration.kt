/*
 * Wraps one nullable automated-testing flag read from JSON; null, true and false are three
 * distinct values for equality, and null hashes to 0.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

class FireAndCOAlarmConfiguration {

    @SerializedName("automated_testing")
    var isAutomatedTestsEnabled: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FireAndCOAlarmConfiguration) return false

        if (isAutomatedTestsEnabled != other.isAutomatedTestsEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        return isAutomatedTestsEnabled?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FireAndCOAlarmConfiguration(isAutomatedTestsEnabled=$isAutomatedTestsEnabled)"
    }

}
