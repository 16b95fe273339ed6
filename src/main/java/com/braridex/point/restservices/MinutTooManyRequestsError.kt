/*
 * IOException holding the message and title read from a 429 body; either may be null.
 */
package com.braridex.point.restservices

import java.io.IOException

data class MinutTooManyRequestsError(
    val errorMessage: String? = null,
    val errorTitle: String? = null
) : IOException() {

}
