/*
 * Routes one incoming value by the integer type: a String goes into one state field of the
 * address-editing screen, or a map position fires the no-argument function held in target.
 */
package com.braridex.point.features.home.homesettings

import com.google.android.gms.maps.model.LatLng

// Types 0-6 update a field of the edit-address screen; any other type forwards a map click.
class HomeSettingsEditCallback(private val target: Any, private val type: Int) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        // Casts are not checked against type, so a mismatched pair, for example type 2 with a
        // non-String value, throws ClassCastException.
        when (type) {
            0 -> {
                (target as HomeSettingsEditAddressScreen).country.value = it as String
            }
            1 -> {
                (target as HomeSettingsEditAddressScreen).homeName.value = it as String
            }
            2 -> {
                (target as HomeSettingsEditAddressScreen).street.value = it as String
            }
            3 -> {
                (target as HomeSettingsEditAddressScreen).postalCode.value = it as String
            }
            4 -> {
                (target as HomeSettingsEditAddressScreen).region.value = it as String
            }
            5 -> {
                (target as HomeSettingsEditAddressScreen).addressExtra.value = it as String
            }
            6 -> {
                (target as HomeSettingsEditAddressScreen).addressNote.value = it as String
            }
            else -> {
                // Only verifies that the value is a non-null LatLng; the position itself is not
                // passed to target.
                it as LatLng
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit)()
            }
        }
    }
}
