/*
 * Binds a TeacherJobNode into a row that shows one rounded image, loaded through GlideUtil from
 * the node's image value. Tapping the image opens a single-picture selector through
 * PictureSelectorKt. The shared callBack field then sends the first returned path to
 * NodeListener.jobImg, or an empty string if nothing came back. The listener is read only when a
 * selection returns, so it can be set after binding.
 */
package com.torsarex.community.adapter.original.provider;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsarex.common.util.glide.GlideUtil;
import com.torsarex.common.util.picture.ImgCallBack;
import com.torsarex.common.util.picture.PictureSelectorKt;
import com.torsarex.community.R;
import com.torsarex.community.adapter.original.help.ChildNode;
import com.torsarex.community.adapter.original.help.NodeListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JobNodeProvider extends BaseNodeProvider {

    private NodeListener listener;

    public void setListener(NodeListener listener) {
        this.listener = listener;
    }

    /**
     * The node adapter uses this value from getItemViewType to send nodes of this type to this
     * provider; it is fixed at construction.
     */
    private final int viewType;

    public JobNodeProvider(int viewType) {
        this.viewType=viewType;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_node_job;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode baseNode) {
        if (baseNode==null){
            return;
        }
        // The cast assumes only TeacherJobNode items reach this provider; any other node type
        // throws ClassCastException.
        ChildNode.TeacherJobNode entity = (ChildNode.TeacherJobNode)baseNode;
       RoundedImageView imageView =  holder.getView(R.id.job_front_img);
       GlideUtil.glide(imageView,imageView,entity.getImg());
       // Casting context to AppCompatActivity requires the list to be hosted in an
       // AppCompatActivity.
       imageView.setOnClickListener(v -> PictureSelectorKt.intentSinglePicture((AppCompatActivity) context, callBack));
    }

    /**
     * One callback instance serves every bound row, so the result carries no row identity.
     */
    private final ImgCallBack callBack = new ImgCallBack() {
        @Override
        public void callBack(@NotNull List<String> images, @NotNull List<LocalMedia> selectList) {
            if (listener != null) {
                listener.jobImg(images.size() > 0 ? images.get(0) : "");
            }
        }
    };
}
