/*
 * Submits a withdrawal request built from the form fields and shows the server's reply as a toast.
 * onCreate fills the balance line from the value stored under KEY_MONEY, or "0" when none is
 * stored. A tap on commit validates the fields, then posts them through NetWorkManager on an IO
 * thread and handles the reply on the main thread.
 */
package com.cyterex.employer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterex.employer.R;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.bean.SimpleBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DepositActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private EditText name;
    private EditText bankname;
    private EditText number;
    private Button commit;
    private TextView balance;
    private EditText money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        initView();
        // The stored value is cast to String, so whatever saves KEY_MONEY must store it as a
        // String.
        balance.setText("可用余额" + (String) SPUtils.get(this, "KEY_MONEY", "0") + "元");
    }

    private void initView() {
        back = findViewById(R.id.back);
        name = findViewById(R.id.name);
        bankname = findViewById(R.id.bankname);
        number = findViewById(R.id.number);
        commit = findViewById(R.id.commit);
        balance = findViewById(R.id.balance);
        money = findViewById(R.id.money);


        // Every view gets this listener, but onClick only acts on back and commit; taps on the
        // other views fall through the switch.
        back.setOnClickListener(this);
        name.setOnClickListener(this);
        bankname.setOnClickListener(this);
        number.setOnClickListener(this);
        commit.setOnClickListener(this);
        balance.setOnClickListener(this);
        money.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                getMoneySave();
        }
    }

    /**
     * Validates the four inputs and then fires one request. Nothing is disabled while the request
     * runs, so each extra tap on commit sends another one.
     */
    private void getMoneySave() {
        // An empty field stops the request with a message.
        if (TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(bankname.getText()) || TextUtils.isEmpty(number.getText()) || TextUtils.isEmpty(money.getText())) {
            Toast.makeText(this, "请填写正确信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // The name field must be filled in to pass the check, but its text is not put in this map.
        // Amounts and numbers are trimmed and sent as strings.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("money", money.getText().toString().trim());
        stringMap.put("paymentNum", number.getText().toString().trim());
        stringMap.put("payTx", "银联");
        stringMap.put("openingBank", bankname.getText().toString().trim());
        // The network call runs on Schedulers.io(), and the result is observed on the main thread
        // so the toasts can be shown.
        NetWorkManager.getRequest1().moneysave(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SimpleBean value) {
                        // An errorCode of "1" marks success; both branches show the server's own
                        // msg.
                        if (value.getErrorCode().equals("1")) {
                            Toast.makeText(getApplicationContext(), value.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), value.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show a fixed message instead of the exception
                        // text.
                        Toast.makeText(getApplicationContext(), "提现失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
