/*
 * Handles focus changes on a threshold row's text field. On gaining focus it strips the unit
 * suffix for the row's type and stores the row's current value as a fallback. On losing focus it
 * restores that fallback if the field is empty, lets the row append the suffix, hides the soft
 * keyboard and clears the fallback.
 */
package listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import com.braridex.point.custom.ThresholdRow
import com.braridex.point.custom.ThresholdType
import com.braridex.point.utils.SensorType

class ThresholdFocusListener(private val row: ThresholdRow, private val context: Context) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when ( hasFocus ) {
            false -> {
                // Fall back to the saved value if the field was left empty
                if( (v as AppCompatEditText).text.toString().isEmpty() ) { v.setText(row.fallbackValue) }
                row.appendSuffix(v)

                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                // This is cleared only after the empty-field check has used it, so each focus gain
                // records a fresh value.
                row.fallbackValue = null
            }
            true -> {
                // Strip the unit suffix while editing
                when (row.type) {
                    // replace removes the suffix wherever it occurs in the text, not only at the
                    // end.
                    ThresholdType.SOUND -> (v as AppCompatEditText).setText((v as AppCompatEditText).text.toString().replace(SensorType.SOUND.suffix, ""))
                    ThresholdType.TEMPERATURE -> (v as AppCompatEditText).setText(v.text.toString().replace(SensorType.TEMPERATURE.suffix, ""))
                    ThresholdType.HUMIDITY -> (v as AppCompatEditText).setText(v.text.toString().replace(SensorType.HUMIDITY.suffix, ""))

                }
                // The fallback is read from row.value after the suffix was stripped from v.
                row.fallbackValue = row.value.text.toString()
            }
        }
    }
}
