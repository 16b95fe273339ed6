package com.braridex.point.features.home.guests

import android.view.View
import androidx.lifecycle.Observer

/** Mode 0 updates the layout visibility, any other mode refreshes the save state. */
class GuestObserver(private val activity: GuestActivity, private val mode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        with(activity) {
            when (mode) {
                0 -> {
                    // Reads the current editable value rather than the observed value, so the mode
                    // works with any observed source.
                    binding.nameLayout.visibility = if (viewModel.isEditableLiveData.value == true) View.VISIBLE else View.GONE
                }
                else -> viewModel.updateSaveEnabled()
            }
        }
    }
}
