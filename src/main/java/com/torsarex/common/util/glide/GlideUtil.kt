/*
 * Thin Glide wrappers that load a URL or a resource into an ImageView, with or without a
 * placeholder, plus a Bitmap load reported through BitmapCallBack. Overloads taking a Context fall
 * back to the ImageView's own context when it is null. Overloads taking a View bind the request to
 * that view's lifecycle.
 */
package com.torsarex.common.util.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Image loading through Glide, from a context or from the view the image belongs to. */
object GlideUtil {

    interface BitmapCallBack {
        fun success(bitmap: Bitmap?, transition: Transition<in Bitmap?>?)
        fun fail(errorDrawable: Drawable?)
    }

    @JvmStatic
    fun glide(context: Context?, imageView: ImageView, url: String?) {
        Glide.with(context ?: imageView.context).load(url).into(imageView)
    }

    @JvmStatic
    fun glide(view: View, imageView: ImageView, url: String?) {
        Glide.with(view).load(url).into(imageView)
    }

    @JvmStatic
    fun glide(context: Context?, imageView: ImageView, @DrawableRes resId: Int) {
        Glide.with(context ?: imageView.context).load(resId).into(imageView)
    }

    /** Loads url, showing placeholder while it loads and when it fails. */
    @JvmStatic
    fun glide(context: Context?, @DrawableRes placeholder: Int, imageView: ImageView, url: String?) {
        // The placeholder doubles as the error image, so a failed or null URL leaves it showing.
        Glide.with(context ?: imageView.context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    @JvmStatic
    fun glide(view: View, @DrawableRes placeholder: Int, imageView: ImageView, url: String?) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    @JvmStatic
    fun glide(imageView: ImageView, context: Context, url: String?, @DrawableRes placeholder: Int) {
        // Same as the placeholder-first overload, with its arguments in another order.
        glide(context, placeholder, imageView, url)
    }

    /** Loads url as a Bitmap and hands it (or the failure) to the callback. */
    @JvmStatic
    fun glideBitmap(context: Context?, url: String?, callBack: BitmapCallBack) {
        // A null context returns without calling the callback at all.
        if (context == null) return
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            @Suppress("UNCHECKED_CAST")
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The cast only widens the generic type to match the callback's nullable
                // signature.
                callBack.success(resource, transition as Transition<in Bitmap?>?)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callBack.fail(errorDrawable)
            }

            // Left empty because this target holds no view, so there is nothing to clear.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
