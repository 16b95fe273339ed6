/*
 * Turns an untyped callback value into a dialog action: the value is cast to a SimpleDialog, and
 * HomeScreenContentDialogAction runs on it in a new coroutine.
 */
package com.braridex.point.features.home.homeoverview

import android.content.Context

import com.braridex.point.utils.SimpleDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeScreenDialogHandler(
    private val context: Context,
    private val screen: HomeScreen,
    private val scope: CoroutineScope,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val activeDialog: SimpleDialog = it as SimpleDialog

        scope.launch {
            HomeScreenContentDialogAction(screen, activeDialog, context)()
        }
    }
}
