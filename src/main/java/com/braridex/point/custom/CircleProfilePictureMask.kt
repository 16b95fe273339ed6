/*
 * Draws a translucent dark overlay across the whole view with a transparent oval cut out of it, so
 * whatever lies beneath shows only inside the ellipse that fits the view bounds. Each draw fills
 * an offscreen bitmap, clears the oval from it and copies the result onto the view's canvas.
 */
package com.braridex.point.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import com.braridex.point.R

class CircleProfilePictureMask(context: Context?) : View(context) {
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val width = width
        val height = height
        // A new bitmap is allocated on every draw, and createBitmap rejects a zero width or
        // height, so the view needs a nonzero laid-out size.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(bitmap)
        val layerBeforeWidth = mCanvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        mCanvas.drawColor(ContextCompat.getColor(context, R.color.transparent_dark_grey))

        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        maskPaint.color = Color.TRANSPARENT
        // CLEAR makes the covered pixels fully transparent whatever the paint colour is, which is
        // what cuts the hole.
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        maskPaint.style = Paint.Style.FILL

        mCanvas.drawOval(RectF(0f, 0f, width.toFloat(), height.toFloat()), maskPaint)

        maskPaint.xfermode = null
        // Restoring merges the saved layer, with its cleared oval, back into the bitmap before it
        // is drawn.
        mCanvas.restoreToCount(layerBeforeWidth)
        canvas.drawBitmap(bitmap, 0f, 0f, null)

    }
}
