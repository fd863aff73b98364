/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which is not served from Maven Central.
 * Own code, written from the app's caller (util/CitySelectUtils).
 * Told the three chosen indices when the picker's submit button is pressed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
