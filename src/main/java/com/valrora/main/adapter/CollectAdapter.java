/*
 * Binds a list of saved articles (NewDBMoudle) to rows showing cover and title, plus a selection
 * box that is visible only while CollectActivity.isEditMode is set. Selection lives in checkedMap,
 * keyed by position; the activity changes it through getCheckedMap and then calls refresh so the
 * rows rebind. Row taps go to the listener set with setOnItemClickListener, which must be set
 * before the first tap.
 */
package com.valrora.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.util.ImageOptions;
import com.valrora.main.youxunnew.CollectActivity;
import com.valrora.main.youxunnew.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏列表：封面和标题，编辑模式下显示选择框
 */
public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.CollectViewHolder> {
    private final LayoutInflater inflater;
    private List<NewDBMoudle> items;
    // 每个位置的选中状态
    private final Map<Integer, Boolean> checkedMap = new HashMap<>();
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public CollectAdapter(Context context, List<NewDBMoudle> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // Every position of the initial list starts unchecked, so checkedMap has one entry per
        // item.
        initCheckedMap();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // 全部置为未选中
    public void initCheckedMap() {
        checkedMap.clear();
        for (int i = 0; i < items.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    /**
     * Returns the live map, not a copy, so writes through it change what the next bind shows.
     */
    public Map<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void updateData(List<NewDBMoudle> items) {
        // checkedMap keeps its old entries here; only initCheckedMap rebuilds it from the current
        // list.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectViewHolder(inflater.inflate(R.layout.vw_collect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectViewHolder holder, int position) {
        NewDBMoudle item = items.get(position);
        ImageLoader.getInstance().displayImage(item.getCover(), holder.cover, ImageOptions.getOptions());
        holder.title.setText(item.getTitle());
        // Edit mode is read from a static flag at bind time, so switching it shows or hides the
        // boxes only after a rebind such as refresh.
        holder.checkBox.setVisibility(CollectActivity.isEditMode ? View.VISIBLE : View.GONE);
        // A position missing from the map gives null, which counts as unchecked.
        holder.checkBox.setSelected(Boolean.TRUE.equals(checkedMap.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 点击整行时把行的根布局交给监听器，活动在其中找选择框
    class CollectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView checkBox;
        final ImageView cover;
        final TextView title;

        CollectViewHolder(View itemView) {
            super(itemView);
            checkBox = (ImageView) itemView.findViewById(R.id.il_collect_checkbox);
            cover = (ImageView) itemView.findViewById(R.id.il_list_pic);
            title = (TextView) itemView.findViewById(R.id.il_list_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it stays correct after items move.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
