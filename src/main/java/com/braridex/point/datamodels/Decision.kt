/*
 * Gson-mapped record of one decision: its type, identifier and creation time, all declared
 * non-null.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Decision (
    @SerializedName("decision")     var decision:       DecisionType,
    @SerializedName("decision_id")  var decisionId:     String,
    @SerializedName("created_at")   var createdAt:      Date)
