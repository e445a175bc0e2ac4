/*
 * Page images load through Glide.with(imageView), which ties each request to that view's
 * lifecycle, and the uri goes to Glide as given. getImageFile waits on get(), blocking its thread
 * until Glide has the file; any exception yields null.
 */
package com.torsarex.common.util.picture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

/**
 * Loads the pages of XPopup's image viewer through Glide; the file behind a page is the one Glide
 * downloads and caches for it (null when it cannot be had).
 */
class ImageLoader : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        Glide.with(imageView).load(uri).into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File? = try {
        Glide.with(context).downloadOnly().load(uri).submit().get()
    } catch (e: Exception) {
        null
    }
}
