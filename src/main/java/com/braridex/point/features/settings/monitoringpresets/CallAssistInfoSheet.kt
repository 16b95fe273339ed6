/*
 * Shows a bottom sheet about call assist, with clickable call-to-action text and two buttons.
 * Content reads the bottom sheet presenter from the composition local and hands it to the buttons'
 * actions. The outlined button runs BottomSheetActions with 5, and the primary one runs
 * PresetsNoiseDeferredAction with 2 and this sheet. Tapping the text runs UrlOpenAction with 4.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.braridex.point.R
import com.braridex.point.features.compose.BottomSheetActions
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.OutlinedButton
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.intro.UrlOpenAction

class CallAssistInfoSheet : Destination {
    @Composable
    override fun Content() {
        // The cast throws ClassCastException unless the sheet is composed where
        // LocalBottomSheetLocal provides a BottomSheetDialogPresenter.
        val dialogScreenPresenter = LocalBottomSheetLocal.current as BottomSheetDialogPresenter
        val uriHandler = LocalUriHandler.current

        // SpaceBetween pushes the text block to the top of the outer column and the button block
        // to the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 46.dp, bottom = 64.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Actual Content
            Column(
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The headline sits 24dp above the clickable text, per the inner column's spacing.
                Text(
                    text = stringResource(R.string.preset_call_assist_info_title),
                    color = Colors.titleText,
                    style = TextStyles.headlineLarge
                )

                val text = buildAnnotatedString {
                    withStyle(TextStyles.bodyLarge.copy(Colors.textPrimary).toSpanStyle()) {
                        // The trailing newline puts the call-to-action on its own line below the
                        // subtitle.
                        append("${stringResource(R.string.preset_call_assist_info_subtitle)}\n")
                    }
                    withStyle(TextStyles.bodyLargeAccent.copy(fontSize = 16.sp).toSpanStyle()) {
                        append(stringResource(R.string.preset_call_assist_info_call_to_action))
                    }
                }
                // The whole annotated string is one click target, and the tapped character offset
                // is passed on to UrlOpenAction.
                ClickableText(text = text, onClick = { UrlOpenAction(uriHandler, 4).invoke(it) })
            }

            // Buttons
            Column(
                modifier = Modifier.padding(top = 80.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                OutlinedButton(
                    title = stringResource(R.string.generic_not_now),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { BottomSheetActions(dialogScreenPresenter, 5).invoke() }
                )
                PrimaryButton(
                    title = stringResource(R.string.generic_activate_cta),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { PresetsNoiseDeferredAction(2, dialogScreenPresenter, this@CallAssistInfoSheet).invoke() }
                )
            }
        }
    }

    /**
     * As a lateinit property, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: PresetsNoiseDeferredAction
}
