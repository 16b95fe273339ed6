/*
 * Handles the guest dialog's buttons. Confirm removes the guest being edited, but only while the
 * current state is the remove warning. Cancel resets the state to Normal.
 */
package com.braridex.point.features.home.guests

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Mode 0 confirms the shown dialog, any other mode returns to the normal state. */
class GuestDialogClickListener(private val activity: GuestActivity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        with(activity) {
            when (mode) {
                0 -> {
                    val state = viewModel.viewStateRelay.value
                    // Confirm does nothing for any other dialog or non-dialog state, or when
                    // editingGuest is null. It does not reset the state itself.
                    if ((state as? GuestViewState.Dialog)?.model == GuestDialog.RemoveGuestWarning) {
                        viewModel.editingGuest?.let { guest -> viewModel.viewModelScope.launch { viewModel.removeGuest(guest) } }
                    }
                }
                else -> viewModel.viewStateRelay.accept(GuestViewState.Normal)
            }
        }
    }
}
