/*
 * Shows a modal alert dialog whenever a nullable MutableState holds a SimpleDialog, and hides it
 * when the state is null. The title, message and button texts come from that dialog object through
 * the current context's resources. Any button whose text is null is left out. Every button press
 * or outside dismissal first sets the state back to null and then calls the matching callback with
 * the dialog object. DialogButton draws each button, and simpleAlertDialog also accepts a missing
 * state.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog

@Composable
fun DialogButton(
    title: String,
    enabled: Boolean = true,
    color: Color = Colors.checkedBackground,
    onClick: () -> Unit
) {
    // The background stays transparent in both states; when disabled, the label keeps its color at
    // 30% alpha, so a full-strength tint shows faded.
    TextButton(
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = color,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = color.copy(alpha = 0.3f)
        )
    ) {
        Text(text = title, fontFamily = FontFamily(Font(R.font.futura_bold)), fontSize = 17.sp)
    }
}

@Composable
fun <T : SimpleDialog> SimpleAlertDialog(
    dialogState: MutableState<T?>,
    onConfirm: (T) -> Unit = {},
    color: Color = Colors.checkedBackground,
    onSecondaryConfirm: ((T) -> Unit)? = null,
    onDismiss: ((T) -> Unit)? = null
) {
    // Nothing is composed while the state is null, so assigning null anywhere closes the dialog on
    // the next recomposition.
    val dialogData = dialogState.value ?: return
    val context = LocalContext.current
    val resources = context.resources

    val messageText = dialogData.getMessage(resources)
    // A null message gives a null text slot rather than an empty Text, so AlertDialog draws no
    // body.
    val text: (@Composable () -> Unit)? = messageText?.let {
        @Composable {
            Text(text = it, style = TextStyles.bodyLarge)
        }
    }

    val confirmText = dialogData.getConfirmAction(resources)
    val confirmButton: (@Composable () -> Unit)? = confirmText?.let {
        @Composable {
            // The state is cleared before onConfirm runs, so the callback can store a new dialog
            // in the state without it being reset afterwards.
            DialogButton(
                title = it,
                color = color,
                onClick = {
                    dialogState.value = null
                    onConfirm(dialogData)
                }
            )
        }
    }

    val dismissText = dialogData.getCancelAction(resources)
    val dismissButton: (@Composable () -> Unit)? = dismissText?.let {
        @Composable {
            // This button always uses the default color rather than the color parameter. It
            // follows the same path as onDismissRequest, so cancelling and tapping outside behave
            // alike.
            DialogButton(
                title = it,
                onClick = {
                    dialogState.value = null
                    onDismiss?.invoke(dialogData)
                }
            )
        }
    }

    val secondaryConfirmText = dialogData.getConfirmSecondAction(resources)
    val secondaryConfirmButton: (@Composable () -> Unit)? = secondaryConfirmText?.let {
        @Composable {
            DialogButton(
                title = it,
                onClick = {
                    dialogState.value = null
                    onSecondaryConfirm?.invoke(dialogData)
                }
            )
        }
    }

    AlertDialog(
        onDismissRequest = {
            dialogState.value = null
            onDismiss?.invoke(dialogData)
        },
        buttons = {
            Box (
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp)
            ) {CustomAlertDialogFlowRow(
                horizontalSpacing = 8.dp,
                verticalSpacing = 12.dp,
            ){
                // The buttons are placed in this order: cancel, then confirm, then secondary.
                dismissButton?.invoke()
                confirmButton?.invoke()
                secondaryConfirmButton?.invoke()
            }}
        },
        modifier = Modifier.padding(32.dp),
        title = {
            Text(
                text = dialogData.getTitle(resources),
                style = TextStyles.titleLarge
                )},
        text = text,
        properties = DialogProperties(),
    )
}

/**
 * Shows the dialog held by [dialogState] as [SimpleAlertDialog] does; a null state shows nothing.
 */
@Composable
fun <T : SimpleDialog> simpleAlertDialog(
    dialogState: MutableState<T?>?,
    onConfirm: (T) -> Unit = {},
    onDismiss: ((T) -> Unit)? = null
) {
    // Neither color nor onSecondaryConfirm is forwarded, so their defaults apply. A secondary
    // button, if present, only closes the dialog.
    dialogState?.let { SimpleAlertDialog(it, onConfirm, onDismiss = onDismiss) }
}
