/*
 * Maps errors to display text: an error implementing LocalizeableError localizes itself with the
 * given resources, a MinutTooManyRequestsError yields its raw errorMessage, and anything else,
 * null included, gives null.
 */
package com.braridex.point.restservices

import android.content.res.Resources

fun Throwable.localize(resources: Resources): String? {
    return when (this) {
        is LocalizeableError -> {
            this.localize(resources)
        }
        else -> {
            null
        }
    }
}

fun Resources.getBackendErrorMessage(error: Throwable?): String? {
    return when (error) {
        is MinutBackendError -> {
            error.localize(this)
        }
        is MinutTooManyRequestsError -> {
            error.errorMessage
        }
        else -> {
            null
        }
    }
}
