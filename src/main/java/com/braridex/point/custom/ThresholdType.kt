/*
 * Codes 0 to 2 follow declaration order, so each code equals its ordinal.
 */
package com.braridex.point.custom

/**
 * What a [ThresholdRow] edits; code is the row's thresholdType attribute value.
 */
enum class ThresholdType(val code: Int) {
    SOUND(0),
    TEMPERATURE(1),
    HUMIDITY(2)
}
