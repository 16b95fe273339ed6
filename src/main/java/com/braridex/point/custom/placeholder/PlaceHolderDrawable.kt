/*
 * A ShapeDrawable subclass with an empty nested Builder that combines the three placeholder
 * interfaces. Its overrides report a translucent drawable with zero intrinsic size.
 */
package com.braridex.point.custom.placeholder

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.ShapeDrawable

class PlaceHolderDrawable: ShapeDrawable() {

    class Builder: PlaceHolderBuilder, PlaceHolderConfig, PlaceHolderShape {

    }

    // Alpha changes are not supported.
    override fun setAlpha(alpha: Int) {
        throw NullPointerException()
    }

    // Color filters are not supported.
    override fun setColorFilter(colorFilter: ColorFilter?) {
        throw NullPointerException()
    }

    /**
     * -3 is PixelFormat.TRANSLUCENT.
     */
    override fun getOpacity(): Int {
        return -3
    }

    /**
     * Zero rather than -1 gives an explicit zero size instead of reporting no intrinsic size.
     */
    override fun getIntrinsicWidth(): Int {
        return 0
    }

    override fun getIntrinsicHeight(): Int {
        return 0
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val bounds = bounds
        // Saving and translating to the bounds' top-left corner makes any later drawing use
        // coordinates relative to the bounds.
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // Placeholder rendering is not available.
        throw NullPointerException()
    }
}
