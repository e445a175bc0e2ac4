/*
 * Shares a web page link to WeChat, to a chat or to the timeline, with an optional thumbnail, and
 * builds the popup for choosing where to share. glideShare loads the image as a bitmap and then,
 * whether loading succeeds or fails, calls shareWeb. shareWeb checks that WeChat is installed,
 * builds the page message and sends it through the application-wide API object, using bitmap2Bytes
 * to shrink the thumbnail first.
 */
package com.torsarex.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.transition.Transition
import com.torsarex.common.MyApplication
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.widget.popup.WxSharePopup
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import java.io.ByteArrayOutputStream

object WxShareUtil {
    /**
     * 弹框分享
     */
    fun showSharePopup(context: Context, callBack: WxSharePopup.ShareCallBack): WxSharePopup {
        // The popup has dragging off and is destroyed on dismiss, so each call builds a new
        // instance; it is returned without show() being called, so the caller must show it.
        val wxSharePopup = XPopup.Builder(context)
            .enableDrag(false)
            .isDestroyOnDismiss(true)
            .asCustom(WxSharePopup(context)) as WxSharePopup
        wxSharePopup.setShareCallBack(callBack)
        return wxSharePopup
    }

    /**
     * 微信分享，分享的格式
     */
     fun glideShare(
        context: Context?,
        webUrl: String?,
        title: String?,
        content: String?,
        imgPath: String?,
        type: Int
    ) {
        GlideUtil.glideBitmap(context, imgPath, object : GlideUtil.BitmapCallBack {
            override fun success(bitmap: Bitmap?, transition: Transition<in Bitmap?>?) {
                shareWeb(context, webUrl, title, content, bitmap, type);
            }

            override fun fail(errorDrawable: Drawable?) {
                shareWeb(context, webUrl, title, content, null, type);
            }
        })
    }

    private fun shareWeb(
        context: Context?,
        webUrl: String?,
        title: String?,
        content: String?,
        bitmap: Bitmap?,
        type: Int
    ) {
        val mWxApi = MyApplication.iwxapi
        //检查是否安装微信
        if (!mWxApi.isWXAppInstalled) {
            ToastUtil.showShort(context, "还没有安装微信")
            return
        }
        val webpage = WXWebpageObject()
        webpage.webpageUrl = webUrl
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = content
        //加载图片这里由于图片太大会导致拉起微信的时候报错。
        if (bitmap != null) {
            // thumbData is set only when a bitmap arrived, so a failed image load still shares the
            // page, with just its title and description.
            msg.thumbData = bitmap2Bytes(bitmap, 32768)
        }
        val req = SendMessageToWX.Req()
        req.transaction = "webpage"
        req.message = msg
        // Type 0 sends to a chat session; every other value, not only 1, posts to the timeline.
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline
        }
        MyApplication.iwxapi.sendReq(req)
    }

    private fun bitmap2Bytes(bitmap: Bitmap, maxkb: Int): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        var options = 100
        // The limit is compared with a byte count, so 32768 means 32768 bytes. The first pass is
        // lossless PNG; while the output is over the limit, JPEG is tried at quality 100, 90 and
        // so on down to 20, because the loop stops once options reaches 10. The last attempt is
        // returned even if it is still over the limit.
        while (output.toByteArray().size > maxkb && options != 10) {
            output.reset() //清空output
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output) //这里压缩options%,把压缩后的数据存放到output中
            options -= 10
        }
        return output.toByteArray()
    }
}
