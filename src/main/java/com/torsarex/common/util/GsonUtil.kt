/*
 * Wraps one shared Gson instance; Gson keeps no per-call state, so every caller can use the same
 * instance.
 */
package com.torsarex.common.util

import com.google.gson.Gson

/** One shared Gson for turning objects into JSON and back. */
object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> toObject(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
