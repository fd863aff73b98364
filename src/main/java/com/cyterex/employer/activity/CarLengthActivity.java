/*
 * Shows a grid of labels from a string-array resource and returns the checked ones to the caller
 * as a String array. The four protected fields choose the title, the resource, the extra key and
 * the result code. A subclass reuses the page by overwriting them in its constructor, before
 * onCreate reads them. The click handler keeps label 0 apart from the other labels.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterex.employer.R;
import com.cyterex.employer.adapter.LabelsAdapter;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.util.AppConstant;

import java.util.ArrayList;
import java.util.Arrays;

//选择车长，第一项“不限车长”与其他项互斥；CarModelActivity 以车型沿用本页
public class CarLengthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These defaults must be replaced before onCreate runs. initView reads name and labels there,
     * and onClick later reads extraKey and resultCode.
     */
    protected String name = "车长";
    protected int labels = R.array.car_length;
    protected String extraKey = AppConstant.INTENT_CAR_LENGTH;
    protected int resultCode = AppConstant.RESULT_CARLENGTH;

    private ImageView back;
    private TextView title;
    private GridView gridView;
    private Button commit;
    private LabelsAdapter labelsAdapter;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicking a checked label unchecks it. An unchecked label 0 goes through setItem(0),
            // and any other label first unchecks label 0 and is then checked.
            if (labelsAdapter.isItemChecked(position)) {
                labelsAdapter.setItemChecked(position, false);
            } else if (position == 0) {
                labelsAdapter.setItem(0);
            } else {
                labelsAdapter.setItemChecked(0, false);
                labelsAdapter.setItemChecked(position, true);
            }
            // Only the checked state changed, so the grid is told to redraw its cells.
            labelsAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_label);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        gridView = findViewById(R.id.grid_view);
        commit = findViewById(R.id.commit);

        title.setText("选择" + name);
        labelsAdapter = new LabelsAdapter(Arrays.asList(getResources().getStringArray(labels)));
        gridView.setAdapter(labelsAdapter);
        gridView.setOnItemClickListener(itemClickListener);
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                ArrayList<String> selected = labelsAdapter.getSelectedItem();
                // An empty selection keeps the page open with a prompt instead of returning an
                // empty array.
                if (selected.isEmpty()) {
                    Toast.makeText(this, "请选择" + name, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(extraKey, selected.toArray(new String[0]));
                // The custom result code, not RESULT_OK, is what lets the caller tell a length
                // result from a model result.
                setResult(resultCode, intent);
                finish();
                break;
        }
    }
}
