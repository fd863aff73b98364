/*
 * Shows the stored balance, read once in onCreate from SPUtils under "KEY_MONEY", and links to the
 * deposit screen and the record screen.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyterex.employer.R;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.util.SPUtils;

public class MoneyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView money;
    private LinearLayout deposit;
    private LinearLayout write;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        initView();
        // The stored value is cast to String and falls back to "0" when nothing is saved. It is
        // read only here, so changes made on other screens appear the next time this screen is
        // created.
        money.setText((String) SPUtils.get(this,"KEY_MONEY","0"));

    }
    private void initView() {
        back = findViewById(R.id.back);
        money = findViewById(R.id.money);
        deposit = findViewById(R.id.deposit);
        write = findViewById(R.id.write);
        back.setOnClickListener(this);
        money.setOnClickListener(this);
        deposit.setOnClickListener(this);
        write.setOnClickListener(this);
        money.setOnClickListener(this);
        deposit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only back, deposit and write act; a tap on the balance text reaches this method but has
        // no case.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.deposit:
                startActivity(new Intent(MoneyActivity.this, DepositActivity.class));
                break;
            case R.id.write:
                startActivity(new Intent(MoneyActivity.this, RecordActivity.class));
                break;
        }
    }
}
