/*
 * Shows a full-width role picker dialog for as long as modelState holds a model, and setting
 * modelState back to null is the only way it closes. The rows change only the local roleState,
 * which starts from model.initialValue. Save starts a coroutine that runs saveMemberRole with this
 * dialog's own modelState, error, pending and roleState holders. That call then drives the loading
 * indicator, the error alert and the closing of the dialog.
 */
package com.braridex.point.features.organization.members

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.OrganizationMemberType
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SelectableRowWithIndicator
import com.braridex.point.features.devices.deviceinstall.SupportLinkAction
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.main.ErrorDialog
import kotlinx.coroutines.launch

@Composable
fun OrganizationRoleSelectionDialog(modelState: MutableState<OrganizationRoleSelectionDialogModel?>) {
    // With no model, nothing below is composed, so the remembered states leave composition;
    // reopening starts again with fresh state and roleState taken from the new initialValue.
    val model = modelState.value ?: return
    // The scope is tied to this composition, so closing the dialog while a save is still suspended
    // cancels that save coroutine.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val pending = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<ErrorDialog.FailedToUpdate?>(null) }
    // remember has no key here, so a change to model.initialValue while the dialog stays open does
    // not reset the current selection.
    val roleState = remember { mutableStateOf(model.initialValue) }
    val scrollState = rememberScrollState()
    // Back or an outside tap dismisses without saving; usePlatformDefaultWidth = false lets the
    // Screen go past the platform's default dialog width.
    Dialog(onDismissRequest = { modelState.value = null }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // ORGANIZATION and HOME_GROUP share one title, and HOME gets its own; the when covers each
        // member type, so a new type must be added here and in the row switch below.
        val title = when (model.type) {
            OrganizationMemberType.ORGANIZATION -> R.string.edit_permissions_title
            OrganizationMemberType.HOME -> R.string.home_members_permissions_title
            OrganizationMemberType.HOME_GROUP -> R.string.edit_permissions_title
        }
        // Screen shows a loading state while pending is true, and its dialogs slot shows the alert
        // whenever error is non-null.
        Screen(
            title = stringResource(title),
            analyticsScreenName = "Organization Member Edit Role",
            navigationIcon = { Icon(Icons.Filled.Close, contentDescription = null) },
            onNavigationClick = { modelState.value = null },
            actions = {
                AppBarTextButton(
                    title = stringResource(R.string.save),
                    onClick = {
                        scope.launch { saveMemberRole(model, modelState, error, pending, roleState) }
                    },
                )
            },
            isScrolled = scrollState.scrollStateToState().value,
            isLoading = pending.value,
            dialogs = {
                simpleAlertDialog(error)
            },
            content = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .background(Colors.paletteL)
                        .padding(horizontal = 16.dp),
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // The same four roles appear in this fixed order for each member type; only
                    // the label source changes. Tapping a row only moves the selection, and
                    // nothing is saved until Save.
                    listOf(MemberRole.ADMIN, MemberRole.MEMBER, MemberRole.RESPONDER, MemberRole.OPERATOR).forEach {
                        when (model.type) {
                            OrganizationMemberType.ORGANIZATION -> {
                                // descriptionRes may return null, in which case the row gets no
                                // subtitle.
                                SelectableRowWithIndicator(
                                    title = stringResource(it.organizationLevel()),
                                    subtitle = it.descriptionRes()?.let { stringResource(it) },
                                    isSelected = roleState.value == it,
                                    onClick = { roleState.value = it },
                                )
                            }
                            OrganizationMemberType.HOME -> {
                                SelectableRowWithIndicator(
                                    title = stringResource(it.homeLevel()),
                                    subtitle = it.descriptionRes()?.let { stringResource(it) },
                                    isSelected = roleState.value == it,
                                    onClick = { roleState.value = it },
                                )
                            }
                            // Home-group rows always show "-" as the subtitle instead of a role
                            // description.
                            OrganizationMemberType.HOME_GROUP -> {
                                SelectableRowWithIndicator(
                                    title = stringResource(it.homeGroupLevel()),
                                    subtitle = "-",
                                    isSelected = roleState.value == it,
                                    onClick = { roleState.value = it },
                                )
                            }
                        }
                    }
                    // remember(context) keeps the same click lambda across recompositions until
                    // the Context changes.
                    Text(
                        text = stringResource(R.string.org_home_roles_support_link_title),
                        style = TextStyles.bodyLargeAccent,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .defaultMinSize(minHeight = 32.dp)
                            .clickable(
                                onClick = remember(context) {
                                    { SupportLinkAction(context, 3).invoke() }
                                },
                            ),
                    )
                }
            },
        )
    }
}
