/*
 * Passes each SimpleDialog it is invoked with to handleDeleteDialog, together with the delete
 * screen and the fullscreen dialog presenter, in a new coroutine in the supplied scope, so invoke
 * returns without waiting.
 */
package com.braridex.point.features.home.homesettings

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.utils.SimpleDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeDeleteDialogCallback(
    private val presenter: FullscreenDialogPresenter,
    private val screen: HomeDeleteScreen,
    private val scope: CoroutineScope
) : (SimpleDialog) -> Unit {

    override fun invoke(dialog: SimpleDialog) {
        scope.launch {
            handleDeleteDialog(dialog, screen, presenter)
        }
    }
}
