/*
 * Offset and limit window over totalCount items, with helpers for its end and any next page.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class Paging(
    @SerializedName("offset")
    val offset: Int = 0,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("total_count")
    val totalCount: Int
)

/**
 * Offset 40, limit 20 and total 50 give 50, not 60.
 */
fun Paging.getPageEnd() =
    (offset + limit).coerceAtMost(totalCount)

fun Paging.hasNextPage() =
    offset + limit < totalCount
