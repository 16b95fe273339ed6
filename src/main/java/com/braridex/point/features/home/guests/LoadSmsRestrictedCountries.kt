/*
 * Sets loadingLiveData, stores the API's SMS-restricted country list, then clears the flag. The
 * flag is cleared whether the call succeeds or throws, and failures are only logged.
 */
package com.braridex.point.features.home.guests

import timber.log.Timber

internal suspend fun loadSmsRestrictedCountries(
    model: GuestViewModel
) {
    model.loadingLiveData.value = true
    try {
        model.smsRestrictedCountriesLiveData.value = model.apiService.getSmsRestrictedCountries()
    } catch (e: Throwable) {
        Timber.e("Failed to get sms restricted countries: $e")
    }
    model.loadingLiveData.value = false
}
