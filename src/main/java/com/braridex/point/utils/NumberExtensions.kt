package com.braridex.point.utils

import java.text.NumberFormat
import java.util.Currency

fun Double.celsiusToFahrenheit(): Double = this * 9 / 5 + 32

/**
 * A Celsius value in the unit the user chose (Fahrenheit when [ApplicationConstants.useCustomTemperatureUnit]).
 */
fun Double.toDisplayUnit(): Double = if (ApplicationConstants.useCustomTemperatureUnit) celsiusToFahrenheit() else this

/**
 * The amount in the user's locale with the currency's symbol; an unknown or missing code gives the
 * plain number.
 */
fun Double.formatCurrency(currencyCode: String?): String {
    val currency = currencyCode?.let { runCatching { Currency.getInstance(it) }.getOrNull() }
        ?: return NumberFormat.getNumberInstance().format(this)
    return NumberFormat.getCurrencyInstance().also { it.currency = currency }.format(this)
}
