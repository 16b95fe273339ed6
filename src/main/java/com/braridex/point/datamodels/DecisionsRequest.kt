/*
 * Request body carrying one DecisionType, serialised under the key decision.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class DecisionsRequest (
    @SerializedName("decision"   ) val decision   : DecisionType)
