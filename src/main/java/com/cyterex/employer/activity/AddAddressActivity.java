/*
 * Lets the user create or edit one delivery address. onCreate reads the address id from the intent
 * and compares it with "1000000". A match means add mode, which hides the delete button and skips
 * loading. Any other id triggers initData, which fills the form from the server. The add, update
 * and delete requests all go through submit, which toasts the server message and, on errorCode
 * "1", returns RESULT_OK and closes. The isDefault flag mirrors the switch and is sent as yesNo
 * "1" or "0".
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.fastjson.JSON;
import com.cyterex.employer.R;
import com.cyterex.employer.app.App;
import com.cyterex.employer.bean.CitysBean;
import com.cyterex.employer.bean.ConsignoPicksUpGiftsBean;
import com.cyterex.employer.bean.ConsignorAddressdetailsBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.AppConstant;
import com.cyterex.employer.util.CitySelectUtils;
import com.cyterex.employer.util.EmptyUtils;
import com.cyterex.employer.util.SPUtils;
import com.cyterex.employer.util.StrUtils;
import com.cyterex.employer.view.SwitchButton;
import com.luck.picture.lib.tools.ToastManage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增/编辑收货地址页面，id 为 "1000000" 时为新增
 */
public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tracks the default-address switch. It starts false, is set from yesNo when editing, and
     * flips on each tap, so save can send it without reading the widget.
     */
    private boolean isDefault;
    /**
     * Address id from the intent; it is sent back as id in the details, update and delete
     * requests.
     */
    private String id;
    /**
     * True only when id equals "1000000". It decides which request save sends and whether delete
     * is shown.
     */
    private boolean isAdd;

    private ImageView back;
    private SwitchButton switchButton;
    private AppCompatEditText edConsigneeName;
    private AppCompatEditText edContactNumber;
    private AppCompatTextView edSelectRegion;
    private AppCompatEditText edTvAddress;
    private TextView save;
    private TextView delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        Intent intent = getIntent();
        id = intent.getStringExtra(AppConstant.ADDRESS_CENTER_ID);
        // The comparison is written this way round so a missing extra (null id) gives false, i.e.
        // edit mode, instead of throwing.
        isAdd = "1000000".equals(id);
        // initView must run before initData, because the response handler writes into the views
        // that initView looks up.
        initView();
        if (!isAdd) {
            initData();
        }
    }

    /**
     * 编辑时加载地址详情
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The token is read from shared preferences with an empty default, so with no stored token
        // an empty one is sent.
        map.put("token", (String) SPUtils.get(App.getContext(), AppConstant.KEY_TOKEN, ""));
        NetWorkManager.getRequest1().consignorAddressdetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ConsignorAddressdetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ConsignorAddressdetailsBean bean) {
                        // Only errorCode "1" fills the form, while the server message is toasted
                        // in every case.
                        if (bean.getErrorCode().equals("1")) {
                            edConsigneeName.setText(bean.getBody().getProvideAward().getConsignee());
                            edContactNumber.setText(bean.getBody().getProvideAward().getPhone());
                            edSelectRegion.setText(bean.getBody().getProvideAward().getRegion());
                            edTvAddress.setText(bean.getBody().getProvideAward().getLocation());

                            // yesNo "0" means not default and any other value switches it on.
                            // isDefault is kept in step, so a later save resends the same value.
                            if (bean.getBody().getProvideAward().getYesNo().equals("0")) {
                                switchButton.setToggleOff(true);
                                isDefault = false;
                            } else {
                                switchButton.setToggleOn(true);
                                isDefault = true;
                            }
                        }
                        Toast.makeText(AddAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initView() {
        back = findViewById(R.id.back);
        switchButton = findViewById(R.id.switchButton);
        edConsigneeName = findViewById(R.id.ed_consignee_name);
        edContactNumber = findViewById(R.id.ed_contact_number);
        edSelectRegion = findViewById(R.id.ed_select_region);
        edTvAddress = findViewById(R.id.ed_tv_address);
        save = findViewById(R.id.save);
        delete = findViewById(R.id.delete);

        back.setOnClickListener(this);
        edSelectRegion.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        save.setOnClickListener(this);
        delete.setOnClickListener(this);
        // Deleting needs a stored address id, which add mode does not have.
        delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
    }

    /**
     * 保存、修改、删除共用的回调：成功后返回地址列表
     */
    private void submit(Observable<ConsignoPicksUpGiftsBean> observable) {
        // The request runs on the IO scheduler and results come back on the main thread, so the
        // toast, setResult and finish run on the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ConsignoPicksUpGiftsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ConsignoPicksUpGiftsBean bean) {
                        // The message is shown before the success check, so a failed request still
                        // tells the user why.
                        Toast.makeText(AddAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        if (bean.getErrorCode().equals("1")) {
                            // RESULT_OK tells the calling screen that an address was added,
                            // changed or deleted.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.ed_select_region:
                // The region picker is built on each tap from the bundled addressCityAddAll.json,
                // which StrUtils reads and fastjson parses into CitysBean.
                CitysBean citysBean = JSON.parseObject(StrUtils.getJson("addressCityAddAll.json", this), CitysBean.class);

                new CitySelectUtils(this, citysBean).setCityCallBack(new CitySelectUtils.CityCallBack() {
                    @Override
                    public void city(String Province, String city, String becounty) {
                        // The three parts are joined with no separator, so province A, city B and
                        // county C become "ABC".
                        edSelectRegion.setText(Province + city + becounty);
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;

            case R.id.switchButton:
                // The switch is driven by hand from isDefault rather than read back, which keeps
                // the flag and the widget in step.
                if (isDefault) {
                    switchButton.setToggleOff(true);
                    isDefault = false;
                } else {
                    switchButton.setToggleOn(true);
                    isDefault = true;
                }
                break;

            case R.id.save:
                // Each required field is checked in turn, and the first empty one stops the save
                // with the same generic message.
                if (EmptyUtils.isEmpty(edConsigneeName.getText().toString())) {
                    ToastManage.s(this, "数据有误");
                } else if (EmptyUtils.isEmpty(edContactNumber.getText().toString())) {
                    ToastManage.s(this, "数据有误");
                } else if (EmptyUtils.isEmpty(edSelectRegion.getText().toString())) {
                    ToastManage.s(this, "数据有误");
                } else if (EmptyUtils.isEmpty(edTvAddress.getText().toString())) {
                    ToastManage.s(this, "数据有误");
                } else if (edContactNumber.length() != 11) {
                    ToastManage.s(this, "手机号码有误");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("consignee", edConsigneeName.getText().toString());
                    map.put("phone", edContactNumber.getText().toString());
                    map.put("region", edSelectRegion.getText().toString());
                    map.put("location", edTvAddress.getText().toString());
                    // The switch is encoded as "1" for default and "0" otherwise, the same values
                    // initData reads back.
                    map.put("yesNo", isDefault ? "1" : "0");
                    map.put("token", (String) SPUtils.get(App.getContext(), AppConstant.KEY_TOKEN, ""));
                    if (isAdd) {
                        submit(NetWorkManager.getRequest1().consignorAddAddressdetails(map));
                    } else {
                        // Only the update request carries the id; the add request is sent without
                        // one.
                        map.put("id", id);
                        submit(NetWorkManager.getRequest1().consignorChangeAddressdetails(map));
                    }
                }
                break;

            case R.id.delete:
                // Delete sends just the id and token, and on success submit closes the page the
                // same way save does.
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("token", (String) SPUtils.get(App.getContext(), AppConstant.KEY_TOKEN, ""));
                submit(NetWorkManager.getRequest1().consignordeleteAddressdetails(map));
                break;
        }
    }
}
