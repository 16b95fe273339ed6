package com.braridex.point.restservices

import okhttp3.Response

/**
 * Returns null when there is no body or reading it throws IllegalArgumentException.
 */
fun Response.extractErrorBody(): String? {
    return try {
        // Peeks, so the response still carries its body for whoever handles it next.
        this.peekBody(Long.MAX_VALUE).string()
    } catch (e: IllegalArgumentException) {
        return null
    }
}
