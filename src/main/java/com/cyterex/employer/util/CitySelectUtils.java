/*
 * Turns a three-level CitysBean tree (province, city, district) into three nested lists that line
 * up by index, then builds a three-column picker over them and shows it from inside the
 * constructor. When the user confirms, the three selected indices are turned back into names and
 * passed to CityCallBack.city. The picker is already visible once the object exists, so
 * setCityCallBack has to run after construction but before the user taps confirm.
 */
package com.cyterex.employer.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cyterex.employer.bean.CitysBean;

import java.util.ArrayList;
import java.util.List;

public class CitySelectUtils {
    private Context context;
    //省
    private List<String> options1Items = new ArrayList<>();
    //城市
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    //区
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Stays null until setCityCallBack is called. The select listener calls it with no null check,
     * so it must be set before the user confirms.
     */
    private CityCallBack cityCallBack;
    private CitysBean citysBean;

    public void setCityCallBack(CityCallBack cityCallBack) {
        this.cityCallBack = cityCallBack;
    }

    /**
     * Each node in the tree uses getAddress() as its display name and getCity() as its children.
     * For example, if province p has two cities with three and one districts, then
     * options2Items.get(p) is [c0, c1] and options3Items.get(p) is [[d0, d1, d2], [d3]].
     */
    public CitySelectUtils(Context context,CitysBean beans) {
        this.context = context;
        this.citysBean = beans;
        for(int p=0;p<citysBean.getCity().size();p++){
            options1Items.add(citysBean.getCity().get(p).getAddress());
            ArrayList<String> cities=new ArrayList<>();
            ArrayList<ArrayList<String>> cityDistricts = new ArrayList<>();

            for (int c=0;c<citysBean.getCity().get(p).getCity().size();c++){
                cities.add(citysBean.getCity().get(p).getCity().get(c).getAddress());
                ArrayList<String> districts = new ArrayList<>();
                for (int i=0;i<citysBean.getCity().get(p).getCity().get(c).getCity().size();i++){
                    districts.add(citysBean.getCity().get(p).getCity().get(c).getCity().get(i).getAddress());
                }
                // An empty district list is still added for a city with no districts. This keeps
                // city index c in the same place in both options2Items and options3Items.
                cityDistricts.add(districts);
            }
            // These are added once per province, after its inner loop, so index p matches the same
            // index in options1Items.
            options2Items.add(cities);
            options3Items.add(cityDistricts);
        }
        Log.d("信息1",options1Items.toString());
        Log.d("信息2",options2Items.toString());
        Log.d("信息3",options3Items.toString());
        // onOptionsSelectListener is an instance field initialiser. Java runs it before this
        // constructor body, so the listener passed here is never null.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context,onOptionsSelectListener)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                }).setSubmitText("确定").setCancelText("取消").setTitleText("城市选择").setSubCalSize(18).setTitleSize(20).setTitleColor(Color.parseColor("#1BB06D"))
                .setSubmitColor(Color.parseColor("#1BB06D")).setCancelColor(Color.parseColor("#1BB06D"))
                .setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE)
                .setContentTextSize(18).setLabels("", "", "").isCenterLabel(false)
                .setCyclic(false, false, false).setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false).isDialog(false).isRestoreItem(true).setLineSpacingMultiplier(2.8f)
                .build();


        // The picker links its columns by index: column 2 shows options2Items.get(i) for province
        // i, and column 3 shows options3Items.get(i).get(j).
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器

        pvOptions.show();

    }

    public interface CityCallBack {
        void city(String p, String c, String dis);

        void cancle();
    }


    /**
     * Maps the chosen indices back to names. For example, options (1, 0, 2) yields
     * options1Items.get(1), then options2Items.get(1).get(0), then
     * options3Items.get(1).get(0).get(2).
     */
    private OnOptionsSelectListener onOptionsSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            cityCallBack.city(
                    options1Items.get(options1),
                    options2Items.get(options1).get(options2),
                    options3Items.get(options1).get(options2).get(options3));
        }
    };
}
