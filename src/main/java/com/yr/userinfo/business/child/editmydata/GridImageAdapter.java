/*
 * Shows picked photos in a RecyclerView grid and forwards every tap to a single listener.
 * getItemCount adds one trailing slot while the list holds fewer than mSelectMax items, and
 * getItemViewType marks the position equal to the list size as that slot. onBindViewHolder binds
 * that slot as the add button and binds every other position as a photo with a delete icon.
 * setList keeps the caller's list reference without copying it, so changes the caller makes show
 * up only after the caller notifies the adapter.
 */
package com.yr.userinfo.business.child.editmydata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册网格：每张照片带删除按钮，张数不足上限时最后一格是“+”
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context mContext;
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Upper bound on photos; once the list reaches it, the trailing add slot disappears.
     */
    private int mSelectMax = 9;
    private OnItemClickListener mListener;

    public GridImageAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<LocalMedia> list) {
        mList = list;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with the default max of 9: 3 photos give 4 cells (3 photos plus "+"), and 9
        // photos give 9 cells with no "+".
        return mList.size() < mSelectMax ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, the count equals the list size, so no position reaches
        // mList.size() and TYPE_ADD is never returned.
        return position == mList.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the add cell differs only in what
        // onBindViewHolder puts into it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.userinfo_item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The add cell shows a fixed drawable and hides the delete icon.
            holder.image.setImageResource(R.drawable.userinfo_icon_jt_add);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAddPicClick();
                    }
                }
            });
            // Returning here keeps the add cell from reading mList at index size(), which is one
            // past the end.
            return;
        }
        LocalMedia media = mList.get(position);
        // A compressed copy is shown when one exists; otherwise the original path is used.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        YRGlideUtil.displayImage(mContext, path, holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it still matches the data after earlier deletions shifted items.
                    // RecyclerView returns NO_POSITION (-1) for a holder that has been detached.
                    mListener.onItemDelete(holder.getAdapterPosition(), v);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img01);
            delete = itemView.findViewById(R.id.iv_close01);
        }
    }

    /**
     * Receives taps from the grid. Each call site checks for null first, so with no listener set,
     * taps do nothing.
     */
    public interface OnItemClickListener {
        void onAddPicClick();

        void onItemClick(int position, View v);

        void onItemDelete(int position, View v);
    }
}
