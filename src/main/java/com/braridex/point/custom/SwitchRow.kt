/*
 * A RelativeLayout row that inflates switch_row into itself and exposes its title and switch. The
 * title text comes from the first attribute of the attrsSingle styleable set in XML.
 */
package com.braridex.point.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.braridex.point.R

class SwitchRow(
        context: Context,
        attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    val title: AppCompatTextView
    val switch: SwitchCompat

    init {
        val view = LayoutInflater.from(this.context).inflate(R.layout.switch_row, this)
        // The !! makes construction throw if the layout lacks either id.
        title = view.findViewById<AppCompatTextView>(R.id.title)!!
        switch = view.findViewById<SwitchCompat>(R.id.switch_compat)!!

        setLayoutData(attrs)
    }

    private fun setLayoutData(attrs: AttributeSet?) {
        val data = context.obtainStyledAttributes(attrs, R.styleable.attrsSingle)
        // Index 0 is the first attribute in the styleable's declared order, and an absent
        // attribute leaves the title null.
        title.text = data.getString(0)
        // The TypedArray must not be read after recycle, so every value is taken before this call.
        data.recycle()
    }
}
