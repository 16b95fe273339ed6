/*
 * A ViewPager with swiping off by default: while swipeEnabled is false it neither intercepts nor
 * handles touches, so the page changes only in code.
 */
package com.braridex.point.custom

import android.content.Context
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context) : ViewPager(context) {

    var swipeEnabled: Boolean = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the touch to the child views.
        return if (this.swipeEnabled) super.onInterceptTouchEvent(event) else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (this.swipeEnabled) super.onTouchEvent(event) else false
    }

    fun setSwipe(enabled: Boolean) {
        this.swipeEnabled = enabled
    }
}
