/*
 * Opens the image picker, either the gallery or the camera, only after the storage-management and
 * camera permissions have both been granted, and passes the picked items to the given result
 * listener, such as ImgCallBack. Each public entry point runs the same XXPermissions request. If
 * every permission is granted, it calls the matching private builder; if some are permanently
 * denied, it opens the permission settings page for them; otherwise it shows a short failure
 * toast. The private builders differ only in their PictureSelector settings: selection count and
 * mode, cropping, compression and preselected items.
 */
package com.torsarex.common.util.picture

import android.content.pm.ActivityInfo

import androidx.appcompat.app.AppCompatActivity

import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.torsarex.common.R
import com.torsarex.common.util.ToastUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.SdkVersionUtils

/**
 * @desc    : 拍照或图库选择图片
 */
/*图库选择图片*/
fun intentPicture(
    activity: AppCompatActivity,
    maxNum: Int,
    isSingle: Boolean,
    imgList: List<LocalMedia>,
    callBack: OnResultCallbackListener<LocalMedia>
) {
    // When only some permissions are granted, hasPermission arrives with all set to false and
    // nothing is opened, so the picker appears only after every requested permission has been
    // granted.
    XXPermissions.with(activity)
        .permission(
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        )
        .request(object : OnPermission {
            override fun hasPermission(granted: List<String>?, all: Boolean) {
                if (all) {
                    selectedImg(activity, maxNum, isSingle, imgList, callBack)
                }
            }

            override fun noPermission(denied: List<String>?, never: Boolean) {
                // never is true once the user has blocked further prompts, so the only route left
                // is the permission settings page, opened for the denied list.
                if (never) {
                    XXPermissions.startPermissionActivity(
                        activity, denied
                    )
                } else {
                    ToastUtil.showShort(activity, "获取存储权限失败")
                }
            }
        })
}

/*图库选择图片*/
fun intentPicture(
    activity: AppCompatActivity, maxNum: Int,
    imgList: List<LocalMedia>,
    callBack: OnResultCallbackListener<LocalMedia>
) {
    // This uses the same permission flow as the overload above, but it leaves the choice between
    // single and multiple selection to the private selectedImg overload, which decides it from
    // maxNum.
    XXPermissions.with(activity)
        .permission(
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        )
        .request(object : OnPermission {
            override fun hasPermission(granted: List<String>?, all: Boolean) {
                if (all) {
                    selectedImg(activity, maxNum, imgList, callBack)
                }
            }

            override fun noPermission(denied: List<String>?, never: Boolean) {
                if (never) {
                    XXPermissions.startPermissionActivity(
                        activity, denied
                    )
                } else {
                    ToastUtil.showShort(activity, "获取存储权限失败")
                }
            }
        })
}

/*单选照片*/
fun intentSinglePicture(
    activity: AppCompatActivity,
    callBack: OnResultCallbackListener<LocalMedia>
) {
    // This uses the same permission flow and leads to a one-image gallery pick with no crop and no
    // compression.
    XXPermissions.with(activity)
        .permission(
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        )
        .request(object : OnPermission {
            override fun hasPermission(granted: List<String>?, all: Boolean) {
                if (all) {
                    selectedSingleImg(activity, callBack)
                }
            }

            override fun noPermission(denied: List<String>?, never: Boolean) {
                if (never) {
                    XXPermissions.startPermissionActivity(
                        activity, denied
                    )
                } else {
                    ToastUtil.showShort(activity, "获取存储权限失败")
                }
            }
        })
}

