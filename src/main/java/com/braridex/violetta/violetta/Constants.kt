package com.braridex.violetta.violetta

/**
 * Tag used for log output from this package.
 */
internal const val VIOLETTA_LOG_TAG = "Violetta"

// Bluetooth company identifier, 0x07E5
internal const val MINUT_BLUETOOTH_COMPANY_ID: Int = 2021
