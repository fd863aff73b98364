/*
 * Feeds a RecyclerView grid from a list of picked media and appends one extra add tile after the
 * last image while the list is shorter than selectMax. getItemCount decides whether that tile
 * exists, and onBindViewHolder recognises it by position == list.size(); images load through
 * Glide.
 */
package com.cyterex.employer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyterex.employer.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the picked images, followed by an "add" tile while fewer than selectMax are
 * picked. The tile calls onAddPicClick.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list itself and sends no change notice, so the grid updates only after a
     * notify call. The list must not be null, as getItemCount calls size() on it.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 picked gives 4 items, the last being the add tile; 9 picked gives 9
        // items and no tile. If selectMax drops below the list size, no tile is shown.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == list.size()) {
            holder.image.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            LocalMedia media = list.get(position);
            holder.add.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            // Holders are recycled, so without this reset a holder that last showed the add tile
            // would still call onAddPicClick.
            holder.itemView.setOnClickListener(null);
            // Uses the compressed file when the media was compressed, otherwise the original path.
            Glide.with(context)
                    .load(media.isCompressed() ? media.getCompressPath() : media.getPath())
                    .into(holder.image);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView add;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            add = view.findViewById(R.id.tv_add);
        }
    }
}
