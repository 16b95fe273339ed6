/*
 * Request body that toggles automated testing for fire and CO alarms.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class UpdateFireAndCOAlarmConfigurationBody(
    @SerializedName("automated_testing") val isAutomatedTestsEnabled: Boolean?
)
