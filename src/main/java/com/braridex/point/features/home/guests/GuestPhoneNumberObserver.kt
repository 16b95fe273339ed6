/*
 * Watches the phone number text. In one mode it keeps the save state current. In the other it maps
 * the number's country calling code to a region and writes to isEditableLiveData whether that
 * region is in the SMS-restricted list.
 */
package com.braridex.point.features.home.guests

import androidx.lifecycle.Observer
import com.google.i18n.phonenumbers.NumberParseException
import com.braridex.point.utils.PhoneStringUtil

/** Mode 0 refreshes the save state, any other mode checks the number's country for SMS restrictions. */
class GuestPhoneNumberObserver(private val model: GuestViewModel, private val mode: Int) : Observer<String> {
    override fun onChanged(rawPhoneNumber: String) {
        when (mode) {
            0 -> model.updateSaveEnabled()
            else -> {
                val iso = try {
                    with(PhoneStringUtil.phoneNumberUtil) {
                        // The default region is empty, so the library can parse only numbers that
                        // start with a plus. A failed parse leaves iso null, which matches no
                        // entry.
                        getRegionCodeForCountryCode(parse(rawPhoneNumber, "").countryCode)
                    }
                } catch (error: NumberParseException) {
                    null
                }

                // Nothing changes until the list is loaded. An empty list makes the guest not
                // editable.
                model.smsRestrictedCountriesLiveData.value?.let { smsRestrictedCountries ->
                    model.isEditableLiveData.value = if (smsRestrictedCountries.isEmpty()) {
                        false
                    } else {
                        smsRestrictedCountries.any { it.iso == iso }
                    }
                }
            }
        }
    }
}
