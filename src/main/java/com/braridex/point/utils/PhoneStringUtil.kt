/*
 * Parses phone numbers with libphonenumber's shared PhoneNumberUtil, which is fetched lazily on
 * first use. An empty default region is passed, so there is no region to fall back on and a number
 * must carry its own country code to parse.
 */
package com.braridex.point.utils

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneStringUtil {
    companion object {
        val phoneNumberUtil by lazy {
            PhoneNumberUtil.getInstance()
        }

        fun formatWithCountryFlag(phone: CharSequence?): String {
            // Any parse or lookup failure, or a region code that is not two letters, leaves the
            // flag empty instead of failing the format.
            val flag = try {
                val numericCountryCode = phoneNumberUtil.getRegionCodeForCountryCode(
                    phoneNumberUtil.parse(phone.toString(), "").countryCode
                )
                numericCountryCode.regionCodeToFlag() ?: ""
            } catch (e: Exception) {
                ""
            }

            val cleanedPhoneNumber = phone?.replace(Regex("[^0-9]"), "")

            return "$flag +$cleanedPhoneNumber"
        }

        fun validatePhoneNumber(number: String): PhoneNumberValidationResult {
            return try {
                phoneNumberUtil.parse(number, "")
                PhoneNumberValidationResult.VALID

            } catch (e: NumberParseException) {
                // Only a country-code error is reported separately; every other parse error maps
                // to INVALID.
                if (e.errorType == NumberParseException.ErrorType.INVALID_COUNTRY_CODE) {
                    PhoneNumberValidationResult.INVALID_COUNTRY_CODE
                } else {
                    PhoneNumberValidationResult.INVALID
                }
            }
        }

    }
}
