/*
 * Builds each posted load's row: running number, route, vehicle and cargo summary, view count and
 * posting time. The delete and republish buttons are both registered as child clicks, which the
 * base quick adapter passes on to whoever listens for item child clicks. The delete button shows
 * only when showdel(true) was called before the row is bound.
 */
package com.cyterex.employer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyterex.employer.R;
import com.cyterex.employer.app.App;
import com.cyterex.employer.bean.FindListSourceBean;
import com.cyterex.employer.util.SPUtils;
import com.cyterex.employer.util.StrUtils;
import com.cyterex.employer.util.TimeUtils;

import java.util.List;

public class HomeBottomAdapter extends BaseQuickAdapter<FindListSourceBean.BodyBean.PageBean.ListBean, BaseViewHolder> {

    private boolean isShowDel = false;

    public HomeBottomAdapter(int layoutResId, List<FindListSourceBean.BodyBean.PageBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindListSourceBean.BodyBean.PageBean.ListBean list) {
        // Row numbers count from 1, so the first row shows "1".
        helper.setText(R.id.index, (helper.getPosition() + 1) + "");

        String FromText = "";
        String ToText = "";
        String startAddressText = list.getStartAddress();
        String endAddressText = list.getEndAddress();
        // Keeps the last two slash-separated parts: "A/B/C" gives "B  C", while "A/B" gives "B"
        // and a plain "A" stays "A".
        String[] split = startAddressText.split("/");
        if (split.length > 2) {
            FromText = split[split.length - 2] + "  " + split[split.length - 1];
        } else {
            FromText = split[split.length - 1];
        }
        String[] split1 = endAddressText.split("/");
        if (split1.length > 2) {
            ToText = split1[split1.length - 2] + "  " + split1[split1.length - 1];
        } else {
            ToText = split1[split1.length - 1];
        }

        StringBuilder topTextJoin = new StringBuilder();
        StringBuilder bottomTextJoin = new StringBuilder();
        topTextJoin.append(list.getVehicleLength() + "" + " " + list.getVehicleModel() + "  ");
        topTextJoin.append(list.getWeightStart() + "吨");
        // The upper weight is added only when present, so 10 and 20 give "10吨-20吨", and 10 alone
        // gives "10吨".
        if (!StrUtils.isEmpty(list.getWeightEnd())) {
            topTextJoin.append("-" + list.getWeightEnd() + "吨");
        }
        bottomTextJoin.append(list.getVolumeStart() + "方");
        if (!StrUtils.isEmpty(list.getVolumeEnd())) {
            bottomTextJoin.append("-" + list.getVolumeEnd() + "方");
        }
        String text = "";
        // Without a starting volume only the vehicle and weight part is shown, even though the
        // volume text was already built.
        if (StrUtils.isEmpty(list.getVolumeStart())) {
            text = topTextJoin.toString();
        } else {
            text = topTextJoin.toString() + "  " + bottomTextJoin.toString();
        }
        helper.setText(R.id.address, FromText + "→" + ToText)
                .setText(R.id.pretendDescribe, text + "")
                .setText(R.id.dpretendDescribe, list.getMaxLook().getMaxLook() + "人已查看")
                .setText(R.id.time, TimeUtils.getTimeFormatText(TimeUtils.getStrToLong(list.getCreateDate() + "")))
                .addOnClickListener(R.id.del).addOnClickListener(R.id.republic);

        // Every bind writes its row's id under the same key, so the stored value is the id of
        // whichever row was bound last.
        SPUtils.put(App.getContext(), "KEY_ID", list.getId());

        if (isShowDel) {
            helper.setVisible(R.id.del, true);
        } else {
            helper.setGone(R.id.del, false);
        }
    }

    /**
     * Does not refresh the list; the new setting applies only to rows bound afterwards.
     */
    public void showdel(boolean showDel) {
        isShowDel = showDel;
    }
}
