/*
 * Checks text rules the list adapters apply, without a server. Rows parsed from a JSON literal are
 * bound through HomeBottomAdapter and OrderAdapter, and relative time labels come from TimeUtils
 * applied to a formatted date. The texts helper creates and binds a holder per row the way a
 * RecyclerView would, then reads one TextView from it.
 */
package com.cyterex.employer;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyterex.employer.adapter.HomeBottomAdapter;
import com.cyterex.employer.adapter.OrderAdapter;
import com.cyterex.employer.bean.FindListSourceBean.BodyBean.PageBean.ListBean;
import com.cyterex.employer.util.TimeUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules the source and order lists rest on: shortened addresses, the weight/volume text, the relative times. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

    /**
     * Three rows. The second has empty weight and volume ends. The third has a four-part start
     * address, no weightEnd key and an empty volumeStart. Keys are unquoted and strings
     * single-quoted, which Gson's lenient parsing of string input accepts.
     */
    private static final String ROWS = "["
            + "{startAddress:'浙江省/杭州市/西湖区', endAddress:'上海市/浦东新区', vehicleLength:'6.8米', vehicleModel:'厢式',"
            + " weightStart:'5', weightEnd:'8', volumeStart:'20', volumeEnd:'30'},"
            + "{startAddress:'北京', endAddress:'江苏省/南京市/玄武区', vehicleLength:'9.6米', vehicleModel:'高栏',"
            + " weightStart:'10', weightEnd:'', volumeStart:'12', volumeEnd:''},"
            + "{startAddress:'a/b/c/d', endAddress:'e/f', vehicleLength:'4.2米', vehicleModel:'平板',"
            + " weightStart:'3', volumeStart:'', volumeEnd:'30'}]";

    @Test
    public void addressesKeepLastTwoPartsAndWeightVolumeTextOmitsEmptyEnds() {
        List<ListBean> rows = new ArrayList<>(Arrays.asList(new Gson().fromJson(ROWS, ListBean[].class)));
        // Every row gets a MaxLookBean, a ProvideUserIdBean with an empty url and a fixed
        // createDate before any binding happens.
        for (ListBean row : rows) {
            row.setMaxLook(new ListBean.MaxLookBean());
            row.setProvideUserId(new ListBean.ProvideUserIdBean());
            row.getProvideUserId().setUrl("");
            row.setCreateDate("2025-06-01 09:30:00");
        }
        HomeBottomAdapter sources = new HomeBottomAdapter(R.layout.item_home_bottom, rows);
        // Only the last two slash-separated parts are kept, joined by two spaces. 浙江省/杭州市/西湖区
        // becomes 杭州市  西湖区, a/b/c/d becomes c  d, and a one-part address such as 北京 stays as it
        // is.
        assertEquals(Arrays.asList("杭州市  西湖区→浦东新区", "北京→南京市  玄武区", "c  d→f"), texts(sources, R.id.address));
        // Empty ends drop their range. Row 2 has weightEnd '' and shows only 10吨. Row 3 has no
        // weightEnd and an empty volumeStart, so its volume part is left out entirely even though
        // volumeEnd is 30.
        assertEquals(Arrays.asList("6.8米 厢式  5吨-8吨  20方-30方", "9.6米 高栏  10吨  12方", "4.2米 平板  3吨"),
                texts(sources, R.id.pretendDescribe));

        OrderAdapter orders = new OrderAdapter(R.layout.item_order, rows);
        // OrderAdapter applies the same shortening but puts start and end in separate views, with
        // no arrow.
        assertEquals(Arrays.asList("杭州市  西湖区", "北京", "c  d"), texts(orders, R.id.start));
        assertEquals(Arrays.asList("浦东新区", "南京市  玄武区", "f"), texts(orders, R.id.end));
    }

    @Test
    public void relativeTimeLabels() {
        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;
        // Each offset lies one second past a unit boundary, so the expected count does not slip
        // while the test runs. Thirty days back is past the day range and shows the plain date
        // instead.
        assertEquals("刚刚", label(now - 20 * 1000L));
        assertEquals("5分钟前", label(now - 5 * minute - 1000));
        assertEquals("3小时前", label(now - 3 * 60 * minute - 1000));
        assertEquals("6天前", label(now - 6 * 24 * 60 * minute - 1000));
        long old = now - 30 * 24 * 60 * minute;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(old)), label(old));
    }

    /** The label HomeBottomAdapter shows for a createDate text of that time. */
    private static String label(long time) {
        // Formats to whole seconds in the same text shape as createDate, so the label goes through
        // TimeUtils' string parsing before the label is made.
        String createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        return TimeUtils.getTimeFormatText(TimeUtils.getStrToLong(createDate));
    }

    /** Binds every row as the RecyclerView would and returns the text of one view in each. */
    private static List<String> texts(BaseQuickAdapter<ListBean, BaseViewHolder> adapter, int id) {
        Context context = ApplicationProvider.getApplicationContext();
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // createViewHolder and bindViewHolder are RecyclerView.Adapter's public entry points,
            // so the adapter's own binding code runs for each row. The parent only supplies a
            // context and layout manager.
            BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.getView(id)).getText().toString());
        }
        return texts;
    }
}
