/*
 * Lists gifts the user has received, each with an image, name, shipping state, delivery time and
 * the route of the order it belongs to. Tapping a row reports its position to the listener set
 * through setOnItemClickListener. The adapter works on the list passed to its constructor. add
 * appends to that list and announces just the inserted range, while refresh empties it, fills it
 * with new data and redraws everything.
 */
package com.cyterex.employer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyterex.employer.R;
import com.cyterex.employer.bean.MyGiftListBean;
import com.cyterex.employer.util.AppConstant;

import java.util.List;

public class MyGifAdapter extends RecyclerView.Adapter<MyGifAdapter.MyViewHolder> {

    private Context context;
    private List<MyGiftListBean.BodyBean.ListBean> list;
    private ItemClickListener mItemClickListener;

    public MyGifAdapter(Context context, List<MyGiftListBean.BodyBean.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.item_gift, null);
        return new MyViewHolder(inflate);
    }

    @Override

    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The base address and the picture path are joined with no separator between them.
        Glide.with(context).load(AppConstant.BASE_URlImage + list.get(position).getPic()).into(holder.ivGiftImage);
        holder.tvGiftName.setText(list.get(position).getConsignee());

        list.get(position).getId();
        // Status "1" shows the shipped label; any other value, including an unknown code, shows
        // the not-shipped label.
        if (list.get(position).getShippingStatus().equals("1")) {
            holder.tvGiftProductStatus.setText("已发货");
        } else {
            holder.tvGiftProductStatus.setText("未发货");
        }
        holder.tvDeliveryTime.setText("发货时间：" + list.get(position).getDeliveryTime());
        // The route text joins the start and end address with a hyphen, e.g. "A-B".
        holder.tvAssociatedOrderLocation.setText("关联订单：" + list.get(position).getStartAddress() + "-" + list.get(position).getEndAddress());

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout content;
        private AppCompatImageView ivGiftImage;
        private AppCompatTextView tvGiftName;
        private AppCompatTextView tvDeliveryTime;
        private AppCompatTextView tvAssociatedOrderLocation;
        private AppCompatTextView tvGiftProductStatus;

        public MyViewHolder(View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.content);
            ivGiftImage = itemView.findViewById(R.id.iv_gift_image);
            tvGiftName = itemView.findViewById(R.id.tv_gift_name);
            tvDeliveryTime = itemView.findViewById(R.id.tv_delivery_time);
            tvAssociatedOrderLocation = itemView.findViewById(R.id.tv_associated_order_location);
            tvGiftProductStatus = itemView.findViewById(R.id.tv_gift_product_status);


        }
    }


    // 声明自定义的接口
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    // 定义方法并传给外面的使用者
    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    //在本列表的末尾追加数据
    public void add(List<MyGiftListBean.BodyBean.ListBean> data) {
        // The old size is both the insert index and the start reported to the view, e.g. 10
        // existing rows plus 5 new ones report 5 rows inserted at 10.
        int positionStart = list.size();
        list.addAll(positionStart, data);
        // Notify the adapter of the change.
        notifyItemRangeInserted(positionStart, data.size());
    }

    //设置数据
    public void refresh(List<MyGiftListBean.BodyBean.ListBean> data) {
        // Removing every element of the list from itself empties it in place, so the caller's list
        // object is changed too.
        list.removeAll(list);
        list.addAll(data);
        // Notify the adapter of the change.
        notifyDataSetChanged();
    }


}
