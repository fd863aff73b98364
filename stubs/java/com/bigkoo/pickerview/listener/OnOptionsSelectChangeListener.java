/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which is not served from Maven Central.
 * Own code, written from the app's caller (util/CitySelectUtils).
 * Told the three current indices whenever a column changes.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
