/*
 * Shows a modal dialog where the user steps a single digit from 0 to 9 with two Arrow buttons and
 * submits it with an OK button. The digit is held in remembered Compose state, so each arrow click
 * recomposes the displayed number. Dismissing the dialog calls onDismiss, and OK passes the
 * current digit to onConfirm. The dialog does not close itself on confirm, so closing it is left
 * to the caller.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.braridex.point.R

@Composable
fun NumberPickerDialog(
    onDismiss: () -> Unit,
    onConfirm: (value : Int) -> Unit,
) {
    // Inclusive bounds; both arrows read first and last from here, so changing the range also
    // moves the wrap points.
    val range = 0..9
    // Starts at 0 whenever the dialog enters composition; remember keeps the value across
    // recompositions, but it resets if the dialog leaves composition and is shown again.
    var value by remember {
        mutableIntStateOf(0)
    }

    // onDismissRequest fires on back press or a tap outside the dialog, which are Dialog's default
    // dismiss triggers.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            shape = RoundedCornerShape(5.dp)
        ) {
            // SpaceBetween places the title group at the top and the OK button at the bottom of
            // whatever height the dialog window gives this column.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 24.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ){
                ProvideTextStyle(value = TextStyles.headlineSmall) {
                    Text(
                        text = stringResource(R.string.dialog_picker_title),
                        color = Colors.headerText
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                // With a single child, SpaceAround centres the picker column horizontally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    Column {
                        // Wraps around to the last value when going below the first
                        Arrow(
                            angle = 0f,
                            onClick = {
                                if (value == range.first){
                                    // Example: at 0 this click sets 9 rather than -1.
                                    value = range.last
                                }else {
                                    value--
                                }
                            }
                        )
                        Text(
                            text = value.toString(),
                            style = TextStyles.bodyLarge
                        )
                        // Wraps around to the first value when going above the last
                        Arrow(
                            angle = 180f,
                            onClick = {
                                if (value == range.last){
                                    value = range.first
                                }else {
                                    // Example: at 4 this gives 5; at 9 the branch above sets 0
                                    // instead.
                                    value++
                                }
                            }
                        )
                    }
                }
                // align(Alignment.End) overrides the column's Start alignment for this button
                // only.
                TextButton(
                    modifier = Modifier.align(Alignment.End),
                    onClick = { onConfirm(value) }
                ) {
                    Text(text = stringResource(android.R.string.ok))
                }

            }
        }
    }
}
