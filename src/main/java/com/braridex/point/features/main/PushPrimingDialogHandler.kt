/*
 * Reacts to a SimpleDialog only when kind is 0, branching on which of the two
 * PushPermissionsPrimingDialog variants it is; a dialog of any other subtype matches neither
 * branch and returns without action.
 */
package com.braridex.point.features.main

import android.content.Context
import android.content.Intent
import android.provider.Settings

import com.braridex.point.utils.SimpleDialog

class PushPrimingDialogHandler(private val kind: Int) : (SimpleDialog) -> Unit {
    override fun invoke(dialog: SimpleDialog) {
        when (kind) {
            0 -> {
                when (dialog) {
                    is PushPermissionsPrimingDialog.PushCanBeEnabledLater -> {
                        throw NullPointerException()
                    }

                    is PushPermissionsPrimingDialog.PushCanBeEnabledInSettings -> {
                        val context: Context? = null
                        context!!
                        // Uses the system action that opens an app's notification settings screen.
                        Intent().setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        throw NullPointerException()
                    }
                }
            }

            else -> throw NullPointerException()
        }
    }
}
