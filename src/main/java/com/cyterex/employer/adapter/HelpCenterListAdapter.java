/*
 * Shows help topics as a list of titles and reports which one was tapped. Binding puts each
 * entry's title on its row and wires the row container so that a tap passes the row's position to
 * the listener installed with setOnItemClickListener. The caller then looks the entry up in its
 * own list by that position.
 */
package com.cyterex.employer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.R;
import com.cyterex.employer.bean.HelpCenterListBean;

import java.util.List;

public class HelpCenterListAdapter extends RecyclerView.Adapter<HelpCenterListAdapter.ViewHolder> {
    private Context context;
    private List<HelpCenterListBean.BodyBean.ListBean> list;
    private HelpCenterListAdapter helpCenterListAdapter;
    private ItemClickListener mItemClickListener;

    public HelpCenterListAdapter(Context context, List<HelpCenterListBean.BodyBean.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters from the item root are not resolved
        // against the RecyclerView.
        View inflate = View.inflate(parent.getContext(), R.layout.itme_help_center_list, null);
        return new HelpCenterListAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvHelpCenterList.setText(list.get(position).getTitle());
        holder.rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound, so it reflects the list
                // as it stood at bind time.
                mItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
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
        // Replaces any earlier listener; rows read the field only when tapped, so it may be set
        // after binding.
        this.mItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHelpCenterList;
        private RelativeLayout rlTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHelpCenterList = itemView.findViewById(R.id.tv_help_center_list);
            rlTitle = itemView.findViewById(R.id.rl_title);
        }
    }


}
