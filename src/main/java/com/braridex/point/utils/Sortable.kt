/*
 * Exposes a string key that implementers provide for sorting.
 */
package com.braridex.point.utils

interface Sortable {
    val sortKey: String
}
