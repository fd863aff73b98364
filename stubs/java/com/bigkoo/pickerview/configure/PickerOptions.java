/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which is not served from Maven Central.
 * Own code, written from the app's caller (util/CitySelectUtils).
 * The settings OptionsPickerBuilder collects and OptionsPickerView applies.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener selectListener;
    public OnOptionsSelectChangeListener changeListener;
    public String submitText = "确定";
    public String cancelText = "取消";
    public String titleText = "";
    public int buttonSize = 17;
    public int titleSize = 18;
    public int contentSize = 18;
    public int titleColor = Color.BLACK;
    public int submitColor = Color.BLACK;
    public int cancelColor = Color.BLACK;
    public int titleBgColor = Color.WHITE;
    public int bgColor = Color.WHITE;
    public String[] labels = {"", "", ""};
    public boolean[] cyclic = {false, false, false};
    public int[] selectOptions = {0, 0, 0};
    public boolean outSideCancelable = true;
    public boolean isDialog;
    public boolean restoreItem;
}
