/*
 * Draws one 64 dp box of a code input around a BasicTextField with a number keyboard. The caller
 * owns the text and the FocusRequester, and the field reports every edit through onValueChange. It
 * tracks its own focus in isAhead to choose the border, with an error border taking priority over
 * the focus border. Inside the decoration box the clip comes before the background, so the fill
 * gets the rounded corners. When requestFocus is set, the field asks for focus once as it enters
 * composition.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

/**
 * Draws one box of a digit code; with requestFocus it takes the focus as it appears.
 */
@Composable
fun SingleDigitField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    isError: Boolean,
    requester: FocusRequester,
    requestFocus: Boolean,
) {
    // Tracks whether this field currently has focus; it starts false and is updated only by the
    // focus callback below.
    var isAhead by remember { mutableStateOf(false) }
    // The effect is keyed on requester, so the request runs when the effect enters composition and
    // not on later recompositions. If requestFocus turns false and then true again, the effect is
    // composed anew and asks for focus again.
    if (requestFocus) LaunchedEffect(requester) { requester.requestFocus() }

    // An error state wins over focus, so a focused field with an error still shows the error
    // border.
    val borderColor = when {
        // Color and width are computed during composition, so a focus change that updates isAhead
        // recomposes the field and redraws the border.
        isError -> Colors.checkboxBorder
        isAhead -> Colors.checkedBackground
        else -> Color.Transparent
    }
    // Width follows the same precedence as the color; with neither error nor focus the border is
    // zero width, so its color is not visible.
    val borderWidth = when {
        // Error and focus both use 1.5 dp, so while isError is true, gaining or losing focus
        // changes neither the width nor the color.
        isError -> 1.5.dp
        isAhead -> 1.5.dp
        else -> 0.dp
    }

    // Input is passed straight to the caller without filtering, so limiting it to one digit is up
    // to onValueChange.
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier
            .focusRequester(requester)
            .onFocusChanged { isAhead = it.isFocused },
        singleLine = true,
        maxLines = 1,
        textStyle = TextStyles.headlineLarge.copy(textAlign = TextAlign.Center),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        cursorBrush = SolidColor(Colors.checkedBackground),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Colors.paletteL, shape = RectangleShape)
                    .border(
                        width = borderWidth,
                        color = borderColor,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // The text field is drawn inside a fixed 64 by 64 box, so large headline text must
                // fit within it after the padding.
                innerTextField()
            }
        }
    )
}
