/*
 * Suspend action that selects the settings tab, resets that tab's stack, pushes PresetsScreen
 * there for the screen's organization and then dismisses the fullscreen dialog.
 */
package com.braridex.point.features.settings.callassist

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.main.BottomNavigationTab
import com.braridex.point.features.settings.monitoringpresets.PresetsScreen
import kotlinx.coroutines.CoroutineScope

internal class PresetsNavigationAction(
    private val screen: CallAssistActivationSuccessScreen,
    private val presenter: FullscreenDialogPresenter
) :
    (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        val settingsTab = BottomNavigationTab.SETTINGS

        screen.router.selectedTab = settingsTab

        screen.router.resetTabStack(settingsTab)

        val navStack = screen.router.navigationStacks[settingsTab]

        // With no stack registered for SETTINGS nothing is pushed, yet the tab stays selected and
        // the dialog is still dismissed.
        if (navStack != null) {
            navStack.push(PresetsScreen(navStack, screen.organizationId))
        }

        presenter.dismiss()
    }
}
