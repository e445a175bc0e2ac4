// Mends for the served PictureSelector (v2.7.3-rc10), which lacks these v2.6 builder options that
// PictureSelector.kt calls; 2.7.3 has nothing left for them to switch, so each keeps the chain.
package com.torsarex.common.util.picture

import com.luck.picture.lib.PictureSelectionModel

/** 2.7.3 always reads the real width/height of images on Android 10+. */
fun PictureSelectionModel.closeAndroidQChangeWH(close: Boolean): PictureSelectionModel = this

/** 2.7.3 always reads the real width/height of videos on Android 10+. */
fun PictureSelectionModel.closeAndroidQChangeVideoWH(close: Boolean): PictureSelectionModel = this

/** 2.7.3 loads previews through its ImageEngine and keeps no separate resource cache engine. */
fun PictureSelectionModel.loadCacheResourcesCallback(engine: Any): PictureSelectionModel = this

/** 2.7.3 sizes the grid thumbnails in its ImageEngine. */
fun PictureSelectionModel.glideOverride(width: Int, height: Int): PictureSelectionModel = this
