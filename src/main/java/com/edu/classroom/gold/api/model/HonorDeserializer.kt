/*
 * Converts between JSON arrays and lists of Honor for Gson, acting as both serializer and
 * deserializer. Reading treats each array element as an object and uses its honor_type number to
 * pick the concrete class; only MedalInfo is recognised, and elements with any other type are
 * dropped. Writing serializes each honor through the context and adds the same honor_type key to
 * the result, MedalInfo.MEDAL for medals and 0 otherwise, so medals read back as MedalInfo.
 */
package com.edu.classroom.gold.api.model

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class HonorDeserializer : JsonDeserializer<Any>, JsonSerializer<Any> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Any {
        return deserializeHonors(json, typeOfT, context)
    }

    override fun serialize(
        src: Any?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // The cast checks only that the value is a List; a non-list value throws
        // ClassCastException.
        return serializeHonors(src as List<Honor>?, typeOfSrc, context)
    }

    fun serializeHonors(
        src: List<Honor>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val array = JsonArray()
        src?.asSequence()
            ?.map {
                // The context must be non-null once the list has items; a null or empty list
                // returns an empty array without touching it.
                serializeHonor(it, context!!)
            }?.forEach {
                array.add(it)
            }
        return array
    }

    fun deserializeHonors(
        json: JsonElement?,
        classOfT: Type?,
        context: JsonDeserializationContext?
    ): List<Honor> {
        // Null input gives an empty list; a non-array input or a non-object element throws from
        // Gson's asJsonArray or asJsonObject.
        return json?.asJsonArray?.asSequence()
            ?.map {
                it.asJsonObject
            }?.map {
                parseHonor(it, context)
            }?.filterNotNull()?.toList() ?: emptyList()
    }

    private fun parseHonor(obj: JsonObject, context: JsonDeserializationContext?): Honor? {
        // A missing honor_type makes getAsJsonPrimitive return null, so the asInt call throws.
        val type = obj.getAsJsonPrimitive("honor_type").asInt
        return if (type == MedalInfo.MEDAL) {
            context!!.deserialize(obj, MedalInfo::class.java)
        } else {
            null
        }
    }

    private fun serializeHonor(honor: Honor, context: JsonSerializationContext): JsonElement {
        // The cast requires each honor to serialize to a JSON object.
        val element = context.serialize(honor) as JsonObject
        // 在序列化的JsonObject里面加一个特殊的关键字用来标记具体是哪个类型
        val wrapperElem = if (honor is MedalInfo) {
            JsonPrimitive(MedalInfo.MEDAL)
        } else {
            JsonPrimitive(0)
        }
        element.add("honor_type", wrapperElem)
        return element
    }
}
