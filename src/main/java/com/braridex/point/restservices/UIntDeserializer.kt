/*
 * Reads a JSON number as UInt by truncating it to Long and keeping the low 32 bits, read as
 * unsigned: -1 becomes 4294967295 and 4294967296 becomes 0. A null element gives null.
 */
package com.braridex.point.restservices

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class UIntDeserializer : JsonDeserializer<UInt?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): UInt? {
        json?.let { jsonElem ->
            jsonElem.asNumber?.let { number ->
               return number.toLong().toInt().toUInt()
            }
        }
        return null
    }
}
