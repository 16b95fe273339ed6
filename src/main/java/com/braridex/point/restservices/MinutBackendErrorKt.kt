package com.braridex.point.restservices

import android.content.res.Resources

/**
 * Only LocalizeableError types produce text; any other Throwable gives null.
 */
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

/**
 * A rate-limit error gives the server message unlocalized; other errors give null.
 */
fun Throwable.getBackendErrorMessage(resources: Resources): String? {
    return when (this) {
        is MinutBackendError -> {
            this.localize(resources)
        }
        is MinutTooManyRequestsError -> {
            this.errorMessage
        }
        else -> {
            null
        }
    }
}
