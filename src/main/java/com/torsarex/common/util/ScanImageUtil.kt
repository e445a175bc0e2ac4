/*
 * Opens XPopup full-screen image previews, either from one image view or from a list of URLs.
 * showSingleImage and showImgListPopup run each URL through BaseParams.getHttpImgUrl and destroy
 * the popup when it is dismissed. showRecyclerImg passes its list unchanged and keeps the source
 * view matched to the page being shown.
 */
package com.torsarex.common.util

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.picture.ImageLoader
import com.torsarex.common.widget.popup.CustomImagePopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.makeramen.roundedimageview.RoundedImageView

object ScanImageUtil {
    fun showSingleImage(context: Context, image: ImageView, url: String) {
        XPopup.Builder(context).isDestroyOnDismiss(true)
            .asImageViewer(image, BaseParams.getHttpImgUrl(url), false, Color.parseColor("#f1f1f1"), -1, 0,
                false, ImageLoader()).show()
    }

    /**
     * Preview for a RecyclerView grid: on paging, the source view becomes the item view at the new
     * adapter position when it is laid out, so that the close animation targets the right thumbnail.
     */
    fun showRecyclerImg(context: Context, position: Int, list: List<String>, image: RoundedImageView,
                    recycler: RecyclerView) {
        // toList hands the viewer a new list, so later changes to the caller's list do not reach
        // the open popup.
        XPopup.Builder(context).asImageViewer(image, position, list.toList(),
                OnSrcViewUpdateListener { popupView, pos->
                        val childAt = recycler.layoutManager?.findViewByPosition(pos) as? RoundedImageView
                        if (childAt != null) popupView.updateSrcView(childAt)
                },
                ImageLoader()).isShowSaveButton(false).isShowIndicator(false).show()
    }

    fun showImgListPopup(context: Context, urls:List<String>, img: ImageView, position: Int){
        val imgList = ArrayList<String>()
        // The converted URLs keep the order of urls, so position indexes both lists alike.
        for (url in urls) imgList.add(BaseParams.getHttpImgUrl(url))
        val imgPopup = CustomImagePopup(context)
        imgPopup.setImageUrls(imgList.toList())
        imgPopup.isInfinite(true)
        imgPopup.isShowSaveButton(false)
        imgPopup.isShowIndicator(false)
        imgPopup.setSrcView(img, position)
        imgPopup.setXPopupImageLoader(ImageLoader())
        XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(imgPopup).show()
    }
}
