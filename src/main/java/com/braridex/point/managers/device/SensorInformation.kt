/*
 * Bundles a sensor's optional type, an image Int, its value text and two optional Ints that
 * default to null.
 */
package com.braridex.point.managers.device

import com.braridex.point.utils.SensorType

data class SensorInformation(
    val type: SensorType?,
    val image: Int,
    val valueString: String,
    val description: Int? = null,
    val valueRes: Int? = null
)