/*图库选择图片*/
private fun selectedImg(
    activity: AppCompatActivity,
    num: Int,
    isSingle: Boolean,
    imgList: List<LocalMedia>,
    callBack: OnResultCallbackListener<LocalMedia>
) {
    // isSingle controls the limit, the selection mode and cropping together. For example, isSingle
    // true with num 9 still allows only one image, returns it as soon as it is tapped and crops it
    // at 3:4. isSingle false with num 9 allows up to 9 images in multiple mode with no crop, so
    // the crop settings only matter for single picks. imgList is passed as the starting selection,
    // so reopening the picker with a previous pick keeps those items checked.
    PictureSelector
        .create(activity)
        .openGallery(PictureMimeType.ofImage()) //只选择图片
        .imageEngine(GlideEngine.createGlideEngine()) //图片加载的引擎
        .theme(R.style.picture_default_style)
        .isWeChatStyle(true) //微信风格（必须配置，不然下面几个UI没效果）
        .isPageStrategy(true) //分页模式
        .setRecyclerAnimationMode(1)
        .isMaxSelectEnabledMask(true) //数量达到上限是否禁用图片
        .maxSelectNum(if (isSingle) 1 else num) // 最大图片选择数量  int
        .minSelectNum(1) // 最小选择数量
        .imageSpanCount(4) // 每行显示个数
        .isReturnEmpty(false) //点击返回时是否提空或取消所有选中
        .closeAndroidQChangeWH(true) //Android 10 以上媒体（视频/图片）过滤以及压缩适配规则
        .closeAndroidQChangeVideoWH(!SdkVersionUtils.isQ()) //Android 10 以上返回视频的真实宽高
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 屏幕方向  int
        .isOriginalImageControl(false) //是否显示原图控制按钮,如果设置为true则用户可以自由选择是否使用原图
        .selectionMode(if (isSingle) PictureConfig.SINGLE else PictureConfig.MULTIPLE) //多选 or 单选
        .isSingleDirectReturn(true) //单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
        .isPreviewImage(true) //是否可预览图片 true or false
        .isPreviewVideo(false) //是否可预览视频 true or false
        .isEnablePreviewAudio(false) //是否可播放音频 true or false
        .isCamera(true) //是否显示拍照按钮 true or false
        .isZoomAnim(true) //图片列表点击 缩放效果
        .isEnableCrop(isSingle) //是否裁剪 true or false
        .isCompress(true) //是否压缩
        .synOrAsy(false) //同步true或异步false 压缩
        .withAspectRatio(3, 4)
        .hideBottomControls(true) //隐藏uCrop工具栏
        .isGif(false) //是否显示gif图片
        .freeStyleCropEnabled(true) //裁剪框是否可拖拽
        .circleDimmedLayer(false) //是否圆形裁剪
        .showCropFrame(true) //是否显示裁剪矩形边框 圆形裁剪时建议设为false
        .showCropGrid(false) //是否显示裁剪矩形网格 圆形裁剪时建议设为false
        .isOpenClickSound(false) //是否开启点击声音 true or false
        .selectionData(imgList) // 是否传入已选图片
        .cutOutQuality(90) // 裁剪输出质量
        .minimumCompressSize(100) // 小于100kb的图片不压缩
        .forResult(callBack)
}

/*拍照图片*/
fun intentPhoto(
    enable: Boolean, isCompress: Boolean,
    activity: AppCompatActivity,
    callBack: OnResultCallbackListener<LocalMedia>
) {
    // This is the camera path: the same permission flow, then photoImg with the caller's crop and
    // compression flags.
    XXPermissions.with(activity)
        .permission(
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        )
        .request(object : OnPermission {
            override fun hasPermission(granted: List<String>?, all: Boolean) {
                if (all) {
                    photoImg(enable, isCompress, activity, callBack)
                }
            }

            override fun noPermission(denied: List<String>?, never: Boolean) {
                if (never) {
                    XXPermissions.startPermissionActivity(
                        activity, denied
                    )
                } else {
                    ToastUtil.showShort(activity, "获取存储权限失败")
                }
            }
        })
}

/*拍照图片*/
private fun photoImg(
    enable: Boolean,
    isCompress: Boolean,
    activity: AppCompatActivity,
    callBack: OnResultCallbackListener<LocalMedia>
) {
    // Opens the camera instead of the gallery grid, in single mode. enable turns on 3:4 free-style
    // cropping, and isCompress turns on compression at quality 60, with small files left as they
    // are. Unlike the gallery builders, it also loads cached images through GlideCacheEngine.
    PictureSelector.create(activity)
        .openCamera(PictureMimeType.ofImage()) //拍摄图片
        .theme(R.style.picture_default_style)
        .imageEngine(GlideEngine.createGlideEngine())
        .isUseCustomCamera(false)
        .minSelectNum(1) //最小选中数量限制
        .closeAndroidQChangeWH(true) //Android 10 以上媒体（视频/图片）过滤以及压缩适配规则
        .closeAndroidQChangeVideoWH(!SdkVersionUtils.isQ())
        .selectionMode(PictureConfig.SINGLE)
        .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
        .isPreviewImage(true) //是图片否可预览
        .isCamera(true) //是否显示拍照按钮
        .isEnableCrop(enable) //是否裁剪
        .isCompress(isCompress) //是否压缩
        .compressQuality(60)
        .glideOverride(160, 160) // 长宽高越小图片加载速度越快占用内存更小
        .withAspectRatio(3, 4) // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
        .hideBottomControls(true) //隐藏uCrop工具栏
        .isGif(false) //是否显示gif图片
        .freeStyleCropEnabled(true) //裁剪框是否可拖拽
        .circleDimmedLayer(false) //是否圆形裁剪
        .showCropFrame(true) //是否显示裁剪矩形边框 圆形裁剪时建议设为false
        .showCropGrid(true) //是否显示裁剪矩形网格 圆形裁剪时建议设为false
        .isOpenClickSound(false) //拍照是否开启声音
        .cutOutQuality(90) // 裁剪输出质量
        .minimumCompressSize(100) // 小于100kb的图片不压缩
        .forResult(callBack)
}

