/*
 * Forwards each SimpleDialog it receives to handleSettingsDialog with the settings screen,
 * launching a coroutine in the supplied scope so the caller does not wait.
 */
package com.braridex.point.features.home.homesettings

import com.braridex.point.utils.SimpleDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeSettingsDialogCallback(
    private val screen: HomeSettingsScreen,
    private val scope: CoroutineScope
) : (SimpleDialog) -> Unit {

    override fun invoke(dialog: SimpleDialog) {
        scope.launch {
            handleSettingsDialog(dialog, screen)
        }
    }
}
