package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.SubscriptionPlan
import com.braridex.point.utils.Identifiable

/**
 * Represents a supported integration.
 * Use the [summary] and [description] fields to display the integration in a clear way on screen.
 *
 * @property identifier The unique identifier of the integration.
 * @property name The custom name of the integration.
 * @property summary Short description of the integration.
 * @property description Long description of the integration.
 * @property icon URL to the integration's icon.
 * @property type Supported integration types.
 * @property setupInstructions Brief description of the integration's setup.
 * @property setupLink URL to where to set up the integration.
 * @property configured Determines if the integration is configured.
 * @property operations Currently supported integration's capabilities.
 * @property planRequirements List of plans supported for the integration.
 * @property connectionStatus List of account connections statuses
 */
data class Integration(
    @SerializedName("name")
    val name: String,
    @SerializedName("integration_identifier")
    val identifier: String,
    @SerializedName("summary")
    val summary: String,
    @SerializedName("description") val description: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("type")
    val type: IntegrationType,
    @SerializedName("setup_instructions")
    val setupInstructions: String?,
    @SerializedName("setup_link")
    val setupLink: String?,
    @SerializedName("configured")
    val configured: Boolean,
    @SerializedName("operations")
    val operations: List<IntegrationOperation>?,
    @SerializedName("plan_requirements")
    val planRequirements: List<SubscriptionPlan>?,
    @SerializedName("connection_status")
    val connectionStatus: List<IntegrationConnectionStatus>?
) : Identifiable {
    override val id: String get() = identifier
}
