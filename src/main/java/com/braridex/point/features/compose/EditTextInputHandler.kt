package com.braridex.point.features.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Ref

/**
 * Input handler for an edit-text dialog.
 *
 * For numeric fields a number is only accepted within the type's minValue-maxValue, and the
 * accepted text is shown with the field's unit.
 */
class EditTextInputHandler(
    val model: EditTextDialogModel,
    val stateRef: Ref.ObjectRef<MutableState<TextFieldValue>>,
    val kind: Int
) : Function1<TextFieldValue, Unit> {
    /**
     * Input replaces the state only when it is non-numeric, a number within the type's range, or
     * the start of one (fewer digits than the maximum, not above it); any other number leaves the
     * previous value in place.
     */
    override fun invoke(textFieldValue: TextFieldValue) {
        // When a number is needed, only allow input in the type's range.
        val enteredValue = textFieldValue.annotatedString.text.toIntOrNull()
        // Only a Number type carries a suffix; for other types the input is stored unchanged.
        val unit = model.typeText
        // Non-numeric text such as "abc" passes the range check, and takeWhile keeps no digits, so
        // only the suffix remains; trim removes the leading space.
        if (unit is EditTextType.Number) {
            // when the edit text is a numeric value followed by a measurement unit
            if (enteredValue == null || (unit.minValue..unit.maxValue).contains(enteredValue) ||
                (enteredValue in 0..unit.maxValue && enteredValue.toString().length < unit.maxValue.toString().length)) {
                // keep the leading digits and append the unit
                stateRef.element.value = textFieldValue.copy(
                    (textFieldValue.annotatedString.text.takeWhile(Character::isDigit) + " ${unit.suffix}").trim()
                )
            }
            // a number outside the range is not taken over
        } else {
            // plain text fields are unaffected
            stateRef.element.value = textFieldValue
        }
    }
}
