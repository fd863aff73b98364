/*
 * Display-only gift list that binds the same image and name as the receive adapter, but uses the
 * item_receive_gifts1 layout and has no click handling. getItemCount returns 0 for a null list, so
 * the binding code, which reads the list without null checks, is never reached in that case. The
 * caller's list is used directly, not copied.
 */
package com.cyterex.employer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyterex.employer.R;
import com.cyterex.employer.bean.QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean;
import com.cyterex.employer.util.AppConstant;

import java.util.List;

public class ShowGiftDisplayListAdapter extends RecyclerView.Adapter<ShowGiftDisplayListAdapter.ViewHolder> {
    private List<QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean.BodyBean.ListBeanX.ListBean> list;
    private Context context;

    public ShowGiftDisplayListAdapter(Context context, List<QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean.BodyBean.ListBeanX.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_receive_gifts1, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The picture path is appended to the image base URL without any separator.
        Glide.with(context).load(AppConstant.BASE_URlImage + list.get(position).getPic()).into(holder.ivGiftImage);
        holder.tvGiftName.setText(list.get(position).getPrize());
        // The receive label is hidden on every bind, because this list only shows gifts.
        holder.tvGiftReceive.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps RecyclerView from ever binding positions.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's views; content is looked up but never given a listener in this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView ivGiftImage;
        private AppCompatTextView tvGiftName;
        private AppCompatTextView tvGiftReceive;
        private RelativeLayout content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.content);
            ivGiftImage = itemView.findViewById(R.id.iv_gift_image);
            tvGiftName = itemView.findViewById(R.id.tv_gift_name);
            tvGiftReceive = itemView.findViewById(R.id.tv_gift_receive);
        }

    }
}
