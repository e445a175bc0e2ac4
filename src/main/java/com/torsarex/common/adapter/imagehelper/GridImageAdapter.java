/*
 * Keeps its own list of picked LocalMedia: setList copies into it, getData exposes it live, and
 * the delete button edits it directly. The row count is the pictures plus one add cell until
 * selectMax is reached, and binding tells the add cell by position == data.size(). pathOf picks
 * the file each picture is shown and uploaded from: the compressed file if there is one, then the
 * real path, then getPath().
 */
package com.torsarex.common.adapter.imagehelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.torsarex.common.R;
import com.torsarex.common.util.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures with an add cell at the end while fewer than selectMax are picked; the
 * add cell calls AddPicClickListener, the corner button removes a picture.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface AddPicClickListener {
        void onAddPicClick();
    }

    private final Context context;
    private final AddPicClickListener addPicClickListener;
    private final List<LocalMedia> data = new ArrayList<>();
    private int selectMax = 9;

    public GridImageAdapter(Context context, AddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public List<LocalMedia> getData() {
        return data;
    }

    public void setList(List<LocalMedia> list) {
        // Passing getData() back is a no-op; clearing first would otherwise empty the list before
        // copying it into itself. No notify happens here.
        if (list != data) {
            data.clear();
            data.addAll(list);
        }
    }

    public int getSelectMax() {
        return selectMax;
    }

    public void setSelectMax(int selectMax) {
        // Only the add cell depends on it; lowering it below the current count keeps the pictures
        // already picked.
        this.selectMax = selectMax;
    }

    /** Local paths of the picked pictures, for the upload. */
    public List<String> getImgList() {
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : data) {
            paths.add(pathOf(media));
        }
        return paths;
    }

    private static String pathOf(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final ImageView del;

        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.grid_image_img);
            del = view.findViewById(R.id.grid_image_del);
        }
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 pictures give 4 cells, the last one the add cell; 9 pictures
        // give 9 cells and no add cell.
        return data.size() < selectMax ? data.size() + 1 : data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.common_item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position data.size() exists only while fewer than selectMax are picked, so this is
        // always the add cell.
        if (position == data.size()) {
            holder.img.setImageResource(R.mipmap.common_icon_camera);
            holder.del.setVisibility(View.GONE);
            holder.img.setOnClickListener(v -> addPicClickListener.onAddPicClick());
        } else {
            GlideUtil.INSTANCE.glide(context, holder.img, pathOf(data.get(position)));
            holder.del.setVisibility(View.VISIBLE);
            // Clears a listener left over from when this holder showed the add cell.
            holder.img.setOnClickListener(null);
            holder.del.setOnClickListener(v -> {
                // The position is read at tap time because the list may have shrunk since binding;
                // the range check drops -1 from a removed holder and the add cell's position.
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < data.size()) {
                    data.remove(index);
                    // A whole-list refresh, since a removal can also bring back the add cell once
                    // the count drops below selectMax.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
