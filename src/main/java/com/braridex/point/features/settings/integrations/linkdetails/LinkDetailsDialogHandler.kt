/*
 * Takes results from the screen's dialogs as a value without a type and acts on them according to
 * kind.
 */
package com.braridex.point.features.settings.integrations.linkdetails

import com.braridex.point.datamodels.integrations.IntegrationHome
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.settings.integrations.IntegrationDialog
import com.braridex.point.utils.SimpleDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0 handles a confirmed dialog; any other kind receives a linked home and closes the dialog.
public class LinkDetailsDialogHandler(
  private val target: Any?,
  private val screen: IntegrationLinkDetailsScreen,
  private val kind: Int,
) : Function1<Any?, Unit> {

  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        val dialog = value as SimpleDialog
        // Any other dialog type is ignored. Only an unlink confirmation launches the screen's
        // unlinkHome in the target scope.
        if (dialog is IntegrationDialog.UnlinkHomeConfirmation) {
          (target as CoroutineScope).launch { screen.unlinkHome() }
        }
      }
      else -> {
        // A null home skips the update, but the presenter is dismissed either way.
        val home = value as IntegrationHome?
        if (home != null) {
          val homes = screen.homes
          // The result of update(home) is written back into homes so that holders of this state
          // see the new value.
          homes.value = homes.value.update(home)
        }
        (target as FullscreenDialogPresenter).dismiss()
      }
    }
  }
}
