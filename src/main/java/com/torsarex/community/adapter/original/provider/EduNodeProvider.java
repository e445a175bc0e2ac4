/*
 * Binds the teacher-education row, which holds an education text field, a subject field and a
 * two-column grid of certificate photos. Typing in the education field reports the text through
 * onEdtWatcher with type 3. Tapping the subject field reports the row's adapter position through
 * eduSelected. Deleting a photo or picking new ones reports the whole URL list through eduImgs.
 * The grid's RecAdapter edits the list it receives from entity.getImgUrls(), and it keeps the
 * picker's last result so that result can be handed back to the picker.
 */
package com.torsarex.community.adapter.original.provider;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsarex.common.util.LogUtil;
import com.torsarex.common.util.glide.GlideUtil;
import com.torsarex.common.util.picture.PictureSelectorKt;
import com.torsarex.community.R;
import com.torsarex.community.adapter.original.help.ChildNode;
import com.torsarex.community.adapter.original.help.NodeListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EduNodeProvider extends BaseNodeProvider {

    /**
     * Set from the constructor; NodeSectionAdapter passes TypeEnum.EduNode, the index getItemType
     * gives TeacherEduNode.
     */
    private final int viewType;
    /**
     * Stays null until setListener is called; each callback checks for null first, so earlier
     * events are dropped.
     */
    private NodeListener listener;

    public void setListener(NodeListener listener) {
        this.listener = listener;
    }

    public EduNodeProvider(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_node_edu;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode baseNode) {
        if (baseNode == null) {
            return;
        }
        ChildNode.TeacherEduNode entity = (ChildNode.TeacherEduNode) baseNode;
        //初始化
        holder.setText(R.id.teacher_edu_t, entity.getEdu());
        setTextWatcher(holder.getView(R.id.teacher_edu_t));
        holder.setText(R.id.teacher_subject_t, entity.getSubject());
        // A fresh layout manager and adapter are set on every bind, so a recycled row shows the
        // current entity's images.
        RecyclerView recr = holder.getView(R.id.teacher_rec);
        recr.setLayoutManager(new GridLayoutManager(context, 2));
        // The decoration is added only once, so spacing stays the same when the row is rebound.
        if (recr.getItemDecorationCount() == 0) recr.addItemDecoration(new SpaceItemDecoration(10));
        recr.setAdapter(new RecAdapter(entity.getImgUrls()));

        AppCompatTextView textView = holder.getView(R.id.teacher_subject_t);
        // Reads holder.getAdapterPosition() when the tap happens rather than capturing a position
        // at bind time, so the listener gets the row's current index.
        textView.setOnClickListener(v -> {
            if (listener != null) listener.eduSelected(holder.getAdapterPosition());
        });
    }

    /**
     * The id check means this watcher reports only for teacher_edu_t, always with type 3.
     */
    private void setTextWatcher(AppCompatEditText edt) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    if (edt.getId() == R.id.teacher_edu_t) {
                        listener.onEdtWatcher(s.toString(), 3);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Assumes two columns. Even positions (left column) get right padding and odd positions get
     * left padding, so the gap between columns is twice the space. With space 10, item 0 gets
     * right = 10 and item 1 gets left = 10, a 20-pixel gap; every item gets bottom = 10.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            //我以2列为例
            int position = parent.getChildAdapterPosition(view);//获取item的位置
            outRect.bottom = space;//下面间距
            // In Java, -1 % 2 is -1, so an item with no adapter position falls to the else branch
            // and gets left padding.
            if (position % 2 == 0) {
                outRect.right = space;//右边间距
            } else {
                outRect.left = space;//左边间距
            }
        }
    }

    /**
     * Shows one cell per URL in imgUrls. mediaList holds the picker's last result and is passed
     * back to the picker whenever a cell is tapped.
     */
    private class RecAdapter extends RecyclerView.Adapter<RecAdapter.MyViewHolder> {
        private final List<String> imgUrls;
        /**
         * Starts empty and is replaced whole by each picker result rather than appended to.
         */
        private List<LocalMedia> mediaList = new ArrayList<>();

        public RecAdapter(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_node_edu, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            GlideUtil.glide(holder.imageView, holder.imageView, imgUrls.get(position));
            // The delete button is hidden when only one image is left, so the grid cannot be
            // emptied through it.
            if (imgUrls.size() == 1) holder.deleteImg.setVisibility(View.GONE);
            else holder.deleteImg.setVisibility(View.VISIBLE);
            holder.deleteImg.setOnClickListener(v -> {
                // -1 means the row has no current adapter position, and using it as an index would
                // fail.
                if (holder.getAdapterPosition() == -1) return;
                // 图片可能来自已有地址，尚未对应到 mediaList
                if (holder.getAdapterPosition() < mediaList.size()) mediaList.remove(holder.getAdapterPosition());
                // The URL is removed before notifyItemRemoved so that getItemCount already reports
                // the new size. mediaList is trimmed first, and only when it is long enough to
                // hold that index.
                imgUrls.remove(holder.getAdapterPosition());
                notifyItemRemoved(holder.getAdapterPosition());
                // All remaining rows are rebound so each delete button's visibility is refreshed.
                notifyItemRangeChanged(0, getItemCount());
                if (listener != null) listener.eduImgs(imgUrls);
            });
            holder.imageView.setOnClickListener(v -> {
                // Every cell opens the same picker; its result replaces the whole image list, not
                // just the tapped image.
                selectImg(mediaList);
            });
        }

        @Override
        public int getItemCount() {
            return imgUrls.size();
        }


        /**
         * A non-empty result replaces every URL with the picked files, using the compressed path
         * and falling back to the plain path when the compressed one is null or empty. For
         * example, picks with compressed paths "c1" and "" give ["c1", plain path of the second
         * pick]. An empty result still replaces mediaList but leaves imgUrls and the grid as they
         * were.
         */
        private final OnResultCallbackListener<LocalMedia> callBack = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result == null) return;
                mediaList = result;
                if (!mediaList.isEmpty() && mediaList.size() > 0) {
                    imgUrls.clear();
                    for (LocalMedia media : mediaList) {
                        if (media.getCompressPath() == null || media.getCompressPath().isEmpty()) {
                            imgUrls.add(media.getPath());
                        } else
                            imgUrls.add(media.getCompressPath());
                    }
                    LogUtil.d("-----iii------" + imgUrls.size());
                    if (listener != null) listener.eduImgs(imgUrls);
                    // A full refresh is used because the list can change both length and content.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {

            }
        };

        private void selectImg(List<LocalMedia> medias) {
            // The cast requires the provider's context to be an AppCompatActivity; any other
            // context throws ClassCastException.
            PictureSelectorKt.intentPicture((AppCompatActivity) context, 4, medias, callBack);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView imageView;
            ImageView deleteImg;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.item_edu_img);
                deleteImg = itemView.findViewById(R.id.edu_delete_img);
            }
        }
    }

}