/*单选*/
private fun selectedSingleImg(
    activity: AppCompatActivity,
    callBack: OnResultCallbackListener<LocalMedia>
) {
    // Gallery pick with a fixed limit of one image. In SINGLE mode with direct return, tapping an
    // image ends the pick. Cropping and compression are both off, and no preselected items are
    // passed, unlike the other gallery builders.
    PictureSelector
        .create(activity)
        .openGallery(PictureMimeType.ofImage()) //只选择图片
        .imageEngine(GlideEngine.createGlideEngine()) //图片加载的引擎
        .theme(R.style.picture_default_style)
        .isWeChatStyle(true) //微信风格（必须配置，不然下面几个UI没效果）
        .isPageStrategy(true) //分页模式
        .setRecyclerAnimationMode(1)
        .isMaxSelectEnabledMask(true) //数量达到上限是否禁用图片
        .maxSelectNum(1) //最大图片选择数量
        .minSelectNum(1) //最小选择数量
        .imageSpanCount(4) //每行显示个数
        .isReturnEmpty(false) //点击返回时是否提空或取消所有选中
        .closeAndroidQChangeWH(true) //Android 10 以上媒体（视频/图片）过滤以及压缩适配规则
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) //屏幕方向
        .isOriginalImageControl(false) //是否显示原图控制按钮,如果设置为true则用户可以自由选择是否使用原图
        .selectionMode(PictureConfig.SINGLE) //多选 or 单选
        .isSingleDirectReturn(true) //单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
        .isPreviewImage(true) //是否可预览图片
        .isPreviewVideo(false) //是否可预览视频
        .isEnablePreviewAudio(false) //是否可播放音频
        .isCamera(true) //是否显示拍照按钮
        .isZoomAnim(true) //图片列表点击 缩放效果
        .isEnableCrop(false) //是否裁剪
        .isCompress(false) //是否压缩
        .hideBottomControls(true) //隐藏uCrop工具栏
        .isGif(false) //是否显示gif图片
        .isOpenClickSound(false) //是否开启点击声音
        .forResult(callBack)
}

/*图库选择图片*/
private fun selectedImg(
    activity: AppCompatActivity,
    maxNum: Int,
    imgList: List<LocalMedia>,
    callBack: OnResultCallbackListener<LocalMedia>
) {
    // The mode follows maxNum: a value of 1 or less gives SINGLE mode with direct return, and a
    // larger value gives MULTIPLE mode. For example, maxNum 1 picks one image and returns at once,
    // while maxNum 6 allows up to six. maxNum is passed unchanged as the selection limit, and no
    // crop is configured here. Its minimum compress size is 1024 rather than the 100 used by the
    // isSingle overload, so more images skip compression.
    PictureSelector
        .create(activity)
        .openGallery(PictureMimeType.ofImage()) //只选择图片
        .imageEngine(GlideEngine.createGlideEngine()) //图片加载的引擎
        .theme(R.style.picture_default_style)
        .isWeChatStyle(true) //微信风格（必须配置，不然下面几个UI没效果）
        .isPageStrategy(true) //分页模式
        .setRecyclerAnimationMode(1)
        .isMaxSelectEnabledMask(true) //数量达到上限是否禁用图片
        .maxSelectNum(maxNum) //最大图片选择数量
        .minSelectNum(1) //最小选择数量
        .imageSpanCount(4) //每行显示个数
        .isReturnEmpty(false) //点击返回时是否提空或取消所有选中
        .closeAndroidQChangeWH(true) //Android 10 以上媒体（视频/图片）过滤以及压缩适配规则
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) //屏幕方向
        .isOriginalImageControl(false) //是否显示原图控制按钮,如果设置为true则用户可以自由选择是否使用原图
        .selectionMode(if (maxNum <= 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE) //多选 or 单选
        .isSingleDirectReturn(true) //单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
        .isPreviewImage(true) //是否可预览图片
        .isPreviewVideo(false) //是否可预览视频
        .isEnablePreviewAudio(false) //是否可播放音频
        .isCamera(true) //是否显示拍照按钮
        .isZoomAnim(true) //图片列表点击 缩放效果
        .isCompress(true) //是否压缩
        .synOrAsy(false) //同步true或异步false 压缩
        .hideBottomControls(true) //隐藏uCrop工具栏
        .isGif(false) //是否显示gif图片
        .isOpenClickSound(false) //是否开启点击声音
        .selectionData(imgList) // 是否传入已选图片
        .cutOutQuality(90) // 裁剪输出质量
        .minimumCompressSize(1024) // 小于1M的图片不压缩
        .forResult(callBack)
}
