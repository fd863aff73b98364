/*
 * Shows text labels as buttons, any number of which can be highlighted at once, and tracks the
 * checked state per index. Changes to the checked set do not redraw the list by themselves, so the
 * caller has to call notifyDataSetChanged after them for getView to recolour the rows.
 */
package com.cyterex.employer.adapter;

import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyterex.employer.R;

import java.util.ArrayList;
import java.util.List;

public class LabelsAdapter extends BaseAdapter {
    private List<String> list;


    /**
     * Maps an index to its checked flag; an index never stored counts as unchecked because lookups
     * default to false.
     */
    SparseBooleanArray mSelectedPositions = new SparseBooleanArray();




    public LabelsAdapter(List<String> mlist) {
        this.list = mlist;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate = View.inflate(parent.getContext(), R.layout.item_label, null);

        LinearLayout mLin = inflate.findViewById(R.id.linearlayout);
        final Button mLabel = inflate.findViewById(R.id.label);
        mLabel.setText(list.get(position));

        if (isItemChecked(position)) {
            mLin.setBackgroundResource(R.drawable.button_car_click);
            mLabel.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mLin.setBackgroundResource(R.drawable.button_car);
            mLabel.setTextColor(Color.parseColor("#060707"));
        }
        return inflate;
    }

    public void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    public void setClear() {
        // Only indices inside the current list are cleared; flags stored for higher indices stay.
        for (int i = 0; i < list.size(); i++) {
            if (isItemChecked(i)) {
                mSelectedPositions.put(i, false);
            }
        }
    }


    /**
     * Makes the choice single for one call: clears every checked label in range, then checks only
     * the given one.
     */
    public void setItem(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (isItemChecked(i)) {
                mSelectedPositions.put(i, false);
            }
        }
        mSelectedPositions.put(position, true);
    }

    public boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    /**
     * Collects the checked labels in list order, e.g. checks on 0 and 2 of ["a","b","c"] give
     * ["a","c"].
     */
    public ArrayList<String> getSelectedItem() {
        ArrayList<String> selection = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (isItemChecked(i)) {
                selection.add(list.get(i));
            }
        }
        return selection;
    }


}
