/*
 * Renders money records in a BaseQuickAdapter list, labelling each row as expense or income and
 * giving the amount a matching sign.
 */
package com.cyterex.employer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyterex.employer.R;
import com.cyterex.employer.bean.RecordBean;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {
    public RecordAdapter(int layoutResId,  List<RecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {

        // Type 1 gives "支出" and a minus sign, so price 20 shows "-20"; any other type, including
        // 0, gives "收入" and "+".
        if (item.getType()==1){
            helper.setText(R.id.type,"支出");
            helper.setText(R.id.money,"-"+item.getPrice());
        }else {
            helper.setText(R.id.type,"收入");
            helper.setText(R.id.money,"+"+item.getPrice());
        }
        helper.setText(R.id.time,item.getTime());


    }
}
