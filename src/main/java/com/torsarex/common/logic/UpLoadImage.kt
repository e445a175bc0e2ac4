/*
 * Uploads images and reports through the callback: before() first, then exactly one of success or
 * fail with the response string.
 */
package com.torsarex.common.logic

import com.torsarex.common.interfac.UploadCallBack
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun upLoadImageRequest(callBack: UploadCallBack, urls: List<String>) {
    callBack.before()
    // Paths go through Repository.mulImagePath first, and the response is turned into text.
    val imgs = AsyncNetWork.imgUploadNetWork(Repository.mulImagePath(urls)).toString()
    if (imgs.isNotEmpty()) {
        callBack.success(imgs)
    } else {
        callBack.fail(imgs)
    }
}
