/*
 * Throwable whose localize ignores the resources and returns its message, which defaults to a
 * fixed English sentence.
 */
package com.braridex.point.restservices

import android.content.res.Resources

data class ValidationError(
    override val message: String = "Text can't be empty"
) : Throwable(),  LocalizeableError {

    override fun localize(resources: Resources): String {
        return message
    }
}
