package com.torsarex.common.util.picture

import com.luck.picture.lib.PictureSelectionModel

// Options PictureSelector.kt sets that the 2.7 library served here no longer has: 2.7 always applies
// the Android 10 width/height rules, reads Glide's cache itself, and sizes grid thumbnails in
// GlideEngine, so each option leaves the builder as it is.

internal fun PictureSelectionModel.closeAndroidQChangeWH(isChangeWH: Boolean): PictureSelectionModel = this

internal fun PictureSelectionModel.closeAndroidQChangeVideoWH(isChangeVideoWH: Boolean): PictureSelectionModel = this

internal fun PictureSelectionModel.loadCacheResourcesCallback(engine: GlideCacheEngine): PictureSelectionModel = this

internal fun PictureSelectionModel.glideOverride(width: Int, height: Int): PictureSelectionModel = this
