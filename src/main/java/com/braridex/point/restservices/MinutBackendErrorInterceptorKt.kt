package com.braridex.point.restservices

import okhttp3.Response

/**
 * Returns null when there is no body or reading it throws IllegalArgumentException.
 */
fun Response.extractErrorBody(): String? {
    return try {
        // string() consumes the body; the response body cannot be read again afterwards.
        this.body?.string()
    } catch (e: IllegalArgumentException) {
        return null
    }
}
