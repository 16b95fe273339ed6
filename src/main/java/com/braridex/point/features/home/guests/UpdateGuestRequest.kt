/*
 * Sends an update for an existing guest, addressed by the view model's homeId and the guest's
 * guestId. The body is built like the create body: the given names, the form's current email, and
 * both dates converted with toApiDate. If the call returns, doneRelay fires. If anything throws, a
 * FailedToUpdateGuest dialog goes to viewStateRelay and the error is logged.
 */
package com.braridex.point.features.home.guests

import com.braridex.point.datamodels.home.CreateUpdateGuestBody
import com.braridex.point.datamodels.home.Guest
import com.braridex.point.utils.toApiDate
import timber.log.Timber
import java.util.Calendar
import java.util.Date

internal suspend fun updateGuestRequest(
    firstName: String,
    lastName: String,
    model: GuestViewModel,
    checkInTime: Calendar,
    checkOutTime: Date?,
    guest: Guest,
) = try {
    val email = model.emailLiveData.value
    val guestCheckIn = checkInTime.time.toApiDate()
    // A null check-out is sent as null rather than keeping the guest's stored value.
    val guestCheckOut = checkOutTime?.toApiDate()

    model.apiService.updateGuest(
        model.homeId,
        guest.guestId,
        CreateUpdateGuestBody(
            firstName,
            lastName,
            email,
            guestCheckIn,
            guestCheckOut,
        )
    )
    // Reached only when updateGuest returned without throwing.
    model.doneRelay.accept(Unit)
} catch (e: Throwable) {
    val reason = GuestDialog.FailedToUpdateGuest(e)
    val dialog = GuestViewState.Dialog(reason)
    model.viewStateRelay.accept(dialog)
    Timber.e("Failed to update guest: $e")
}
