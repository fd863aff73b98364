/*
 * Binds each freight-source item into a BaseQuickAdapter row: Glide loads the provider's avatar,
 * the start and end addresses are shortened to their last two slash-separated parts, and text
 * views get the payment, nickname, vehicle details and creation date. Taps on the tel and img
 * views are registered with the base adapter, so the hosting screen handles them through the
 * adapter's child-click listener rather than here. The sourceId field is rewritten on every bind.
 */
package com.cyterex.employer.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyterex.employer.R;
import com.cyterex.employer.app.App;
import com.cyterex.employer.bean.FindListSourceBean;
import com.cyterex.employer.util.AppConstant;
import com.cyterex.employer.util.CustomDialog;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<FindListSourceBean.BodyBean.PageBean.ListBean, BaseViewHolder> {


    private String sourceId;
    private CustomDialog customDialog;
    private int status;
    public OrderAdapter(int layoutResId, @Nullable List<FindListSourceBean.BodyBean.PageBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper,  FindListSourceBean.BodyBean.PageBean.ListBean item) {
        ImageView img=helper.getView(R.id.img);
        // The image URL is the image base URL, a "/" and the provider's url joined together.
        Glide.with(App.getContext())
                .asBitmap()
                .load(AppConstant.BASE_URlImage+"/"+item.getProvideUserId().getUrl())
                .into(img);
        // Only the last two segments are kept, joined by two spaces, so
        // "Guangdong/Shenzhen/Nanshan" becomes "Shenzhen  Nanshan"; with two or fewer segments
        // only the last is shown, so "A/B" gives "B".
        String[] start=item.getStartAddress().split("/");
        String s;
        if (start.length>2){
            s=start[start.length-2]+"  "+start[start.length-1];
        }else {
            s=start[start.length-1];
        }
        String[] end=item.getEndAddress().split("/");
        String e="";
        if (end.length>2){
            e=end[end.length-2]+"  "+end[end.length-1];
        }else {
            e=end[end.length-1];
        }


        helper.setText(R.id.start,s)
                .setText(R.id.start,s)
                .setText(R.id.end,e)
                .setText(R.id.payment,item.getMoney())
                .setText(R.id.name,item.getProvideUserId().getNickName())
                .setText(R.id.news,item.getVehicleNumber()+"    "+item.getVehicleLength()+"   "+item.getVehicleModel())
                .setText(R.id.time,item.getCreateDate())
                .addOnClickListener(R.id.tel)
                .addOnClickListener(R.id.img);
        // Holds the id of whichever row was bound last, not of a tapped row, because every bind
        // overwrites it.
        sourceId=item.getId()+"";
    }

}
