// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: loads an image URL into an ImageView (Glide).
package com.aliyun.player.common.utils.image;

import android.content.Context;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

public class ImageLoaderImpl {
    private RequestBuilder<Drawable> request;

    public ImageLoaderImpl loadImage(Context context, String url) {
        request = Glide.with(context).load(url);
        return this;
    }

    public void into(ImageView view) {
        if (request != null) request.into(view);
    }
}
