/*
 * Opens a popup offering three short-video actions (edit imported media, crop and record) and
 * sends each choice to a screen of the video SDK with a fixed set of parameters. showReViewPopup
 * is the only public entry. It passes three callbacks to VideoEditPopup.initClick in the order
 * editor, crop, record. Each callback first goes through PermissionUt.cameraFilePermission with
 * the same activity, and only inside that callback does the matching private method build its
 * parameter object and call the SDK's static start method.
 */
package com.torsarex.common.util

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.aliyun.svideo.crop.AliyunVideoCropActivity
import com.aliyun.svideo.crop.CropMediaActivity
import com.aliyun.svideo.editor.EditorMediaActivity
import com.aliyun.svideo.editor.bean.AlivcEditInputParam
import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam
import com.aliyun.svideo.recorder.bean.RenderingMode
import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode
import com.aliyun.svideosdk.common.struct.common.VideoQuality
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs
import com.torsarex.common.widget.popup.VideoEditPopup
import com.lxj.xpopup.XPopup

object VideoIntentUtil {

    /**
     * 录制
     */
    private fun intentRecord(activity: AppCompatActivity) {
        // Rendering mode is set to Race, so the two Mix background settings below are configured
        // but not in effect on this path.
        val mRecordParam: AlivcRecordInputParam = AlivcRecordInputParam.Builder()
            .setResolutionMode(3)
            .setRatioMode(2)
            .setMaxDuration(60 * 1000)
            .setMinDuration(2 * 1000)
            .setGop(30)
            .setIsUseFlip(false)
            .setVideoRenderingMode(RenderingMode.Race)
            .setMixBackgroundColor(Color.BLACK) //用于VideoRenderingMode设置为Mix模式时的背景颜色
            .setMixBackgroundImageMode(0) //当VideoRenderingMode设置为Mix的时候，用于设置背景图片
            .build()
        // The activity captured by showReViewPopup is used here from inside the permission
        // callback, so it must still be alive when that callback fires.
        AlivcSvideoRecordActivity.startRecord(activity, mRecordParam)
    }

    /**
     * 编辑
     */
    private fun intentEditor(activity: AppCompatActivity) {
        // Ratio 2 and resolution 3 match the crop parameters, but the GOP here is 250 against the
        // recorder's 30.
        val editParam = AlivcEditInputParam.Builder()
            //设置视频比例
            .setRatio(2)
            //设置分辨率
            .setResolutionMode(3)
            //设置是否需要片尾
            .setHasTailAnimation(false)
            //设置帧率
            .setFrameRate(30)
            //设置gop
            .setGop(250)
            //设置降噪
            .setDeNoise(false)
            .build()
        // startImport is given only the activity and parameters, with no request code, unlike the
        // crop path.
        EditorMediaActivity.startImport(activity, editParam)
    }

    /**
     * 裁剪
     */
    private fun intentCrop(activity: AppCompatActivity) {
        val snapParam: AliyunSnapVideoParam = AliyunSnapVideoParam.Builder()
            .setFrameRate(30)
            .setGop(250)
            .setFilterList(null) // 设置滤镜列表
            .setCropMode(AliyunVideoCropActivity.SCALE_CROP) //裁剪模式
            .setVideoQuality(VideoQuality.HD)
            .setVideoCodec(VideoCodecs.H264_HARDWARE)
            .setResolutionMode(3)
            .setRatioMode(2) // 裁剪窗口的大小比例
            .setCropMode(VideoDisplayMode.FILL)
            .setSortMode(2)
            .setNeedRecord(false) // 是否需要录制
            .setMinVideoDuration(2000) // 最小长度
            .setMaxVideoDuration(60000000) //最大长度
            .setMinCropDuration(3000) //最短裁剪
            .build()
        // Started for result with request code 2002, so the calling activity's result handling has
        // to match that code to receive the crop outcome.
        CropMediaActivity.startCropForResult(activity, 2002, snapParam)
    }

    /**
     * Each call builds a new VideoEditPopup that cannot be dragged, does not move up for the
     * keyboard and is destroyed on dismiss, so no popup state is shared between calls.
     */
    fun showReViewPopup(activity: AppCompatActivity) {
        val builder = XPopup.Builder(activity)
        builder.enableDrag(false)
        builder.moveUpToKeyboard(false)
        builder.isDestroyOnDismiss(true)
        val videoPopup = VideoEditPopup(activity)
        // The popup is attached to the builder before its callbacks are registered and before show
        // is called on it.
        builder.asCustom(videoPopup)
        videoPopup.initClick({
            PermissionUt.cameraFilePermission(activity) {
                intentEditor(activity)
            }
        }, {
            PermissionUt.cameraFilePermission(activity) {
                intentCrop(activity)
            }
        }, {
            PermissionUt.cameraFilePermission(activity) {
                intentRecord(activity)
            }
        })
        videoPopup.show()
    }

}
