/*
 * An editable threshold row that inflates threshold_row, reads a title and a type code from XML,
 * and attaches a ThresholdFocusListener to its value field. The value is shown with a unit suffix
 * taken from SensorType for the row's type. setText and appendSuffix add the suffix, and
 * getValueWithoutSuffix strips it to parse a Double. When the field is empty, fallbackValue is
 * parsed instead.
 */
package com.braridex.point.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.braridex.point.R
import com.braridex.point.utils.SensorType
import listeners.ThresholdFocusListener

class ThresholdRow(
        context: Context,
        attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    val title: AppCompatTextView
    val value: AppCompatEditText
    /**
     * Used only when the field is empty, and if it is null there, getValueWithoutSuffix returns
     * null.
     */
    var fallbackValue: String? = null
    var type = ThresholdType.SOUND

    init {
        val view = LayoutInflater.from(this.context).inflate(R.layout.threshold_row, this)
        value = view.findViewById<AppCompatEditText>(R.id.value)!!
        title = view.findViewById<AppCompatTextView>(R.id.title_label)!!

        setLayoutData(attrs)
        setFocusListener(context)
    }

    private fun setFocusListener(context: Context) {
        value.onFocusChangeListener = ThresholdFocusListener(this, context)
    }

    override fun clearFocus() {
        // The inner field, which carries the focus listener, is cleared first, then the row
        // itself.
        value.clearFocus()
        super.clearFocus()
    }

    private fun setLayoutData(attrs: AttributeSet?) {
        val data = context.obtainStyledAttributes(attrs, R.styleable.attrsPair)
        title.text = data.getString(0)
        val typeAttr = data.getInt(1, DEFAULT_VALUE)
        // A code that matches no ThresholdType entry falls back to SOUND.
        type = ThresholdType.entries.firstOrNull { it.code == typeAttr } ?: ThresholdType.SOUND
        data.recycle()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun appendSuffix(view: AppCompatEditText) {
        when (type) {
            ThresholdType.SOUND -> {
                val text = view.text.toString()
                // Only SOUND skips blank text, so the other types append their suffix even to an
                // empty field.
                if (text.isNotBlank()) {
                    view.setText(view.text.toString() + SensorType.SOUND.suffix)
                }
            }
            ThresholdType.TEMPERATURE -> view.setText(view.text.toString() + SensorType.TEMPERATURE.suffix)
            ThresholdType.HUMIDITY -> view.setText(view.text.toString() + SensorType.HUMIDITY.suffix)
        }
    }

    fun getValueWithoutSuffix(): Double? {
        val text = value.text.takeUnless { it.isNullOrEmpty() } ?: return fallbackValue?.toDouble()
        return when (type) {
            // replace removes every occurrence of the suffix, not only a trailing one.
            ThresholdType.SOUND -> text.toString().replace(SensorType.SOUND.suffix, "").toDouble()
            ThresholdType.TEMPERATURE -> text.toString().replace(SensorType.TEMPERATURE.suffix, "").toDouble()
            ThresholdType.HUMIDITY -> text.toString().replace(SensorType.HUMIDITY.suffix, "").toDouble()
        }
    }

    fun setText(value: String) {
        this.value.setText(value)
        // The suffix is appended after setting the text, so the shown value carries its unit.
        appendSuffix(this.value)
    }
}
