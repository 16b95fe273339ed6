/*
 * Packs one of four screen actions into a no-argument function object. The kind value picks the
 * branch, and first and second carry that branch's inputs without types. Each branch casts the two
 * slots to the types it expects, so a wrong pairing only fails with a cast exception when the
 * action is invoked. Kind 2 builds the entity selection dialog, wired to a kind 1
 * LinkDetailsDialogHandler, and shows it. Kinds 0 and 1 then act on that dialog.
 */
package com.braridex.point.features.settings.integrations.linkdetails

import com.braridex.point.datamodels.integrations.IntegrationEntity
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.settings.integrations.IntegrationDialog
import com.braridex.point.managers.analytics.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind selects which of the screen's actions this instance performs.
public class IntegrationLinkDetailsAction(
  private val kind: Int,
  private val first: Any?,
  private val second: Any?,
) : Function0<Unit> {

  /**
   * Builds a kind 1 action, with the entity stored in first and the dialog in second.
   */
  public constructor(
    dialog: IntegrationLinkDetailsEntitySelectionDialog,
    entity: IntegrationEntity,
  ) : this(1, entity, dialog)

  override fun invoke() {
    when (kind) {
      // The update runs in a coroutine launched in the given scope, so invoke returns before it
      // finishes.
      0 -> {
        val dialog = second as IntegrationLinkDetailsEntitySelectionDialog
        (first as CoroutineScope).launch { dialog.updateLinkedEntity() }
      }
      1 -> {
        (second as IntegrationLinkDetailsEntitySelectionDialog).selectedEntity.value = first as IntegrationEntity
      }
      2 -> {
        val screen = first as IntegrationLinkDetailsScreen
        val presenter = second as FullscreenDialogPresenter
        val dialog =
          IntegrationLinkDetailsEntitySelectionDialog(
            LinkDetailsDialogHandler(presenter, screen, 1),
            screen.organizationId,
            screen.integration,
            screen.integrationHome(),
            screen.entities,
            screen.apiService,
          )
        presenter.show(dialog, null)
      }
      else -> {
        val screen = first as IntegrationLinkDetailsScreen
        val integration = screen.integration
        val integrationName = integration.name
        (second as AnalyticsManager).trackEvent(
          "Integration Unlink Home Initiated",
          mapOf("integration_name" to integrationName),
        )
        val unlinkDialogState = screen.unlinkDialogState
        val homeName = screen.integrationHome()?.name ?: ""
        val entityName = screen.selectedEntity()?.name ?: ""
        val isAirbnb = integration.identifier == "airbnb"
        unlinkDialogState.value = IntegrationDialog.UnlinkHomeConfirmation(homeName, entityName, isAirbnb)
      }
    }
  }
}
