/*
 * Lets the user delete one home of an organization, shown as a fullscreen dialog destination. When
 * the screen appears it fetches the refund type, which decides whether a refund notice with a
 * learn-more link is shown. The destructive button only puts a confirmation into the shared dialog
 * state. Confirming that dialog launches deleteHome, which calls the API, drops the home from the
 * Homes store, pops the home stack back to HomesListScreen and dismisses the presenter. isDeleting
 * drives the screen's loading indicator for both the refund fetch and the deletion.
 */
package com.braridex.point.features.home.homesettings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.home.RefundTypeForHomeDeletion
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.OutlinedButton
import com.braridex.point.features.compose.DestructiveButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.home.HomeDialog
import com.braridex.point.features.home.homeslist.HomesListScreen
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.SimpleDialog

import kotlinx.coroutines.launch

import timber.log.Timber

class HomeDeleteScreen(
    private val homeNavigationStack: NavigationStack,
    private val organizationId: String,
    private val homeId: String,
) : Destination {
    private val homes = Homes.instance
    private val apiService = ApiManager.instance.minutApiService

    private val organizationsRepository = OrganizationsRepository.instance

    /**
     * Null until getRefundType finishes. It is a plain var rather than Compose state, so a new
     * value is only seen when Content recomposes, as happens when setDeleting(false) runs after
     * the fetch.
     */
    private var refundType: RefundTypeForHomeDeletion? = null
    /**
     * Shared loading flag: it is true during the refund-type fetch and during deletion, and each
     * suspend method resets it in finally.
     */
    private val isDeleting = mutableStateOf(false)

    /**
     * The dialog currently shown, or null for none. SimpleAlertDialog reads it and passes the
     * selected dialog back through onConfirm, so both confirmation and failure go through this one
     * slot.
     */
    private val dialog = mutableStateOf<SimpleDialog?>(null)

    private fun setDeleting(deleting: Boolean) {
        isDeleting.value = deleting
    }

    @Composable
    override fun Content() {
        val presenter = fullscreenDialogLocal.current
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current

        // The refund type is fetched each time the screen appears, with the loading indicator
        // shown meanwhile.
        OnAppear {
            getRefundType()
        }

        Screen(
            topBarColor = Color.White,
            title = stringResource(R.string.delete_home),
            analyticsScreenName = "Home Delete",
            onNavigationClick = { presenter.dismiss() },
            isLoading = isDeleting.value,
            dialogs = {
                SimpleAlertDialog(
                    dialogState = dialog,
                    onConfirm = { selectedDialog ->
                        coroutineScope.launch {
                            // Only the irreversible-delete confirmation triggers deletion.
                            // Confirming the failure dialog does nothing further.
                            when (selectedDialog) {
                                is HomeDialog.DeleteHomeIrreversible -> {
                                    deleteHome(presenter)
                                }

                                is HomeDialog.FailedToDeleteHome -> Unit

                                else -> Unit
                            }
                        }
                    },
                    Colors.destructive,
                )
            },
        ) {
            // If the home is missing from the store, for example after it was removed, an empty
            // name is used so the title string still formats.
            val homeName = homes.getHomesById()[homeId]?.homeName ?: ""

            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp).navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = homeName.let {
                        stringResource(
                            R.string.homeSettings_delete_title,
                            formatArgs = arrayOf(it)
                        )
                    },
                    modifier = Modifier.padding(vertical = 16.dp),
                    style = TextStyles.headlineLarge,
                )

                // The refund notice shows only for this refund type. It stays hidden both before
                // the fetch completes (null) and when the fetch fails and falls back to
                // POST_TOKEN_EXPIRATION.
                if (refundType == RefundTypeForHomeDeletion.PRE_TOKEN_EXPIRATION_POST_RENEWAL) {
                    val message = buildAnnotatedString {
                        append(stringResource(id = R.string.organization_reviewRefund_shortMessage))
                        append(" ")
                        withStyle(
                            style = SpanStyle(
                                color = Colors.checkedBackground,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(stringResource(R.string.generic_learnMore))
                        }
                    }
                    // The whole message is clickable, not only the bold learn-more span.
                    Text(
                        text = message,
                        modifier = Modifier.clickable(onClick = { context.homeScreenClickHandler() }),
                        style = TextStyles.titleMedium,
                        color = Colors.titleText,
                        textAlign = TextAlign.Start,
                    )
                }

                Text(
                    text = stringResource(id = R.string.homeSettings_delete_disclaimer),
                    modifier = Modifier.fillMaxWidth(1.0f).align(Alignment.CenterHorizontally),
                    style = TextStyles.bodyLarge
                )

                // The weighted spacer takes the remaining height and pushes the two buttons to the
                // bottom of the column.
                Spacer(modifier = Modifier.weight(1f))

                // Closes the screen without deleting anything.
                OutlinedButton(
                    title = stringResource(id = R.string.generic_cancel),
                    onClick = { presenter.dismiss() }
                )

                // Does not delete directly; it opens a confirmation dialog, and deletion starts
                // only when that dialog is confirmed as DeleteHomeIrreversible.
                DestructiveButton(
                    title = stringResource(id = R.string.homeSettings_delete_doubleCheckDeleteAction),
                    onClick = { dialog.value = HomeDialog.DeleteHomeIrreversible }
                )
            }
        }
    }

    /**
     * Loads the refund type for this organization and home, and stores it in refundType. Any
     * failure is logged and replaced by the post-expiration type, so the screen never stays
     * without a value after the call.
     */
    private suspend fun getRefundType() {
        setDeleting(true)
        refundType = try {
            organizationsRepository.getRefundType(organizationId, homeId)
        } catch (e: Throwable) {
            Timber.e("Failed to get refund type", e)
            // Fall back to the post-expiration refund type when it can't be fetched
            RefundTypeForHomeDeletion.POST_TOKEN_EXPIRATION
        } finally {
            setDeleting(false)
        }
    }

    /**
     * Deletes the home on the server first. Local cleanup and navigation run only if that call
     * returns, so a failed request leaves the Homes store and the stacks untouched and shows
     * FailedToDeleteHome instead.
     */
    internal suspend fun deleteHome(presenter: FullscreenDialogPresenter) {
        setDeleting(true)
        try {
            apiService.deleteHome(organizationId, homeId)
            // The home is removed from the local store only after the server deletion succeeded.
            homes.removeHome(homeId)
            // Unwinds the home stack to the homes list, so no screen for the deleted home remains
            // beneath this dialog.
            homeNavigationStack.popUntil(HomesListScreen::class)
            presenter.dismiss()
        } catch (e: Throwable) {
            Timber.e("Failed to remove home: $e")
            // The failure is shown through the same dialog state, carrying the thrown exception.
            dialog.value = HomeDialog.FailedToDeleteHome(e)
        } finally {
            // The loading flag is cleared on both success and failure.
            setDeleting(false)
        }
    }
}
