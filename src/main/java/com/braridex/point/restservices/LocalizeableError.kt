/*
 * Errors that can render themselves as user text from Android resources.
 */
package com.braridex.point.restservices

import android.content.res.Resources

interface LocalizeableError {

    fun localize(resources: Resources): String

}
