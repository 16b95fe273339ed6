/*
 * Writes edited text into one field of the verify-address view model, picked by caseIndex from 0
 * for street through 5 for postalCode.
 */
package com.braridex.point.features.home.addhome

class AddHomeVerifyAddressFieldSetter(
    val screen: AddHomeVerifyAddressScreen,
    val caseIndex: Int,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        when (caseIndex) {
            0 -> screen.viewModel.street.value = newValue
            1 -> screen.viewModel.addressLine.value = newValue
            2 -> screen.viewModel.city.value = newValue
            3 -> screen.viewModel.region.value = newValue
            4 -> screen.viewModel.countryCode.value = newValue
            // Any index above 5, or any negative index, writes placeName.
            5 -> screen.viewModel.postalCode.value = newValue
            else -> screen.viewModel.placeName.value = newValue
        }
    }
}
