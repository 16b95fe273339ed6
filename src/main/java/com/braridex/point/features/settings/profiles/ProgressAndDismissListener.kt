/*
 * Turns a Boolean LiveData value into a fragment action. SHOW_PROGRESS shows or hides the loading
 * overlay, while DISMISS, on true only, disposes the fragment's subscriptions and closes it.
 */
package com.braridex.point.features.settings.profiles

import android.view.View

class ProgressAndDismissListener(
    private val mode: Mode,
    private val fragment: EditMultilineTextFragment,
) : (Boolean) -> Unit {
    enum class Mode { SHOW_PROGRESS, DISMISS }

    override fun invoke(saving: Boolean) {
        when (mode) {
            Mode.SHOW_PROGRESS -> fragment.binding.layoutLoading.visibility = if (saving) View.VISIBLE else View.GONE
            Mode.DISMISS -> if (saving) {
                fragment.disposables.dispose()
                fragment.dismiss()
            }
        }
    }
}
