/*
 * Holds a numeric min and max, gives their span, and slides the range so it starts or ends inside
 * a bounding range.
 */
package com.braridex.point.features.compose.chart

class ValueRange(val min: Double, val max: Double) {

    fun span() = max - min

    /**
     * Keeps the span while moving, so 5..15 clamped to 10..100 becomes 10..20. The span is kept
     * even when it is wider than the bound's, and the min check wins when both ends are outside.
     */
    fun clampTo(range: ValueRange): ValueRange {
        val rangeMin = range.min
        val rangeMax = range.max
        return when {
            min < rangeMin -> {
                ValueRange(rangeMin, max - (min - rangeMin))
            }
            max > rangeMax -> {
                ValueRange(rangeMax - max + min, rangeMax)
            }
            else -> this
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueRange) return false

        // Using compareTo rather than != makes NaN equal to itself and 0.0 unequal to -0.0, which
        // matches Double.hashCode.
        if (min.compareTo(other.min) != 0) return false
        if (max.compareTo(other.max) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = min.hashCode()
        result = 31 * result + max.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValueRange(min=$min, max=$max)"
    }
}
