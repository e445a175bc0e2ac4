/*
 * Turns a picker result into a list of file paths, taking each item's compressed path when it is
 * non-empty and its plain path otherwise, then passes the paths and the media to the subclass's
 * callBack; a null result and a cancel call nothing.
 */
package com.torsarex.common.util.picture

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * @desc    : 回调处理
 */
abstract class ImgCallBack : OnResultCallbackListener<LocalMedia> {
    private var mediaList: List<LocalMedia> = ArrayList()
    private var imageList = ArrayList<String>()
    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result == null) {
            return
        } else {
            mediaList = result
        }
        // The same list instance is cleared and refilled on each result, so a callBack that keeps
        // the paths should copy them.
        imageList.clear()
        for (i in mediaList.indices) {
            //有压缩路径的时候，走压缩
            if (!mediaList[i].compressPath.isNullOrEmpty()) {
                imageList.add(mediaList[i].compressPath)
            } else {
                imageList.add(mediaList[i].path)
            }
        }
        callBack(imageList, mediaList)
    }

    override fun onCancel() {
    }

    abstract fun callBack(paths: List<String>, medias: List<@JvmSuppressWildcards LocalMedia>)
}
