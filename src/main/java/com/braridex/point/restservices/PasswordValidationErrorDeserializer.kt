/*
 * Parses a PasswordValidationErrorResult from a JSON object, first reflectively from the whole
 * object. If that throws, it builds a result holding only the "message" string, which is null when
 * that read fails too. A null element gives null, and a non-object makes asJsonObject throw.
 */
package com.braridex.point.restservices

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.braridex.point.datamodels.PasswordValidationErrorResult
import java.lang.reflect.Type

class PasswordValidationErrorDeserializer : JsonDeserializer<PasswordValidationErrorResult?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PasswordValidationErrorResult? {
        // A fresh Gson without this adapter registered keeps the reflective parse from calling
        // back into this deserializer.
        val gson = Gson()
        return json?.let {
            val jsonObject = it.asJsonObject
            try {
                gson.fromJson(jsonObject, PasswordValidationErrorResult::class.java)
            } catch (e: Exception) {
                // Fall back to a single 'message' value
                var message: String? = null
                try {
                    message = gson.fromJson(jsonObject.get("message"), String::class.java)
                } catch (e: Exception) {
                }
                PasswordValidationErrorResult(message = message)
            }
        }
    }
}
