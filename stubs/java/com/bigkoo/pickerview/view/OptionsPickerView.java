/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which is not served from Maven Central.
 * Own code, written from the app's caller (util/CitySelectUtils): a dialog with a title bar (cancel,
 * title, submit) and three linked columns (android.widget.NumberPicker). Changing column 1 refills
 * columns 2 and 3, changing column 2 refills column 3; submit reports the three indices.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Shows a dialog built from the PickerOptions: a cancel/title/submit bar over three NumberPicker
 * columns, centred if isDialog, else at the bottom. setPicker fills the columns left to right,
 * each from the nested lists at the indices of the columns before it, so it must run before show.
 * A change of a column, by wheel or by setValue, refills the later columns (at index 0 if
 * restoreItem, else at the old index) and tells changeListener; the filling flag stops fill's own
 * setValue from starting that again. Submit hands the three values to selectListener and closes.
 */
public class OptionsPickerView<T> {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private final PickerOptions options;
    private final Dialog dialog;
    private final NumberPicker[] columns = new NumberPicker[3];
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;
    private boolean filling;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;

        TextView cancel = text(context, options.cancelText, options.buttonSize, options.cancelColor);
        TextView title = text(context, options.titleText, options.titleSize, options.titleColor);
        TextView submit = text(context, options.submitText, options.buttonSize, options.submitColor);
        title.setGravity(Gravity.CENTER);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.titleBgColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, WRAP, 1));
        bar.addView(submit);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setBackgroundColor(options.bgColor);
        for (int i = 0; i < 3; i++) {
            columns[i] = new Column(context, i);
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, WRAP, 1));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, MATCH, WRAP);
        root.addView(wheels, MATCH, WRAP);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        window.setLayout(MATCH, WRAP);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            options.selectListener.onOptionsSelect(
                    columns[0].getValue(), columns[1].getValue(), columns[2].getValue(), v);
            dialog.dismiss();
        });
    }

    private static TextView text(Context context, String text, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Level 1 items, the level 2 items of each level 1 item, the level 3 items of each level 2 item. */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        items2 = options2Items;
        items3 = options3Items;
        fill(0, options1Items, options.selectOptions[0]);
        fill(1, items2.get(columns[0].getValue()), options.selectOptions[1]);
        fill(2, items3.get(columns[0].getValue()).get(columns[1].getValue()), options.selectOptions[2]);
    }

    public void show() {
        dialog.show();
    }

    private void fill(int column, List<? extends T> items, int index) {
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = items.get(i) + options.labels[column];
        }
        NumberPicker picker = columns[column];
        filling = true;
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(index);
        picker.setWrapSelectorWheel(options.cyclic[column]);
        filling = false;
    }

    /** Refills the columns after the changed one and reports the new indices. */
    private void changed(int column) {
        if (column == 0) {
            fill(1, items2.get(columns[0].getValue()), options.restoreItem ? 0 : columns[1].getValue());
        }
        if (column <= 1) {
            fill(2, items3.get(columns[0].getValue()).get(columns[1].getValue()),
                    options.restoreItem ? 0 : columns[2].getValue());
        }
        if (options.changeListener != null) {
            options.changeListener.onOptionsSelectChanged(
                    columns[0].getValue(), columns[1].getValue(), columns[2].getValue());
        }
    }

    private class Column extends NumberPicker {
        private final int index;

        Column(Context context, int index) {
            super(context);
            this.index = index;
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            setOnValueChangedListener((picker, oldValue, newValue) -> changed(index));
            if (Build.VERSION.SDK_INT >= 29) {
                setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentSize,
                        getResources().getDisplayMetrics()));
            }
        }

        /** A value set from code relinks the columns after this one, as turning the wheel does. */
        @Override
        public void setValue(int value) {
            super.setValue(value);
            if (!filling) {
                changed(index);
            }
        }
    }
}
