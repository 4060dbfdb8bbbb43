/*
 * Grid adapter for the chosen photos. Each photo shows a delete control, and an add cell is
 * appended while fewer than selectMax photos are chosen. Deletions change the shared list in place
 * and then tell the listener; taps on the add cell and on photos go to their own listeners.
 */
package com.weltevik.pinbobo_driver.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen photos, each with a delete control, followed by an add cell while fewer than the
 * maximum are chosen.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater inflater;
    private final onAddPicClickListener onAddPicClickListener;
    /**
     * setList keeps the caller's list, so a deletion here also removes the photo from the caller's
     * list, and getData returns that same list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Up to 9 photos unless setSelectMax changes it.
     */
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();

        /** The photo at position has just been removed from the grid. */
        void onDelPicClick(int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // With 3 photos and the maximum at 9 this gives 4 cells, the last being the add cell. With
        // 9 photos it gives 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The cell one past the last photo is the add cell; when the grid is full, getItemCount
        // never reaches that position.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both cell types share a layout, so each branch resets the image and the delete control's
        // visibility for a recycled holder.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.mipmap.ic_add_image);
            holder.image.setOnClickListener(v -> onAddPicClickListener.onAddPicClick());
            holder.delete.setVisibility(View.GONE);
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is preferred when compression produced one.
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        GlideEngine.createGlideEngine().loadGridImage(holder.itemView.getContext(), path, holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time, not taken from the bind, because earlier
            // deletions move the photos after them. NO_POSITION means a layout update is still
            // pending, and the tap is ignored.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                list.remove(index);
                notifyItemRemoved(index);
                // list.size() is read after the removal, so the cells from index onward are
                // rebound against the shorter list.
                notifyItemRangeChanged(index, list.size());
                onAddPicClickListener.onDelPicClick(index);
            }
        });
        holder.image.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            delete = view.findViewById(R.id.tv_del);
        }
    }
}
