/*
 * Binds a StudentEduNode into a row with two editable fields, school and specialty, and a card
 * image. Edits are reported live through NodeListener.onEdtWatcher, with code 5 for student_card_t
 * and 6 for student_edu_type_t. Tapping the front layout opens a single-picture selector, and its
 * first result goes to studentCardImg. Nothing here writes back into the node; the listener
 * receives every value.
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

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StudentEduNodeProvider extends BaseNodeProvider {

    private NodeListener listener;

    public void setListener(NodeListener listener) {
        this.listener = listener;
    }

    private final int viewType;

    public StudentEduNodeProvider(int viewType) {
          this.viewType=viewType;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_node_student_edu;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode baseNode) {
        if (baseNode==null){
            return;
        }
        // The cast assumes only StudentEduNode items reach this provider; any other node type
        // throws ClassCastException.
        ChildNode.StudentEduNode entity = (ChildNode.StudentEduNode)baseNode;
        holder.setText(R.id.student_card_t,entity.getSchool());
        holder.setText(R.id.student_edu_type_t,entity.getSpecialty());
        // The watchers are added after setText, so the ones created in this bind are not triggered
        // by the initial text.
        setTextWatcher(holder.getView(R.id.student_card_t));
        setTextWatcher(holder.getView(R.id.student_edu_type_t));
        RoundedImageView bgImg = holder.getView(R.id.student_edu_img);
        // Glide is called only for a non-null, non-empty image value; otherwise bgImg is left as
        // it is.
        if (entity.getStudentImg() != null&&!entity.getStudentImg().isEmpty()){
            GlideUtil.glide(context,bgImg,entity.getStudentImg());
        }
        // The click target is the surrounding front layout, not the image view itself, and the
        // cast requires an AppCompatActivity host.
        holder.getView(R.id.student_font_lay).setOnClickListener(view -> PictureSelectorKt.intentSinglePicture((AppCompatActivity) context,callBack));
    }

    /**
     * Shared across rows; an empty selection list reports an empty string instead of throwing on
     * get(0).
     */
    private final ImgCallBack callBack = new ImgCallBack() {
        @Override
        public void callBack(@NotNull List<String> images, @NotNull List<LocalMedia> selectList) {
            if (listener != null) {
                listener.studentCardImg(images.size() > 0 ? images.get(0) : "");
            }
        }
    };
    /**
     * The watcher picks its code from the view id, so a field with any other id produces no
     * callback. The listener is checked on each change, so it can be set or cleared at any time.
     */
    private void setTextWatcher(final AppCompatEditText edt){
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    if (edt.getId() == R.id.student_card_t){
                        listener.onEdtWatcher(s.toString(),5);
                    }else if (edt.getId() == R.id.student_edu_type_t){
                        listener.onEdtWatcher(s.toString(),6);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
