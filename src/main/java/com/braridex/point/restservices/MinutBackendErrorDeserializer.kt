/*
 * Builds a MinutBackendError from a JSON object for Gson, reading error_key as a
 * MinutBackendErrorKey and message as a string.
 */
package com.braridex.point.restservices

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class MinutBackendErrorDeserializer : JsonDeserializer<MinutBackendError> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MinutBackendError? {

        val gson = Gson()
        var ret: MinutBackendError? = null
        var errorMsg: String? = null

        if (json != null) {
            // JSON that is not an object throws here, outside any try.
            val jsonObject = json.asJsonObject
            // A missing or unparseable key yields null, and then the whole result is null rather
            // than an error object.
            var errorKey = try {
                gson.fromJson(jsonObject.get("error_key"), MinutBackendErrorKey::class.java)
            } catch (e: Exception) {
                null
            }


            if (errorKey != null) {
                // A failed message parse is ignored, leaving errorMessage null.
                try {
                    errorMsg = Gson().fromJson(jsonObject.get("message"), String::class.java)
                } catch (e: Exception) {
                }


                ret = MinutBackendError()
                ret.errorKey = errorKey
                ret.errorMessage = errorMsg
            }
        }


        /*
        * {"error_key":"no_registered_job"}
        * {"error_key":"content_parse_error"}
        *  */
        return ret

    }


}
