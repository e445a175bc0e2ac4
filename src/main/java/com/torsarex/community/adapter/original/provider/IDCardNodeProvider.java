/*
 * Binds the ID-card row, which holds name, ID-number and email fields plus front and back photo
 * areas. Text changes go to onEdtWatcher with type 0, 1 or 2 depending on the field. Tapping
 * either photo area records the side in isFrontC and opens a single-picture picker, and the shared
 * callBack reports the picked path with that side through idCardClick. A photo is loaded only when
 * the entity holds a non-empty URL.
 */
package com.torsarex.community.adapter.original.provider;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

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

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IDCardNodeProvider extends BaseNodeProvider {

    private int viewType;
    private NodeListener listener;
    private List<String> imgList = new ArrayList<>();
    /**
     * Shared by both photo taps and read by the single callBack, so the latest tap decides which
     * side a result is reported for.
     */
    private boolean isFrontC;

    public IDCardNodeProvider(int viewType) {
        this.viewType = viewType;
    }

    public void setListener(NodeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_node_id_card;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode baseNode) {
        if (baseNode == null) {
            return;
        }
        ChildNode.IDCardNode entity = (ChildNode.IDCardNode) baseNode;
        //初始化
        holder.setText(R.id.card_name_t, entity.getName());
        holder.setText(R.id.card_id_t, entity.getIdCard());
        holder.setText(R.id.card_email_t, entity.getEmail());
        RoundedImageView fontImg = holder.getView(R.id.card_front_img);
        RoundedImageView bgImg = holder.getView(R.id.card_bg_img);
        // Null or empty URLs are skipped, so Glide is asked to load only non-empty addresses.
        if (entity.getFrontImg() != null && !entity.getFrontImg().isEmpty())
            GlideUtil.glide(context, fontImg, entity.getFrontImg());
        if (entity.getBgImg() != null && !entity.getBgImg().isEmpty())
            GlideUtil.glide(context, bgImg, entity.getBgImg());
        holder.getView(R.id.font_lay).setOnClickListener(v -> {
            isFrontC = true;
            PictureSelectorKt.intentSinglePicture((AppCompatActivity) context, callBack);
        });
        holder.getView(R.id.bg_lay).setOnClickListener(v -> {
            isFrontC = false;
            PictureSelectorKt.intentSinglePicture((AppCompatActivity) context, callBack);
        });

        setTextWatcher(holder.getView(R.id.card_name_t));
        setTextWatcher(holder.getView(R.id.card_id_t));
        setTextWatcher(holder.getView(R.id.card_email_t));
    }

    /**
     * Reports only the first picked path, or an empty string when none came back. For example,
     * paths ["p1"] after a front tap call idCardClick(true, "p1").
     */
    private final ImgCallBack callBack = new ImgCallBack() {
        @Override
        public void callBack(@NotNull List<String> paths, @NotNull List<LocalMedia> mediaList) {
            if (listener != null)
                listener.idCardClick(isFrontC, paths.size() > 0 ? paths.get(0) : "");
        }
    };

    private void setTextWatcher(AppCompatEditText edt) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    if (edt.getId() == R.id.card_name_t) {
                        listener.onEdtWatcher(s.toString(), 0);
                    } else if (edt.getId() == R.id.card_id_t) {
                        listener.onEdtWatcher(s.toString(), 1);
                    } else if (edt.getId() == R.id.card_email_t) {
                        listener.onEdtWatcher(s.toString(), 2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
