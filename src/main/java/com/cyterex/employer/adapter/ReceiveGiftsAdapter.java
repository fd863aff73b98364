/*
 * RecyclerView adapter that shows gifts as image-and-name rows and reports taps on a row's content
 * view to an ItemClickListener set through setOnItemClickListener. The constructor's list replaces
 * the default empty list, and every method reads that caller-owned list directly. So changes to it
 * only reach the screen after the caller invokes the usual RecyclerView notify methods.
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
import com.cyterex.employer.bean.OrderAmountSelectGiftListBean;
import com.cyterex.employer.util.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class ReceiveGiftsAdapter extends RecyclerView.Adapter<ReceiveGiftsAdapter.MyViewHolder> {
    private List<OrderAmountSelectGiftListBean.BodyBean.ListBean> list = new ArrayList<>();
    private Context context;
    private ItemClickListener mItemClickListener;
    public ReceiveGiftsAdapter(Context context, List<OrderAmountSelectGiftListBean.BodyBean.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params declared on the item layout's root
        // are not applied against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_receive_gifts, null);
        return new MyViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The picture path is appended to the image base URL with no separator added in between.
        Glide.with(context).load(AppConstant.BASE_URlImage+list.get(position).getPic()).into(holder.ivGiftImage);
        holder.tvGiftName.setText(list.get(position).getPrize());
        // A fresh listener is attached on every bind, and it captures the position the row had
        // when it was bound.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call has no null check, so setOnItemClickListener must be called before any
                // row can be tapped.
                mItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the item views once per holder, so binding only has to set their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView ivGiftImage;
        private AppCompatTextView tvGiftName;
        private AppCompatTextView tvGiftReceive;
        private RelativeLayout content;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            ivGiftImage = itemView.findViewById(R.id.iv_gift_image);
            tvGiftName = itemView.findViewById(R.id.tv_gift_name);
            tvGiftReceive = itemView.findViewById(R.id.tv_gift_receive);
        }

    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    /**
     * Gets the adapter position of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }


}
