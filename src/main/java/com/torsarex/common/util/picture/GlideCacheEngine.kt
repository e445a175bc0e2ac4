/*
 * Each createCacheEngine call builds a fresh instance that holds no state. onCachePath blocks its
 * thread on get() until Glide has downloaded the file, and any exception gives the empty string.
 */
package com.torsarex.common.util.picture

import android.content.Context
import com.bumptech.glide.Glide

/**
 * PictureSelector's resource cache engine backed by Glide: the local path of the file Glide caches
 * for a URL (empty when it cannot be had).
 */
class GlideCacheEngine private constructor() {

    fun onCachePath(context: Context, url: String): String = try {
        Glide.with(context).downloadOnly().load(url).submit().get().absolutePath
    } catch (e: Exception) {
        ""
    }

    companion object {
        fun createCacheEngine(): GlideCacheEngine = GlideCacheEngine()
    }
}
