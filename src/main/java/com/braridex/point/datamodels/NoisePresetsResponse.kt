/*
 * Wraps one page of noise presets, whose JSON list arrives under "profiles".
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class NoisePresetsResponse(
    @SerializedName("paging")
    val paging: Paging,
    
    @SerializedName("profiles")
    val noisePresets: List<NoisePreset>
)
