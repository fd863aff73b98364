/*
 * Shows one row per contact record with a photo, nickname, vehicle summary and call-in time, and
 * turns two taps into actions. The adapter keeps the list reference it is given and reads it on
 * every bind. A tap on the photo hands the full image URL to the listener set through
 * setOnItemClickListener. A tap on the phone icon opens the system dialer.
 */
package com.cyterex.employer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyterex.employer.R;
import com.cyterex.employer.bean.FindProvideBean;
import com.cyterex.employer.util.AppConstant;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class DriverAdapter extends RecyclerView.Adapter<DriverAdapter.MyViewHolder> {

    private Context context;
    private List<FindProvideBean.BodyBean.ContactListBean> list;
    /**
     * Receives photo taps; it is set from outside through setOnItemClickListener.
     */
    private MyOnItemClickListener mOnItemClickListener;


    public DriverAdapter(Context context, List<FindProvideBean.BodyBean.ContactListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout parameters declared on the item root are not
        // applied from the RecyclerView.
        View inflate = View.inflate(context, R.layout.item_driver_news, null);
        return new DriverAdapter.MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final FindProvideBean.BodyBean.ContactListBean data = list.get(position);

        // The image address is the base constant, a slash, then the record's relative path; the
        // same string is passed to the listener below.
        Glide.with(context).load(AppConstant.BASE_URlImage + "/" + data.getUrl()).into(holder.img);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty path is reported, so a row without a photo ignores taps.
                if (!data.getUrl().equals("")) {
                    mOnItemClickListener.onItemClick(v, AppConstant.BASE_URlImage + "/" + data.getUrl());
                }
            }
        });

        holder.pretendDescribe.setText(data.getNickName());
        // Plate, length and model are joined with fixed spacing, e.g. plate A1, length 9.6 and
        // model X give "A1  9.6   X".
        holder.dpretendDescribe.setText(data.getVehicleNumber() + "  " + data.getVehicleLength() + "   " + data.getVehicleModel());
        holder.time.setText("拨入时间  " + data.getCreateDate());

        holder.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the number into the dialer and leaves placing the call to
                // the user, so no call permission is involved.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // Reads the phone number from the list at the bound position when tapped, not from
                // the captured data object.
                dialIntent.setData(Uri.parse("tel:" + list.get(position).getPhone()));
                context.startActivity(dialIntent);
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


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout content;
        private NiceImageView img;
        private LinearLayout context;
        private TextView pretendDescribe;
        private TextView dpretendDescribe;
        private TextView time;
        private ImageView tel;

        public MyViewHolder(View itemView) {
            super(itemView);


            content = itemView.findViewById(R.id.content);
            img = itemView.findViewById(R.id.img);
            context = itemView.findViewById(R.id.context);
            pretendDescribe = itemView.findViewById(R.id.pretendDescribe);
            dpretendDescribe = itemView.findViewById(R.id.dpretendDescribe);
            time = itemView.findViewById(R.id.time);
            tel = itemView.findViewById(R.id.tel);


        }
    }


    // 声明自定义的接口
    public interface MyOnItemClickListener {
        void onItemClick(View view, String text);
    }

    // 定义方法并传给外面的使用者
    public void setOnItemClickListener(MyOnItemClickListener mMyOnItemClickListener) {
        this.mOnItemClickListener = mMyOnItemClickListener;
    }


}
