package com.braridex.point.features.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Sealed class that defines the different types of EditText fields.
 *
 * Each type controls the keyboard options of the text field.
 */
sealed class EditTextType {

    /** Capitalizes the first letter of each word. */
    object Words: EditTextType()

    /** Capitalizes the first letter of each sentence. */
    object Sentences: EditTextType()

    /** Numeric keyboard, with min/max values and a suffix. */
    data class Number(val minValue: Int = 60, val maxValue: Int = 120, val suffix: String = ""): EditTextType()

    /** Phone keyboard without capitalization or autocorrection. */
    object Phone: EditTextType()

    /** Password input with autocorrection turned off. */
    object Password: EditTextType()

    /** Email keyboard without capitalization or autocorrection. */
    object Email: EditTextType()

    /** Converts this EditTextType into the appropriate Compose KeyboardOptions. */
    fun toKeyboardOptions(): KeyboardOptions =
        when (this) {
            is Words -> KeyboardOptions(
                capitalization = KeyboardCapitalization.Words
            )
            is Sentences -> KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences
            )
            is Number -> KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Number
            )
            is Phone -> KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Phone
            )
            is Password -> KeyboardOptions(
                autoCorrectEnabled = false
            )
            is Email -> KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Email
            )
        }

    /** Input as the field keeps it: a Number field takes digits only, other types take any text. */
    fun validate(value: TextFieldValue): TextFieldValue =
        when (this) {
            is Number -> if (value.text.all { it.isDigit() }) value else value.copy(text = value.text.filter { it.isDigit() })
            else -> value
        }
}
