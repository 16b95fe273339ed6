/*
 * A full-screen destination that edits one text value and passes the result to saveAction. The
 * field starts as the initial value, a space and the suffix. For Number edits, every change checks
 * again whether the text, once the suffix is removed, is an integer within the type's range. Save
 * runs onSave in the content's coroutine scope, which stops invalid numbers with an error dialog,
 * shows loading while saving, dismisses on success and shows the mapped error on failure. The
 * saving, error, text and validity states are Compose state shared by onSave and Content.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import kotlinx.coroutines.launch
import com.braridex.point.utils.SimpleDialog
import timber.log.Timber

class FullscreenTextEditDialog(
    val title: String,
    val placeholder: String,
    val heading: String?,
    initialValue: String,
    val suffix: String,
    val editType: EditTextType,
    val saveAction: suspend (String) -> Unit
) : Destination {

    private val saving = mutableStateOf(false)
    private val error = mutableStateOf<SimpleDialog?>(null)
    /**
     * The collapsed selection puts the cursor just after the initial value: initial "75" with
     * suffix "kg" gives "75 kg" with the cursor at offset 2.
     */
    private val textValue = mutableStateOf(TextFieldValue("$initialValue $suffix", TextRange(initialValue.length)))

    private val focusRequester = FocusRequester()

    /**
     * Starts true and only changes in onValueChange, so an unedited initial value is saved without
     * a range check.
     */
    private val valid = mutableStateOf(true)

    suspend fun onSave(presenter: FullscreenDialogPresenter) {
        // Only Number edits can be blocked, using the validity computed at the last text change.
        if (!valid.value && editType is EditTextType.Number) {
            error.value = TextEditDialog.OutOfRange(60, 120)
            return
        }
        saving.value = true
        // For example "80 kg" is saved as "80"; if the user deleted the space before the suffix,
        // removeSuffix finds no match and only trim applies.
        try {
            // The suffix is only shown in the field, not saved
            saveAction(textValue.value.text.removeSuffix(" $suffix").trim())
            // Dismisses only after saveAction returns without throwing.
            presenter.dismiss()
        } catch (e: Throwable) {
            Timber.e("Failed to update text: $e")
            // The failure becomes dialog state, which simpleAlertDialog in Content shows.
            error.value = e.stateError()
        }
        // Reached after both success and failure, so the loading indicator clears either way.
        saving.value = false
    }

    @Composable
    override fun Content() {
        val presenter = fullscreenDialogLocal.current
        // Saves launched here are tied to this composition and are cancelled when it leaves.
        val scope = rememberCoroutineScope()
        // Focus goes to the field when the screen appears, which needs focusRequester attached to
        // the TextField below.
        OnAppear {
            focusRequester.requestFocus()
        }

        Screen(
            title,
            "",
            navigationIcon = { Icon(Icons.Default.Close, contentDescription = null) },
            onNavigationClick = { presenter.dismiss() },
            bottomBar = {
                SaveBarButton(onClick = { scope.launch { onSave(presenter) } })
            },
            isLoading = saving.value,
            dialogs = { simpleAlertDialog(error) },
            content = {
                Column(modifier = Modifier.padding(vertical = 16.dp)) {
                    Card(heading) {
                        // A Number change with range 60..120 and suffix "kg" gives "75 kg" → 75 →
                        // valid, while "abc kg" → null, which no range contains → invalid. Every
                        // non-Number type stays valid. Sentences edits are multi-line, showing 10
                        // to 14 lines, and all other types are single-line.
                        TextField(
                            value = textValue.value,
                            onValueChange = { textValue.value = it; valid.value = (editType as? EditTextType.Number)?.let { n -> it.text.removeSuffix(" $suffix").trim().toIntOrNull() in n.minValue..n.maxValue } ?: true },
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .focusRequester(focusRequester),
                            textStyle = TextStyles.titleLarge.copy(color = Colors.checkedBackground),
                            label = { Text(placeholder, style = TextStyles.bodyMedium) },
                            visualTransformation = when (editType) {
                                is EditTextType.Password -> PasswordVisualTransformation()
                                else -> VisualTransformation.None
                            },
                            keyboardOptions = editType.toKeyboardOptions(),
                            singleLine = editType !is EditTextType.Sentences,
                            maxLines = if (editType is EditTextType.Sentences) 14 else 1,
                            minLines = if (editType is EditTextType.Sentences) 10 else 1,
                            shape = RoundedCornerShape(12.dp),
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = Colors.checkedBackground,
                                backgroundColor = Colors.white,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                            )
                        )
                    }
                }
            }
        )
    }

}
