/*
 * Shows a modal list of supported languages while modelState holds a model, and removes it once
 * that state is set back to null. The caller opens it by assigning a
 * ModalLanguageSelectionDialogModel, and the close icon or a dismiss request clears it. A tap on a
 * row only records a pending choice in state local to the dialog. The Save action hands that
 * choice to model.onSave. Until a row is tapped, the row equal to initialValue is shown as
 * selected and Save does nothing.
 */
package com.braridex.point.features.settings.accountsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.braridex.point.R
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.TextRowWithSelection
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.loadingDialog
import com.braridex.point.managers.Language

@Composable
fun ModalLanguageSelectionDialog(
    modelState: MutableState<ModalLanguageSelectionDialogModel?>,
    isLoading: Boolean
) {
    // A null model means nothing is composed, so setting modelState to null anywhere closes the
    // dialog on the next recomposition.
    val model = modelState.value ?: return
    // A back press or an outside tap clears the model, the same way the close icon does.
    Dialog(
        onDismissRequest = { modelState.value = null },
        properties = DialogProperties()
    ) {
        // Null means no row has been tapped yet; this state is remembered inside the dialog
        // content, so it is dropped when the dialog closes and starts empty when it reopens.
        val selectedState = remember { mutableStateOf<Language?>(null) }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBar(
                title = {
                    Text(text = stringResource(R.string.settings_accountSettingsLanguage))
                },
                navigationIcon = {
                    IconButton(onClick = { modelState.value = null }) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                },
                actions = {
                    Box(modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .size(40.dp)
                        .clickable {
                            // Only a language picked in this dialog is saved
                            selectedState.value?.also {
                                // This click leaves modelState untouched, so the dialog stays open
                                // unless the code behind onSave changes modelState.
                                model.onSave(it)
                            }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        // The label colour marks whether Save will act: checkedBackground once a
                        // row has been tapped, captionText otherwise.
                        Text(
                            text = stringResource(R.string.settings_accountSettingsSave).uppercase(),
                            style = TextStyles.titleLarge.copy(
                                color = if (selectedState.value != null) Colors.checkedBackground else Colors.captionText,
                                fontSize = 14.sp
                            )
                        )
                    }
                },
                backgroundColor = Color.Transparent
            )
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Colors.paletteL,
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(state = rememberScrollState())
                        .background(
                            color = Colors.paletteL,
                            shape = RectangleShape
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CardSection(title = null, subtitle = null) {
                        // The highlight falls back to initialValue while nothing is tapped; for
                        // example, with initialValue French and no tap, the French row shows
                        // selected, yet Save still calls nothing.
                        Language.supportedLanguages.forEachIndexed { index, language ->
                            TextRowWithSelection(
                                title = language.displayName ?: "",
                                subtitle = null,
                                isSelected = (selectedState.value?: model.initialValue) == language,
                                onClick = { selectedState.value = language },
                            )
                            // Dividers go only between rows: with three languages, indices 0 and 1
                            // get one each and index 2 gets none, giving two dividers.
                            if (index <Language.supportedLanguages.size-1) {
                                Divider()
                            }
                        }
                    }
                }
                // It is called on every recomposition with the caller's isLoading, so the loading
                // indicator is driven from outside the dialog rather than by the save click.
                loadingDialog(isLoading)
            }
        }
    }
}
