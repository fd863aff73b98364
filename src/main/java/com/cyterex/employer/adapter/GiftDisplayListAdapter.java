/*
 * Lists gift tiers, each row titled with a deposit range and holding a two-column grid of that
 * tier's gifts. On every bind a new inner adapter is built from the tier's own gift list and
 * attached to the row's nested RecyclerView, so rows never share inner adapters.
 */
package com.cyterex.employer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.R;
import com.cyterex.employer.bean.QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean;

import java.util.List;

public class GiftDisplayListAdapter extends RecyclerView.Adapter<GiftDisplayListAdapter.ViewHolder> {
    private Context context;
    private List<QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean.BodyBean.ListBeanX> list;
    /**
     * Overwritten on each bind, so it only refers to the inner adapter of the most recently bound
     * row.
     */
    private ShowGiftDisplayListAdapter showGiftDisplayListAdapter;

    public GiftDisplayListAdapter(Context context, List<QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean.BodyBean.ListBeanX> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.item_gift_display_list, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The title comes from the tier bounds, e.g. min 100 and max 500 give
        // "支付100-500元定金可领取以下礼品".
        holder.tvGiftDisplayListTitle.setText("支付" + list.get(position).getMin() + "-" + list.get(position).getMax() + "元定金可领取以下礼品");
        showGiftDisplayListAdapter = new ShowGiftDisplayListAdapter(context, list.get(position).getList());
        // A fresh vertical grid layout manager with two spans is set on every bind, replacing the
        // one from the row's previous use.
        holder.rvShowGift.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        holder.rvShowGift.setAdapter(showGiftDisplayListAdapter);

    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rvShowGift;
        private TextView tvGiftDisplayListTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            rvShowGift = itemView.findViewById(R.id.rv_show_gift);
            tvGiftDisplayListTitle = itemView.findViewById(R.id.tv_gift_display_list_title);
        }
    }


}
