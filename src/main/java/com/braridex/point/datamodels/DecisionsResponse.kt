/*
 * Gson-mapped page of Decision records, paired with the Paging data returned alongside them.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class DecisionsResponse(
    @SerializedName("decisions")     var decisions:   List<Decision>,
    @SerializedName("paging")        var paging:      Paging
)
