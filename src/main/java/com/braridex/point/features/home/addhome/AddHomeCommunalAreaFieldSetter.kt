/*
 * Writes edited text into the communal-area screen's state: caseIndex 0 sets firstValue, and any
 * other index sets secondValue.
 */
package com.braridex.point.features.home.addhome

class AddHomeCommunalAreaFieldSetter(
    val screen: AddHomeCommunalAreaScreen,
    val caseIndex: Int,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        when (caseIndex) {
            0 -> screen.firstValue.value = newValue
            else -> screen.secondValue.value = newValue
        }
    }
}
