/*
 * Outcome of checking a phone number, with a wrong country code told apart.
 */
package com.braridex.point.utils

enum class PhoneNumberValidationResult {
    VALID,
    INVALID,
    INVALID_COUNTRY_CODE
}
