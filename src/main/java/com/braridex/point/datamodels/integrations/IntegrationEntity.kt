package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName
import com.braridex.point.utils.Identifiable

/**
 * Represents an integration entity linked to a home.
 *
 * @property identifier Unique identifier for this entity.
 * @property entityId Unique identifier for this entity.
 * @property name The name of this entity as shown in the integration.
 * @property accountId The integration account id.
 * @property devices List of HVAC devices.
 * @property supportedModes List of supported [IntegrationHvacDeviceMode]
 * @property hasOfflineDevice Returns if any of the entity's devices is offline.
 */
data class IntegrationEntity(
    @SerializedName("entity_id")
    val entityId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("account_id")
    val accountId: String?,
    @SerializedName("devices")
    val devices: List<IntegrationHvacDevice>?
) : Identifiable {

    /**
     * Mirrors entityId so Identifiable lookups match on the entity id.
     */
    override val id: String
        get() = entityId

    val supportedModes: List<IntegrationHvacDeviceMode>
        get() {
            // Returning early matters: all() is true on an empty list, so otherwise no devices
            // would report every mode.
            if (devices.isNullOrEmpty()) return emptyList()
            return mutableListOf<IntegrationHvacDeviceMode>().apply {
                // A mode is listed only if every device offers it. A device with null modes
                // therefore removes all modes. Result order is always HEAT, COOL, HEAT_COOL.
                if (devices.all { it.availableModes?.contains(IntegrationHvacDeviceMode.HEAT) == true })
                    add(IntegrationHvacDeviceMode.HEAT)
                if (devices.all { it.availableModes?.contains(IntegrationHvacDeviceMode.COOL) == true })
                    add(IntegrationHvacDeviceMode.COOL)
                if (devices.all {
                        it.availableModes?.contains(IntegrationHvacDeviceMode.HEAT_COOL) == true
                    }
                )
                    add(IntegrationHvacDeviceMode.HEAT_COOL)
            }
        }

    val hasOfflineDevice: Boolean
        get() {
            return devices?.any { it.isOffline } ?: false
        }
}
