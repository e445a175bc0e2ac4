/*
 * Image viewer popup that swaps in its own layout and closes when its close image is tapped.
 */
package com.torsarex.common.widget.popup

import android.content.Context
import android.widget.ImageView
import com.torsarex.common.R
import com.lxj.xpopup.core.ImageViewerPopupView

class CustomImagePopup(context: Context) : ImageViewerPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.custom_image_viewer_popup
    }

    /**
     * The custom layout must contain closed_popup, or the lookup returns null and setting the
     * listener throws.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.closed_popup).setOnClickListener {
            dismiss()
        }
    }


}
