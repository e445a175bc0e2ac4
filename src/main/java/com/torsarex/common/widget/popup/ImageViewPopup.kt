/*
 * Shows a list of image paths as a horizontal, one-page-at-a-time gallery in a centred popup,
 * opening at the index given in `position`. The `position` field is shared state: the scroll
 * listener rewrites it whenever scrolling settles, and the arrow click handlers read it to step
 * one page left or right. Arrow visibility is set once in `onCreate` from the starting index.
 * After that, `showLeftRightImg` updates it after every settled scroll. Null or empty paths show a
 * bundled logo; others are loaded with Glide from the URL built by `BaseParams.getHttpImgUrl`.
 */
package com.torsarex.common.widget.popup

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torsarex.common.R
import com.torsarex.common.adapter.BaseRecyclerAdapter
import com.torsarex.common.adapter.BaseRecyclerHolder
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.AnimationUtil
import com.lxj.xpopup.core.CenterPopupView
import com.makeramen.roundedimageview.RoundedImageView

import androidx.recyclerview.widget.PagerSnapHelper

import com.lxj.xpopup.util.XPopupUtils

/**
 * `position` is a `var` because it starts as the opening index and then tracks the page the user
 * settles on; `list` is handed to the adapter as the data source.
 */
class ImageViewPopup(
    context: Context,
    var position: Int,
    val list: MutableList<String>
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.common_popup_image_view
    }

    /**
     * Height is 0.4 times the value from XPopupUtils.getAppHeight, so a value of 2000 gives 800.
     */
    override fun getPopupHeight(): Int {
        return (0.4 * XPopupUtils.getAppHeight(context)).toInt()
    }

    /**
     * Width is 0.8 times the value from XPopupUtils.getWindowWidth, so a value of 1080 gives 864.
     */
    override fun getPopupWidth(): Int {
        return (0.8 * XPopupUtils.getWindowWidth(context)).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        // 开启动画
        AnimationUtil.rotation(findViewById<ImageView>(R.id.scan_right_img), 180f, 10)
        // Horizontal and not reversed, so index 0 is the leftmost page. It is kept in a local so
        // the scroll listener can ask it for the first visible item.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.scan_rec).layoutManager = layoutManager
        // With one image there is nothing to snap between, so the helper is only attached for two or more.
        if (list.size > 1) {
            PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.scan_rec))
        }

        val adapter: BaseRecyclerAdapter<String> = object : BaseRecyclerAdapter<String>(
            context, list, R.layout.commont_item_popup_image_view
        ) {
            // The `position` parameter here is the adapter position of the bound row; inside this
            // method it shadows the popup's `position` field.
            override fun convert(
                holder: BaseRecyclerHolder,
                item: String?,
                position: Int,
                payloads: Boolean
            ) {
                val img = holder.getView(R.id.item_scan_image_view) as RoundedImageView
                // Null and empty strings both fall back to the placeholder logo, so the view never
                // shows a previous row's image.
                if (item.isNullOrEmpty()) {
                    img.setImageResource(R.mipmap.common_icon_logo_vertical)
                } else {
                    // `asBitmap` makes Glide decode the source as a single `Bitmap`, so an
                    // animated source shows as a still frame.
                    Glide.with(context)
                        .asBitmap()
                        .load(BaseParams.getHttpImgUrl(item))
                        .into(img)
                }
            }

        }
        findViewById<RecyclerView>(R.id.scan_rec).adapter = adapter
        // Jumps to the opening image without animation. The scroll listener is not yet attached,
        // so the field keeps its constructor value here.
        findViewById<RecyclerView>(R.id.scan_rec).scrollToPosition(position)
        findViewById<RecyclerView>(R.id.scan_rec).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // `findFirstVisibleItemPosition` returns `RecyclerView.NO_POSITION` (-1)
                        // when nothing is visible. `showLeftRightImg` then treats that like the
                        // first page.
                        position = layoutManager.findFirstVisibleItemPosition()
                        showLeftRightImg(position)
                    }
                }
            }
        })
        // An empty or single-item list removes both arrows with `GONE`. `showLeftRightImg`
        // restores only `INVISIBLE` arrows, so these never come back. For two or more items, only
        // an edge arrow is hidden as `INVISIBLE` and disabled. For example, with 3 items, position
        // 0 hides the left arrow, 2 hides the right arrow, and 1 leaves both shown.
        if (list.size <= 1) {
            findViewById<ImageView>(R.id.scan_left_img).visibility = View.GONE
            findViewById<ImageView>(R.id.scan_right_img).visibility = View.GONE
        } else {
            if (position == 0) {
                findViewById<ImageView>(R.id.scan_left_img).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.scan_left_img).isEnabled = false
            } else if (position == list.size - 1) {
                findViewById<ImageView>(R.id.scan_right_img).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.scan_right_img).isEnabled = false
            }
        }
        findViewById<ImageView>(R.id.scan_left_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Steps back from the last settled page. The field changes only when the smooth
                // scroll comes to rest, not here.
                if (position >= 1) {
                    AnimationUtil.scaleAnimation(
                        findViewById<ImageView>(R.id.scan_left_img),
                        0.95f
                    )
                    findViewById<RecyclerView>(R.id.scan_rec).smoothScrollToPosition(position - 1)
                }
            }
        })
        findViewById<ImageView>(R.id.scan_right_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The upper bound stops a scroll past the last index. With 3 items, a tap at
                // position 2 does nothing.
                if (position < list.size - 1) {
                    AnimationUtil.scaleAnimation(
                        findViewById<ImageView>(R.id.scan_right_img),
                        0.95f
                    )
                    findViewById<RecyclerView>(R.id.scan_rec).smoothScrollToPosition(position + 1)
                }
            }
        })
        findViewById<ImageView>(R.id.view_closed_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }

    //显示左右箭头
    private fun showLeftRightImg(position: Int) {
        // Leaves the `GONE` arrows of an empty or single-item list untouched.
        if (list.size <= 1) return
        // On a middle page, both arrows are re-shown and re-enabled, but only if they were hidden
        // as `INVISIBLE`.
        if (position > 0 && position < list.size - 1) {
            if (findViewById<ImageView>(R.id.scan_left_img).visibility == View.INVISIBLE) {
                findViewById<ImageView>(R.id.scan_left_img).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.scan_left_img).isEnabled = true
            }
            if (findViewById<ImageView>(R.id.scan_right_img).visibility == View.INVISIBLE) {
                findViewById<ImageView>(R.id.scan_right_img).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.scan_right_img).isEnabled = true
            }
        } else if (position <= 0) {
            findViewById<ImageView>(R.id.scan_left_img).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.scan_left_img).isEnabled = false
            if (findViewById<ImageView>(R.id.scan_right_img).visibility == View.INVISIBLE) {
                findViewById<ImageView>(R.id.scan_right_img).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.scan_right_img).isEnabled = true
            }
        } else {
            findViewById<ImageView>(R.id.scan_right_img).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.scan_right_img).isEnabled = false
            if (findViewById<ImageView>(R.id.scan_left_img).visibility == View.INVISIBLE) {
                findViewById<ImageView>(R.id.scan_left_img).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.scan_left_img).isEnabled = true
            }
        }
    }
}
