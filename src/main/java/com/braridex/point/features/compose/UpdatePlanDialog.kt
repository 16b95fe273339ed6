/*
 * Shows a modal dialog asking the user to upgrade their plan, controlled by a caller-owned
 * MutableState flag. UpgradePlanDialog reads the flag, tracks the screen on appearance with the
 * current user's email, and checks the user's role in the selected organization. It passes one
 * boolean and two callbacks to UpgradePlanDialogContent, which only renders. Owners get a
 * read-more button that closes the dialog and opens an external URL through openUri, with the
 * trigger added as a query parameter. Others get an OK button that only closes it, and every close
 * path sets the flag to false.
 */
package com.braridex.point.features.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.utils.findById

/**
 * The caller shows the dialog by setting visible to true, and dismissal, the close button and
 * read-more all set it back to false; trigger goes into the opened URL, while analyticsTrigger,
 * empty by default, goes only to analytics.
 */
@Composable
fun UpgradePlanDialog(
    model: UpgradePlanDialogViewModel = viewModel(),
    visible: MutableState<Boolean>,
    trigger: String?,
    analyticsTrigger: String = ""
) {
    // Captured during composition so the read-more callback, which runs later outside composition,
    // can still start an activity.
    val context = LocalContext.current
    // Nothing below, including the tracking and the Dialog, is composed while the flag is false.
    if (!visible.value) return

    OnAppear {
        val user = model.userRepository.getUserState()
        // A missing user or a missing email is sent as an empty string rather than left out of the
        // map.
        val email = user?.email ?: ""

        model.analyticsManager.trackScreen(
            "Update Plan Dialog",
            mapOf(
                "trigger" to analyticsTrigger,
                "email" to email
            )
        )
    }

    // With the platform default width turned off, the Surface's fillMaxWidth and 32dp padding
    // decide the dialog width.
    Dialog(
        onDismissRequest = { visible.value = false },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // If the selected id matches no organization, organization is null and isOwner is false,
        // so the user sees the non-owner message and the OK button.
        val organizations = model.router.organizationsRepository.organizations
        val organization = findById(model.router.selectedOrganizationId, organizations)
        val isOwner = organization?.userRole == MemberRole.OWNER

        UpgradePlanDialogContent(
            showReadMore = isOwner,
            onDismiss = { visible.value = false },
            onReadMore = {
                visible.value = false

                context.openUri(
                    context.getString(R.string.makeSceneUrl),
                    extraInfo = mapOf(
                        "trigger" to trigger
                    )
                )
            }
        )
    }
}

/**
 * The same flag chooses both the message and the bottom button, so the text and the action always
 * match.
 */
@Composable
fun UpgradePlanDialogContent(
    showReadMore: Boolean,
    onDismiss: () -> Unit,
    onReadMore: () -> Unit
) {
    Surface(
        modifier = Modifier
            .padding(32.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Color.White
    ) {
        Column {

            // A Box stacks its children, so the close button declared after the Column is drawn
            // over the header.
            Box(
                modifier = Modifier
                    .background(
                        color = Colors.paletteJ,
                        shape = RectangleShape
                    )
                    .fillMaxWidth(0.55f)
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 48.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(id = com.braridex.point.R.drawable.ic_maze),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = 48.dp)
                            .size(width = 10.dp, height = 144.dp)
                            .fillMaxWidth(8f)
                    )

                    Spacer(Modifier.height(16.dp))

                    Text(
                        text = stringResource(id = R.string.update_plan_to_make_scene_title),
                        color = Colors.paletteUpperF,
                        style = TextStyles.headlineSmall,
                        textAlign = TextAlign.Center
                    )
                }

                // Without alignment, this sits at the top-start corner of the header, on top of
                // the image area.
                Box(
                    modifier = Modifier.padding(16.dp)
                ) {
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .size(48.dp)
                            .background(
                                color = Colors.checkedBackground,
                                shape = CircleShape
                            )
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null
                        )
                    }
                }
            }

            // Owners are shown a message that fits the read-more action, and non-owners are shown
            // a message that fits the OK action.
            Text(
                text = stringResource(
                    id =
                    if (showReadMore) R.string.update_plan_to_make_scene_message_owner_role
                    else R.string.update_plan_to_make_scene_message_non_owner_role
                ),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp),
                color = Colors.paletteUpperF,
                style = TextStyles.bodyLarge,
                textAlign = TextAlign.Center
            )

            // Takes any spare height in the Column, which pushes the button to the bottom when the
            // Column is taller than its content.
            Spacer(Modifier.weight(1f))

            Box(
                modifier = Modifier.padding(start = 32.dp, end = 32.dp, bottom = 32.dp)
            ) {
                // Only owners reach onReadMore, which leaves the app; for non-owners the button
                // just calls onDismiss.
                PrimaryButton(
                    title = stringResource(
                        id =
                        if (showReadMore) R.string.message_read_more
                        else R.string.msg_ok
                    ),
                    onClick = if (showReadMore) onReadMore else onDismiss
                )
            }
        }
    }
}

/** Opens the uri outside the app, each non-null extraInfo value added as a query parameter. */
internal fun Context.openUri(uri: String, extraInfo: Map<String, String?> = emptyMap()) {
    // Building on the parsed uri keeps its existing query parameters, and the new ones are
    // appended after them with encoding.
    val builder = Uri.parse(uri).buildUpon()
    // A null trigger is skipped, so the URL is opened without that parameter.
    extraInfo.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value) }
    // NEW_TASK is needed because the receiver may be a non-Activity Context; startActivity throws
    // ActivityNotFoundException if no app handles the uri.
    startActivity(Intent(Intent.ACTION_VIEW, builder.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
