/*
 * Opens full-screen XPopup image viewers. Both list viewers map every path through
 * BaseParams.getHttpImgUrl, hide the save button and indicator, and load images with ImageLoader.
 * showImgListPopup keeps one fixed source view, while showRecyclerImg updates the source view from
 * a RecyclerView as the user pages. showSingleImage takes its url unchanged, so callers must pass
 * a complete address.
 */
package com.torsarex.common.util.picture

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.widget.popup.CustomImagePopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.makeramen.roundedimageview.RoundedImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import java.util.ArrayList

object ScanImageUtil {

    /**
     * 查看图片 XPop
     */
    fun showImgListPopup(context: Context, urls: List<String>, img: ImageView, index: Int) {
        // Paths are mapped in their original order, so index still points at the same image in the
        // mapped list.
        val list: ArrayList<String> = arrayListOf()
        urls.forEach {
            list.add(BaseParams.getHttpImgUrl(it))
        }
        val imagePopupView = CustomImagePopup(context)
        imagePopupView.setImageUrls(list.toList())
        // Looping is turned on only when there are at least two images; a single image keeps the
        // default.
        if (list.size > 1) {
            imagePopupView.isInfinite(true)
        }
        imagePopupView.isShowSaveButton(false)
        imagePopupView.isShowIndicator(false)
        imagePopupView.setSrcView(img, index)//第二个参数表示默认的起始位置
        imagePopupView.setXPopupImageLoader(ImageLoader())
        // Builder options are set inside apply, and show is then called on the popup itself once
        // asCustom has attached it.
        XPopup.Builder(context).apply {
            isDestroyOnDismiss(true)
            asCustom(imagePopupView)
            imagePopupView.show()
        }
    }

    /**
     * The viewer's exit target follows the pager: the listener looks up the thumbnail currently
     * laid out for the shown item, so closing animates back to that cell rather than the one first
     * tapped.
     */
    fun showRecyclerImg(
        context: Context,
        index: Int,
        list: List<String>,
        image: RoundedImageView,
        recycler: RecyclerView
    ) {
        val listNew: ArrayList<String> = arrayListOf()
        list.forEach {
            listNew.add(BaseParams.getHttpImgUrl(it))
        }
        val builder = XPopup.Builder(context).asImageViewer(
            image, index, listNew.toList(),
            object :
                OnSrcViewUpdateListener {
                override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
                    // position % list.size maps the pager position back to an adapter position of
                    // the RecyclerView; the source view is updated only when that item is laid out.
                    (recycler.layoutManager?.findViewByPosition(position % list.size) as? RoundedImageView)?.let {
                        popupView.updateSrcView(it)
                    }
                }
            },
            ImageLoader()
        )
        // Save button and indicator are hidden here just as in showImgListPopup.
        builder.isShowSaveButton(false).isShowIndicator(false).show()
    }

    /**
     * 单个图片浏览
     */
    fun showSingleImage(context: Context, image: ImageView, url: String) {
        val builder = XPopup.Builder(context)
        builder.isDestroyOnDismiss(true)
        // The url is not passed through getHttpImgUrl here, which is why BottomGoodPopup maps the
        // avatar path before calling.
        builder.asImageViewer(image,  url,false,
                Color.parseColor("#f1f1f1"), -1, -1,
                false, Color.parseColor("#333333"), ImageLoader()).show()

    }
}
