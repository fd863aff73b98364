/*
 * Lists the user's saved addresses, one row each with recipient name, region and detailed
 * location. Tapping the edit icon on a row sends that row's position to the listener installed
 * with setOnItemClickListener, and the caller picks the matching entry from its own list. The
 * adapter reads the list reference it was built with on every bind and count.
 */
package com.cyterex.employer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.R;
import com.cyterex.employer.bean.ConsignorAddressListBean;

import java.util.List;

public class MyAddressListAdapter extends RecyclerView.Adapter<MyAddressListAdapter.ViewHolder> {
    private Context context;
    private List<ConsignorAddressListBean.BodyBean.ListBean> list;
    private MyAddressListAdapter helpCenterListAdapter;
    private ItemClickListener mItemClickListener;

    public MyAddressListAdapter(Context context, List<ConsignorAddressListBean.BodyBean.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters declared on the item root are not applied.
        View inflate = View.inflate(parent.getContext(), R.layout.activity_my_address_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.actvAddressRecipientName.setText(list.get(position).getConsignee());
        holder.actvAddressRecipientProvinceCityDistrict.setText(list.get(position).getRegion());
        holder.actvAddressRecipientAddress.setText(list.get(position).getLocation());

        holder.aivChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which matches the caller's list only
                // while that list has not changed since.
                mItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    // 声明自定义的接口
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    // 定义方法并传给外面的使用者
    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        // Replaces any earlier listener; the click handler reads the field only when tapped.
        this.mItemClickListener = mItemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView actvAddressRecipientName;
        private AppCompatTextView actvAddressRecipientProvinceCityDistrict;
        private TextView actvAddressRecipientAddress;
        /**
         * Only this icon, not the whole row, triggers the listener.
         */
        private AppCompatImageView aivChangeAddress;
        public ViewHolder(View itemView) {
            super(itemView);
            actvAddressRecipientName = itemView.findViewById(R.id.actv_address_recipient_name);
            actvAddressRecipientProvinceCityDistrict = itemView.findViewById(R.id.actv_address_recipient_province_city_district);
            actvAddressRecipientAddress = itemView.findViewById(R.id.actv_address_recipient_address);
            aivChangeAddress = itemView.findViewById(R.id.aiv_change_address);

        }
    }


}
