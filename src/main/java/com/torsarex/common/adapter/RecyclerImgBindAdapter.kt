package com.torsarex.common.adapter

import android.annotation.SuppressLint
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.torsarex.common.MyApplication
import com.torsarex.common.R
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil

object RecyclerImgBindAdapter {

    @JvmStatic
    @BindingAdapter("itemImage")
    @SuppressLint("ResourceAsColor")
    fun setImg(imageView: ImageView,imageUrl:String){

        // An empty url gets the default icon. A non-empty one gets a background color and its
        // image.
        if (imageUrl.isEmpty()){
            GlideUtil.glide(MyApplication.getContext(),imageView,R.mipmap.common_icon_defau)
        }else{
            // This passes the resource id itself as the color, which the lint suppression above
            // permits.
            imageView.setBackgroundColor(R.color.color_gray)
            GlideUtil.glide(MyApplication.getContext(), imageView, BaseParams.getHttpImgUrl(imageUrl))
        }

    }
}
