/*
 * Returns the element at index 1, or null for shorter lists.
 */
package com.braridex.point.datamodels

fun <T> List<T>.getSecondOrNull(): T? {
    return if (size >= 2) this[1] else null
}
