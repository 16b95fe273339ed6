/*
 * Extension properties that classify an Integration by its identifier or by its listed operation
 * types.
 */
package com.braridex.point.datamodels.integrations

val Integration.isNestOrMockThermostat: Boolean
    get() = identifier == "nest" || identifier == "mock_thermostat"

/**
 * A null operations list gives false.
 */
val Integration.hasExternalLink: Boolean
    get() = operations?.any { it.type == "external_link" } ?: false
