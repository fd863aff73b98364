/*
 * Shows text labels as buttons, with at most one highlighted at a time. changeState stores the
 * chosen index and redraws the whole list, and getView colours the row whose index matches it.
 */
package com.cyterex.employer.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyterex.employer.R;

import java.util.List;

public class LabelAdapter extends BaseAdapter {

    private List<String> list;

    /**
     * -1 matches no row, so nothing is highlighted until changeState is called.
     */
    private int selectorPosition = -1;

    private boolean isMulti=false;

    public LabelAdapter(List<String> mlist){
        this.list=mlist;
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
        // A new row is inflated on every call; convertView is not reused.
        View inflate=View.inflate(parent.getContext(),R.layout.item_label,null);

        LinearLayout mLin=inflate.findViewById(R.id.linearlayout);
        final Button mLabel= inflate.findViewById(R.id.label);

        mLabel.setText(list.get(position));


        if (selectorPosition == position) {
            mLin.setBackgroundResource(R.drawable.button_car_click);
            mLabel.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mLin.setBackgroundResource(R.drawable.button_car);
            mLabel.setTextColor(Color.parseColor("#060707"));
        }

        return inflate;
    }

    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * Returns the label text at the given index, not the stored selection.
     */
    public String getSelectedItem(int position) {
            return list.get(position);
    }


}
