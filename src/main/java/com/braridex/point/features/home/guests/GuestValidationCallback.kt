package com.braridex.point.features.home.guests

import com.braridex.point.custom.isEmailValid

/** Mode 0 validates the email of a [GuestViewModel], any other mode notifies a [GuestsScreen]. */
class GuestValidationCallback(private val target: Any, private val mode: Int) : () -> Any {
    override fun invoke(): Any = when (mode) {
        0 -> {
            val model = target as GuestViewModel
            // When not editable the email is not required, so validation passes.
            if (model.isEditableLiveData.value == false) {
                true
            } else {
                // A missing email counts as invalid.
                model.emailLiveData.value?.let(String::isEmailValid) ?: false
            }
        }
        else -> {
            (target as GuestsScreen).listener.onAddGuestClicked()
            // Returns Unit so both modes satisfy the Any result type.
            Unit
        }
    }
}
