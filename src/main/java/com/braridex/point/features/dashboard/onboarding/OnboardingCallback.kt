/*
 * Packs many unrelated click actions into one zero-argument function object: invoke switches on
 * kind and casts the three untyped slots to whatever that branch expects. Branches record
 * analytics events, open a browser page or an activity, push a navigation screen, dismiss a
 * fullscreen dialog, write Compose state or request permissions. The secondary constructors fix
 * the slot layout for guest details, communication rules and analytics-plus-destination cases.
 * Nothing checks kind against the slot contents at construction, so a mismatch only fails when the
 * handler is invoked.
 */
package com.braridex.point.features.dashboard.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.datamodels.home.Guest
import com.braridex.point.features.compose.EditTextDialogModel
import com.braridex.point.features.compose.EditTextType
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.devices.deviceinstall.DeviceInstallActivateSetupModeScreen
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallBluetoothInstallationScreen
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallWldBleScannerScreen
import com.braridex.point.features.home.guests.GuestActivity
import com.braridex.point.features.home.guests.GuestsScreen
import com.braridex.point.features.settings.guestComunications.GuestCommunicationActivity
import com.braridex.point.features.settings.guestComunications.GuestCommunicationRuleActivity
import com.braridex.point.features.settings.integrations.IntegrationsScreen
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.BleScanState
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.violetta.ViolettaNetworkItem
import java.io.Serializable
import timber.log.Timber

// Click handler shared by several screens; [kind] selects which action runs.
public class OnboardingCallback(
  private val kind: Int,
  private val first: Any?,
  private val second: Any?,
  private val third: Any?
) : () -> Unit {

  /**
   * Casts to generic and function types cannot be verified at runtime, so a wrong payload there
   * fails later, when the value is used, not at the cast.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke() {
      when (kind) {
          0->    {
  (second as AnalyticsManager).trackEvent("Onboarding Read More Link Clicked",
                      mapOf(
                        "onboarding_flow" to "dashboard",
                      )
                    )
                    // The base URL is read when the click happens, so it follows whichever backend
                    // environment is active at that moment.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("${BackendEnvironmentConfigurationManager.environment.webAppUrl}/change-plan"))
                    (third as Context).startActivity(browserIntent)
          }
          1->    {
  (second as AnalyticsManager).trackEvent("Onboarding Connect Integrations Clicked", mapOf("onboarding_flow" to "dashboard"))

                          // The same stack is both pushed onto and handed to the new screen, and
                          // the third slot is forwarded to it as a string.
                          val navigationStack = first as NavigationStack
                          navigationStack.push(IntegrationsScreen(navigationStack, third as String))
          }
          2->    {
  // Kinds 2 and 3 run identical logic for two screen types; the device and configuration names are
  // read before the dialog is dismissed.
  val screen = first as DeviceInstallActivateSetupModeScreen
        val deviceType: String = screen.installModel.currentDeviceType().analyticsName()
        val type: String = screen.installModel.configurationType.analyticsName
        (second as AnalyticsManager).trackEvent("BLE Install Cancelled", mapOf("device_type" to deviceType, "type" to type))
        (third as FullscreenDialogPresenter).dismiss()
          }
          3->    {
  val screen = first as DeviceInstallBluetoothInstallationScreen
        val deviceType: String = screen.installModel.currentDeviceType().analyticsName()
        val type: String = screen.installModel.configurationType.analyticsName
        (second as AnalyticsManager).trackEvent("BLE Install Cancelled", mapOf("device_type" to deviceType, "type" to type))
        (third as FullscreenDialogPresenter).dismiss()
          }
          // The selected item is delivered to the callback first, and the flag is cleared only
          // after that callback returns.
          4->    {
  (first as (ViolettaNetworkItem) -> Unit)(second as ViolettaNetworkItem)
 (third as MutableState<Boolean>).value = false
          }
          5->    {
  val state = third as State<BleScanState>
            val screen = second as DeviceInstallWldBleScannerScreen
            // With no permissions listed, the launcher is skipped and the view model is told
            // directly that permissions are granted.
            if (state.value.requiredPermissions.isNotEmpty()) {
                Timber.d("Launching permission request for: ${state.value.requiredPermissions}")
                (first as ManagedActivityResultLauncher<Array<String>, *>).launch(state.value.requiredPermissions.toTypedArray())
            } else {
                Timber.w("Attempted to request permissions, but required list is empty.")
                screen.bleViewModel.onPermissionsGranted()
            }
            // After launching, check if we already have permissions.
            if (screen.bleViewModel.state.value.hasPermissions) {
                // The launcher reports its result asynchronously, so this check only starts a scan
                // when the view model already reports permissions at this point.
                screen.bleViewModel.startScan()
            }
          }
          6->    {
  val context = third as Context
  val intent = Intent(context, GuestActivity::class.java)
                                // The receiving activity reads these extras by these exact keys;
                                // the guest must be Serializable or this cast throws.
                                intent.putExtra("HOME_ID", (first as GuestsScreen).homeId)
                                intent.putExtra("GUEST", second as Serializable)
                                context.startActivity(intent)
          }
          // A null second slot prefills the dialog with an empty string; the suspend function in
          // the third slot receives the edited text.
          7->    {
  (first as MutableState<EditTextDialogModel?>).value = EditTextDialogModel(
                                2131887340,
                                2131887340,
                                second as String? ?: "",
                                EditTextType.Words,
                                third as suspend (String) -> Unit
                            )
          }
          8->    {
  val organizationId = (first as GuestCommunicationActivity).viewModel.organizationId
                    // Without an organization id, the click does nothing.
                    if (organizationId != null) {
                    val context = third as Context
                    val intent =
                        Intent(context, GuestCommunicationRuleActivity::class.java)
                            .apply {
                                putExtra("ORGANIZATION_ID", organizationId)
                                putExtra("RULE", second as GuestCommunicationRule)
                            }
                    context.startActivity(intent)
                    }
          }
          9->    {
  throw NullPointerException()
          }
          else->    {
  if ((first as String?) != null) {
      (second as ClipboardManager).setText(AnnotatedString(third as String))
  }
          }
      }
  }

  /**
   * Fixes the layout for kind 6: screen, guest, context.
   */
  public constructor(context: Context, screen: GuestsScreen, guest: Guest) : this(
    kind = 6,
    first = screen,
    second = guest,
    third = context
  )

  public constructor(
    activity: GuestCommunicationActivity,
    context: Context,
    rule: GuestCommunicationRule
  ) : this(
    kind = 8,
    first = activity,
    second = rule,
    third = context
  )

  /**
   * The destination goes into the first slot: kind 0 ignores it, while kinds 1 to 3 cast it to a
   * navigation stack or an install screen.
   */
  public constructor(
    analyticsManager: AnalyticsManager,
    destination: Destination,
    extra: Any?,
    kind: Int
  ) : this(
    kind = kind,
    first = destination,
    second = analyticsManager,
    third = extra
  )
}
