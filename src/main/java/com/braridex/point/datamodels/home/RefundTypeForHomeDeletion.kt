/*
 * Refund types for deleting a home, named relative to token expiration and renewal.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class RefundTypeForHomeDeletion {
    @SerializedName("pre_token_expiration_post_renewal")
    PRE_TOKEN_EXPIRATION_POST_RENEWAL,
    @SerializedName("post_token_expiration")
    POST_TOKEN_EXPIRATION
}
