/*
 * Lets the user enter a shipping address for a gift and submit it to claim that gift. onCreate
 * reads the gift id and order id from the launching intent and binds the views. It then starts two
 * independent requests: one prefills the form and the switch from the user's default delivery
 * address, the other shows the gift's picture and name. The save button validates every field, and
 * a successful submit hides the form and reveals the back-to-homepage link. All three requests
 * register with one CompositeDisposable, which onDestroy clears.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cyterex.employer.R;
import com.cyterex.employer.app.App;
import com.cyterex.employer.bean.CitysBean;
import com.cyterex.employer.bean.ConsignoPicksUpGiftsBean;
import com.cyterex.employer.bean.ConsignorAddressdetailsBean;
import com.cyterex.employer.bean.GiftIdDetailsBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.AppConstant;
import com.cyterex.employer.util.CitySelectUtils;
import com.cyterex.employer.util.EmptyUtils;
import com.cyterex.employer.util.SPUtils;
import com.cyterex.employer.util.StrUtils;
import com.cyterex.employer.view.SwitchButton;
import com.luck.picture.lib.tools.ToastManage;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 赠品兑奖领取赠品填写地址页面
 */
public class FillInTheAddressActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Mirrors the default-address switch. It is set from the server's yesNo flag when the default
     * address loads, and flipped on each switch click so the two stay in step.
     */
    private boolean isDefault;

    private ImageView back;
    /**
     * Gift id from the GIFT_DETAILS_ID extra. It is sent as id when loading gift details and as
     * giftId on save, and an empty value blocks the submit.
     */
    private String myGiftId;
    /**
     * Order id from the ORDER_ID extra. It is used only on save, and save is refused while it is
     * empty.
     */
    private String orderid;
    private RelativeLayout rlDefaultAddress;
    private RelativeLayout rlGiftInformation;
    private RelativeLayout rlAddressInformation;
    private SwitchButton switchButton;
    private AppCompatImageView ivGiftImage;
    private AppCompatTextView tvGiftName;
    private AppCompatEditText edConsigneeName;
    private AppCompatEditText edContactNumber;
    private AppCompatTextView edSelectRegion;
    private AppCompatEditText edTvAddress;
    private TextView save;

    /**
     * Hidden in initView and shown only after a successful submit, where it replaces the form.
     */
    private LinearLayout llBackToHomepage;
    private TextView tvBackToHomepage;
    /**
     * Collects the subscription of every request started here, so onDestroy can drop them and no
     * callback touches the views of a finished activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_the_address);
        Intent intent = getIntent();
        // Extras are read before initData because the gift request sends myGiftId; a missing extra
        // leaves it null.
        myGiftId = intent.getStringExtra("GIFT_DETAILS_ID");
        orderid = intent.getStringExtra("ORDER_ID");
        // initView must run first, because the response callbacks write into the views it looks
        // up.
        initView();
        initData();

    }

    /**
     * 默认收货地址
     */
    private void defaultDeliveryAddressinitData() {
        // The token comes from shared preferences under KEY_TOKEN and falls back to an empty
        // string when none is stored.
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPUtils.get(App.getContext(), "KEY_TOKEN", ""));
        NetWorkManager.getRequest1().defaultDeliveryAddress(map)
                .subscribeOn(Schedulers.io()) // 在新线程中执行网络请求，这一段代码的意思就是指定Observable乃至整个延迟加载中的所有延迟设计run的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定回调方法执行在主线程中
                .subscribe(new Observer<ConsignorAddressdetailsBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ConsignorAddressdetailsBean bean) {
                        // errorCode "1" is the success value. Any other code only shows the
                        // server's message and leaves the address fields untouched.
                        if (bean.getErrorCode().equals("1")) {
                            edConsigneeName.setText(bean.getBody().getProvideAward().getConsignee());
                            edContactNumber.setText(bean.getBody().getProvideAward().getPhone());
                            edSelectRegion.setText(bean.getBody().getProvideAward().getRegion());
                            edTvAddress.setText(bean.getBody().getProvideAward().getLocation());

                            // yesNo "0" turns the switch off and any other value turns it on.
                            // isDefault is set to match, so later clicks toggle from the right
                            // state.
                            if (bean.getBody().getProvideAward().getYesNo().equals("0")) {
                                switchButton.setToggleOff(true);
                                isDefault = false;
                            } else {
                                switchButton.setToggleOn(true);
                                isDefault = true;
                            }

                            Toast.makeText(FillInTheAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FillInTheAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Network or parse failures are ignored here, so the address fields simply
                    // stay as they were.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Starts the default-address request and then the gift-details request. Both run on the io
     * scheduler and fill separate views, so their replies may arrive in either order.
     */
    private void initData() {
        defaultDeliveryAddressinitData();

        Map<String, String> map = new HashMap<>();
        map.put("id", myGiftId);
        NetWorkManager.getRequest1().giftIdDetails(map)
                .subscribeOn(Schedulers.io()) // 在新线程中执行网络请求，这一段代码的意思就是指定Observable乃至整个延迟加载中的所有延迟设计run的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定回调方法执行在主线程中
                .subscribe(new Observer<GiftIdDetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GiftIdDetailsBean bean) {
                        if (bean.getErrorCode().equals("1")) {
                            // The pic field is a path appended to the image base constant; for
                            // example, a pic of "/a.png" loads BASE_URlImage + "/a.png".
                            Glide.with(FillInTheAddressActivity.this).load(AppConstant.BASE_URlImage + bean.getBody().getGift().getPic()).into(ivGiftImage);
                            tvGiftName.setText(bean.getBody().getGift().getPrize());
                            Toast.makeText(FillInTheAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FillInTheAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A non-success errorCode shows the server's message, but a transport or
                        // parsing failure shows this fixed text instead.
                        Toast.makeText(FillInTheAddressActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks up the views and registers this activity as their click listener. onClick dispatches
     * on the view id, so only ids that have a case there react.
     */
    private void initView() {
        rlDefaultAddress = findViewById(R.id.rl_default_address);
        switchButton = findViewById(R.id.switchButton);
        llBackToHomepage = findViewById(R.id.ll_back_to_homepage);
        tvBackToHomepage = findViewById(R.id.tv_back_to_homepage);

        rlGiftInformation = findViewById(R.id.rl_gift_information);
        rlAddressInformation = findViewById(R.id.rl_address_information);

        back = findViewById(R.id.back);

        ivGiftImage = findViewById(R.id.iv_gift_image);
        tvGiftName = findViewById(R.id.tv_gift_name);

        edConsigneeName = findViewById(R.id.ed_consignee_name);
        edContactNumber = findViewById(R.id.ed_contact_number);
        edSelectRegion = findViewById(R.id.ed_select_region);
        edTvAddress = findViewById(R.id.ed_tv_address);

        save = findViewById(R.id.save);

        back.setOnClickListener(this);
        ivGiftImage.setOnClickListener(this);
        tvGiftName.setOnClickListener(this);
        edConsigneeName.setOnClickListener(this);
        edContactNumber.setOnClickListener(this);
        edSelectRegion.setOnClickListener(this);
        edTvAddress.setOnClickListener(this);
        save.setOnClickListener(this);
        rlDefaultAddress.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        // The success panel starts hidden while the gift and address sections are forced visible,
        // which is the inverse of the state a successful save produces.
        llBackToHomepage.setVisibility(View.GONE);
        tvBackToHomepage.setOnClickListener(this);


        rlGiftInformation.setVisibility(View.VISIBLE);
        rlAddressInformation.setVisibility(View.VISIBLE);

        switchButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_to_homepage:
                finish();
                break;

            case R.id.back:
                finish();
                break;

            case R.id.ed_select_region:
                CitysBean citysBean = JSON.parseObject(StrUtils.getJson("addressCityAddAll.json", this), CitysBean.class);

                new CitySelectUtils(this, citysBean).setCityCallBack(new CitySelectUtils.CityCallBack() {
                    @Override
                    public void city(String Province, String city, String becounty) {

                        if (becounty.equals("全部")) {
                            // The three names are joined with no separator; for example, province
                            // A, city B and county C give "ABC".
                            edSelectRegion.setText(Province + city + becounty);
                        } else {
                            edSelectRegion.setText(Province + city + becounty);
                        }
                    }

                    @Override
                    public void cancle() {

                    }
                });

                break;

            case R.id.save:

                // Checks run in order and stop at the first empty value: consignee, phone, region,
                // address, then the gift id and order id from the intent. Each failure shows the
                // same 数据有误 message.
                if (EmptyUtils.isEmpty(edConsigneeName.getText().toString())) {
                    ToastManage.s(this, "数据有误");
                } else if (EmptyUtils.isEmpty(edContactNumber.getText().toString())) {
                    ToastManage.s(this, "数据有误");
                } else if (EmptyUtils.isEmpty(edSelectRegion.getText().toString())) {
                    ToastManage.s(this, "数据有误");
                } else if (EmptyUtils.isEmpty(edTvAddress.getText().toString())) {
                    ToastManage.s(this, "数据有误");
                } else if (EmptyUtils.isEmpty(myGiftId)) {
                    ToastManage.s(this, "数据有误");
                } else if (EmptyUtils.isEmpty(orderid)) {
                    ToastManage.s(this, "数据有误");
                } else {
                    // Only the character count is checked. Exactly 11 characters passes, while 10
                    // or 12 shows 手机号码有误 and no request is made.
                    if (edContactNumber.length() == 11) {
                        // Field values are sent as typed, without trimming, together with the two
                        // intent ids.
                        Map<String, String> map = new HashMap<>();
                        map.put("consignee", edConsigneeName.getText().toString());
                        map.put("phone", edContactNumber.getText().toString());
                        map.put("region", edSelectRegion.getText().toString());
                        map.put("location", edTvAddress.getText().toString());
                        map.put("giftId", myGiftId);
                        map.put("orderId", orderid);
                        NetWorkManager.getRequest1().consignoPicksUpGifts(map)
                                .subscribeOn(Schedulers.io()) // 在新线程中执行网络请求，这一段代码的意思就是指定Observable乃至整个延迟加载中的所有延迟设计run的线程
                                .observeOn(AndroidSchedulers.mainThread()) // 指定回调方法执行在主线程中
                                .subscribe(new Observer<ConsignoPicksUpGiftsBean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        Log.e("AAAAA", "aaaaaaaaaa");
                                        disposables.add(d);
                                    }

                                    @Override
                                    public void onNext(ConsignoPicksUpGiftsBean bean) {
                                        // On success the gift, address and default-address
                                        // sections and the save button are hidden and the
                                        // back-to-homepage link is shown, so the claim cannot be
                                        // submitted again from this screen.
                                        if (bean.getErrorCode().equals("1")) {
                                            Log.e("AAAAA1", "aaaaaaaaaa");
                                            llBackToHomepage.setVisibility(View.VISIBLE);
                                            rlGiftInformation.setVisibility(View.GONE);
                                            rlAddressInformation.setVisibility(View.GONE);
                                            rlDefaultAddress.setVisibility(View.GONE);
                                            save.setVisibility(View.GONE);
                                            Toast.makeText(FillInTheAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.e("AAAAA2", "aaaaaaaaaa");
                                            Toast.makeText(FillInTheAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("AAAAA3", "aaaaaaaaaa");
                                        Toast.makeText(FillInTheAddressActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete() {
                                        Log.e("AAAAA4", "aaaaaaaaaa");
                                    }
                                });

                    } else {
                        ToastManage.s(this, "手机号码有误");
                    }


                }
                break;

            case R.id.switchButton:
                // Flips the switch and isDefault together, keeping them equal.
                if (isDefault) {
                    switchButton.setToggleOff(true);
                    isDefault = false;
                } else {
                    switchButton.setToggleOn(true);
                    isDefault = true;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes every tracked subscription, so pending responses are dropped instead of
        // updating destroyed views.
        disposables.clear();
        super.onDestroy();
    }
}
