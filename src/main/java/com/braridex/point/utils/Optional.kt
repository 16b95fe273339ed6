package com.braridex.point.utils

/**
 * A value that may be absent, for Rx streams (which can't carry null).
 */
data class Optional<T>(val value: T? = null)
