/*
 * Shows Loading, deletes the guest by its guestId from the view model's homeId, then fires
 * doneRelay. On any error, Loading is replaced with a FailedToRemoveGuest dialog and the error is
 * logged.
 */
package com.braridex.point.features.home.guests

import com.braridex.point.datamodels.home.Guest
import timber.log.Timber

internal suspend fun removeGuestRequest(
    model: GuestViewModel,
    guest: Guest,
) {
    model.viewStateRelay.accept(GuestViewState.Loading)
    try {
        model.apiService.deleteGuest(model.homeId, guest.guestId)
        // Reached only when deleteGuest returned without throwing.
        model.doneRelay.accept(Unit)
    } catch (e: Throwable) {
        val reason = GuestDialog.FailedToRemoveGuest(e)
        val dialog = GuestViewState.Dialog(reason)
        model.viewStateRelay.accept(dialog)
        Timber.e("Failed to remove guest: $e")
    }
}
