/*
 * Writes edited text into the private-area screen's address state: caseIndex 0 sets addressLine1,
 * 1 sets addressLine2, and any other index sets addressLine3.
 */
package com.braridex.point.features.home.addhome

class AddHomePrivateAreaFieldSetter(
    val screen: AddHomePrivateAreaScreen,
    val caseIndex: Int,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        when (caseIndex) {
            0 -> screen.addressLine1.value = newValue
            1 -> screen.addressLine2.value = newValue
            else -> screen.addressLine3.value = newValue
        }
    }
}
