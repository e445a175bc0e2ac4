package com.torsarex.common.util.picture

/**
 * The cache hook PictureSelector 2.6 took in loadCacheResourcesCallback; the 2.7 library served
 * here reads Glide's cache itself, so the hook carries nothing (one shared instance).
 */
class GlideCacheEngine private constructor() {

    companion object {
        private val instance by lazy { GlideCacheEngine() }

        @JvmStatic
        fun createCacheEngine(): GlideCacheEngine = instance
    }
}
