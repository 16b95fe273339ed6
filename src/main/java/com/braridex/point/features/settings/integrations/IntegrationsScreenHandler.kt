/*
 * Works as a callback with two roles chosen by switchId. When switchId is 0, it fills a lazy list
 * from an integrations screen's state. For any other switchId, it reacts to a dialog result on the
 * integration details screen. The list is built from linkedIntegrations, unlinkedIntegrations,
 * isLoading and loadError on each call, so these values decide which items appear and in what
 * order.
 */
package com.braridex.point.features.settings.integrations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.UriHandler
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.utils.SimpleDialog
import kotlinx.coroutines.CoroutineScope

/** Builds the integrations list (switchId 0) or handles a dialog result of the details screen. */
class IntegrationsScreenHandler(val switchId: Int, public final val screen: Destination, public final val target: Any?) : (Any?) -> Unit {
   override fun invoke(obj: Any?) {
      when (this.switchId) {
         0 -> {
            val lazyColumn = obj as LazyListScope
            val integrationsScreen = this.screen as IntegrationsScreen
            // A header and the linked rows are added only when at least one integration is linked.
            if (integrationsScreen.linkedIntegrations.isNotEmpty()) {
               lazyColumn.item(content = `ComposableSingletons$IntegrationsScreenKt`.`lambda-1`)
               lazyColumn.items(
                  count = integrationsScreen.linkedIntegrations.size,
                  itemContent = composableLambdaInstance(239380665, true, `IntegrationsScreen$Content$6$1$1$1`(integrationsScreen))
                     as @Composable LazyItemScope.(Int) -> Unit,
               )
            }
            // The separator appears only when both groups have entries; 2 linked and 0 unlinked
            // gives no separator.
            if (integrationsScreen.linkedIntegrations.isNotEmpty() && integrationsScreen.unlinkedIntegrations.isNotEmpty()) {
               lazyColumn.item(content = `ComposableSingletons$IntegrationsScreenKt`.`lambda-2`)
            }
            // A count of zero adds no rows, so an empty unlinked list leaves no trace.
            lazyColumn.items(
               count = integrationsScreen.unlinkedIntegrations.size,
               itemContent = composableLambdaInstance(372496670, true, `IntegrationsScreen$Content$6$1$1$2`(integrationsScreen))
                  as @Composable LazyItemScope.(Int) -> Unit,
            )
            // Loading and error are checked separately, so both items can follow the unlinked rows
            // at once.
            if (integrationsScreen.isLoading.value) {
               lazyColumn.item(content = `ComposableSingletons$IntegrationsScreenKt`.`lambda-3`)
            }
            if (integrationsScreen.loadError.value != null) {
               // The error item receives the screen and the target cast to a coroutine scope.
               lazyColumn.item(
                  content = composableLambdaInstance(-692153303, true, `IntegrationsScreen$Content$6$1$1$3`(integrationsScreen, this.target as CoroutineScope))
                     as @Composable LazyItemScope.() -> Unit,
               )
            }
         }
         else -> {
            val simpleDialog = obj as SimpleDialog
            // Only the extended permissions dialog is acted on, and any other dialog is ignored.
            // The shown flag is set before the environment's web integrations page opens.
            if (simpleDialog is IntegrationDialog.AirbnbExtendedPermissions) {
               val integrationDetailsScreen = this.screen as IntegrationDetailsScreen
               integrationDetailsScreen.airbnbPermissionsShown.value = true
               (this.target as UriHandler).openUri(integrationDetailsScreen.backendEnvironmentConfigurationManager.getEnvironment().webUrl + "/integrations")
            }
         }
      }
   }
}
