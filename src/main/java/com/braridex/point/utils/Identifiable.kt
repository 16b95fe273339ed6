package com.braridex.point.utils

/**
 * A model with a stable id; the list helpers find, replace and remove items by it.
 */
interface Identifiable {
    val id: String
}
