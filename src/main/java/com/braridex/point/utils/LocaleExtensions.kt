package com.braridex.point.utils

import java.util.Locale

/**
 * Countries by ISO 3166 code and by their names in the user's language.
 */
object LocaleExtensions {
    /**
     * The ISO codes of all countries, ordered by their shown names.
     */
    fun countryOptions(): List<String> = Locale.getISOCountries().sortedBy { countryName(it) }

    /**
     * The country's name in the user's language; a null or unknown code is returned as it is.
     */
    fun countryName(countryCode: String?): String =
        countryCode?.let { Locale("", it).displayCountry.ifEmpty { it } } ?: ""

    /**
     * The ISO code of a country given by code or by its shown name; unknown text is returned as it is.
     */
    fun countryCodeFor(country: String): String =
        Locale.getISOCountries().firstOrNull { it.equals(country, true) || countryName(it).equals(country, true) } ?: country
}
