/*
 * Builds a create-guest body from the given names, the form's current email and the two dates
 * converted with toApiDate, and sends it for the view model's homeId. If the call returns,
 * doneRelay fires. If anything throws, a FailedToAddGuest dialog goes to viewStateRelay and the
 * error is logged.
 */
package com.braridex.point.features.home.guests

import com.braridex.point.datamodels.home.CreateUpdateGuestBody
import com.braridex.point.utils.toApiDate
import timber.log.Timber
import java.util.Calendar
import java.util.Date

internal suspend fun addGuestRequest(
    firstName: String,
    lastName: String,
    model: GuestViewModel,
    checkInTime: Calendar,
    checkOutTime: Date?
) = try {
    val email = model.emailLiveData.value
    val guestCheckIn = checkInTime.time.toApiDate()
    // A null check-out stays null in the body, so the guest is created with no check-out date.
    val guestCheckOut = checkOutTime?.toApiDate()

    model.apiService.createGuest(
        model.homeId,
        CreateUpdateGuestBody(
            firstName,
            lastName,
            email,
            guestCheckIn,
            guestCheckOut,
        )
    )
    // Reached only when createGuest returned without throwing.
    model.doneRelay.accept(Unit)
} catch (e: Throwable) {
    val reason = GuestDialog.FailedToAddGuest(e)
    val dialog = GuestViewState.Dialog(reason)
    model.viewStateRelay.accept(dialog)
    Timber.e("Failed to add guest: $e")
}
