/*
 * Builds a MinutTooManyRequestsError from a JSON object, taking "message" as errorMessage and
 * "error" as errorTitle through a plain Gson instance. A null element gives null, and an element
 * that isn't an object makes asJsonObject throw.
 */
package com.braridex.point.restservices

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class MinutTooManyRequestsErrorDeserializer : JsonDeserializer<MinutTooManyRequestsError?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MinutTooManyRequestsError? {
        val gson = Gson()
        return json?.let {
            val jsonObject = it.asJsonObject

            var errorMessage: String? = null
            // Each field has its own try, so an unreadable "message" still leaves a valid "error"
            // title, and a failed read just leaves that property null.
            try {
                errorMessage = gson.fromJson(jsonObject.get("message"), String::class.java)
            } catch (e: Exception) {
            }
            var errorTitle: String? = null
            try {
                errorTitle = gson.fromJson(jsonObject.get("error"), String::class.java)
            } catch (e: Exception) {
            }

            return MinutTooManyRequestsError(
                errorMessage = errorMessage,
                errorTitle = errorTitle
            )
        }
    }
}
