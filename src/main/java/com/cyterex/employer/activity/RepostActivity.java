/*
 * Reposts a freight order: it loads an existing order by the id in the launching intent, fills the
 * form with that order's values, and lets the user edit the values and send them as a new save
 * request. On create and on each pull to refresh, user info is fetched through the presenter, and
 * the send button acts on that user's real-name status before getSave runs. The form's choices
 * live in shared fields that getSave later reads: the slash-joined address strings, the vehicle
 * length and model values, the loading type and the loading time. Every network subscription is
 * added to one CompositeDisposable, which onDestroy clears.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.cyterex.employer.R;
import com.cyterex.employer.bean.CitysBean;
import com.cyterex.employer.bean.FindProvideBean;
import com.cyterex.employer.bean.FindUserBean;
import com.cyterex.employer.bean.SimpleBean;
import com.cyterex.employer.contract.UseInfoContract;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.presenter.UseInfoPresenter;
import com.cyterex.employer.util.AppConstant;
import com.cyterex.employer.util.CitySelectUtils;
import com.cyterex.employer.util.CustomDialog;
import com.cyterex.employer.util.KeybordUtil;
import com.cyterex.employer.util.StrUtils;
import com.cyterex.employer.util.T;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for every registered view, and as the presenter's view, which
 * receives the user lookup through onSuccess and onError.
 */
public class RepostActivity extends AppCompatActivity implements View.OnClickListener, UseInfoContract.View {
    private ImageView back;
    private SwipeRefreshLayout swipeRefreshLayout;
    private UseInfoContract.Presenter userInfoContract;
    private LinearLayout startAddress;
    private EditText editAddress;
    private LinearLayout endAddress;
    private EditText editEndAddress;
    private Button all;
    private Button portion;

    private LinearLayout carmodel;
    private LinearLayout carlenght;
    /**
     * Replaced on each click of an address row, because the city JSON is parsed again each time.
     */
    private CitysBean citysBean;
    /**
     * The start address as sent in the request, with its parts joined by slashes, for example
     * "P/C/A"; startShow holds only the text that is displayed.
     */
    private String startoffShow = "";
    /**
     * The destination as sent; it is left empty when the picker's province is 全国, and getSave does
     * not require it.
     */
    private String destinationShow = "";
    /**
     * Stay null until the loaded order or a picker result sets them; getSave refuses to send while
     * either one is null.
     */
    private String carLengthValue;
    private String carMoudleValue;
    /**
     * Holds the save and the order-lookup subscriptions so that onDestroy can cancel whichever is
     * still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String weightStartShow;
    /**
     * Parsed only so getSave can compare the two ends of each range; the request sends the typed
     * text, not these doubles.
     */
    private double edWeightStartValue;
    private double edWeightEndValue;
    private String weightEndShow;
    private EditText edWeightStart;
    private EditText edWeightEnd;
    private EditText edVolumeStart;
    private EditText edVolumeEnd;
    private double edVolumeStartValue;
    private double edVolumeEndValue;
    private Button thisDay;
    private Button tomorrowDay;
    private EditText zhuang;
    private EditText xie;
    private EditText idEditorDetail;
    private Button send;
    /**
     * 1 when the all button is selected and 2 for portion; it is sent as loadingType.
     */
    private int zhuangHuoValue = 1;
    /**
     * 1 for the this_day button and 2 for tomorrow_day; it is sent as loadingTime.
     */
    private int timeValue = 1;
    private TextView startShow;
    private TextView endShow;
    private EditText cargoType;
    private TextView carLenghtShow;
    private TextView carModelShow;
    /**
     * Null until the presenter's first success, and while it is null the send button does nothing.
     */
    private FindUserBean findUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repost);
        initView();
        // The presenter has to exist before refresh() runs, because refresh calls it; initView
        // does not touch the presenter, so it can run first.
        userInfoContract = new UseInfoPresenter(this);
        refresh();
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        startAddress = findViewById(R.id.start_address);
        editAddress = findViewById(R.id.edit_address);
        endAddress = findViewById(R.id.end_address);
        editEndAddress = findViewById(R.id.edit_address1);

        all = findViewById(R.id.all);
        portion = findViewById(R.id.portion);
        carmodel = findViewById(R.id.carmodel);
        carlenght = findViewById(R.id.carlenght);
        edWeightStart = findViewById(R.id.ed_weight_start);
        edWeightEnd = findViewById(R.id.ed_weight_end);
        edVolumeStart = findViewById(R.id.ed_weight_start1);
        edVolumeEnd = findViewById(R.id.ed_weight_end1);
        thisDay = findViewById(R.id.this_day);
        tomorrowDay = findViewById(R.id.tomorrow_day);
        zhuang = findViewById(R.id.zhuang);
        xie = findViewById(R.id.xie);
        idEditorDetail = findViewById(R.id.id_editor_detail);
        send = findViewById(R.id.send);
        startShow = findViewById(R.id.start_show);
        endShow = findViewById(R.id.end_show);
        cargoType = findViewById(R.id.type);
        carLenghtShow = findViewById(R.id.carlenghtshow);
        carModelShow = findViewById(R.id.carmodelshow);

        // Some of these views have no case in onClick, and the switch ignores their ids.
        startAddress.setOnClickListener(this);
        endShow.setOnClickListener(this);
        cargoType.setOnClickListener(this);
        editAddress.setOnClickListener(this);
        endAddress.setOnClickListener(this);
        editEndAddress.setOnClickListener(this);
        all.setOnClickListener(this);
        portion.setOnClickListener(this);
        carmodel.setOnClickListener(this);
        carlenght.setOnClickListener(this);
        edWeightStart.setOnClickListener(this);
        edWeightEnd.setOnClickListener(this);
        edVolumeStart.setOnClickListener(this);
        edVolumeEnd.setOnClickListener(this);
        thisDay.setOnClickListener(this);
        tomorrowDay.setOnClickListener(this);
        zhuang.setOnClickListener(this);
        xie.setOnClickListener(this);
        idEditorDetail.setOnClickListener(this);
        send.setOnClickListener(this);
        // A pull to refresh only re-fetches the user, not the order, so edits in the form survive
        // it.
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());

        // If the extra is missing, id is null and getFindProvide sends the text "null", because it
        // builds the value with id + "".
        String id = getIntent().getStringExtra("Order_details_id");
        getFindProvide(id);

    }

    /**
     * The spinner shown here is hidden by onSuccess or onError once the presenter answers.
     */
    private void refresh() {
        swipeRefreshLayout.setRefreshing(true);
        userInfoContract.getFindUser();
    }

    /**
     * Validates the form, turns "no limit" choices into empty values, and posts the order; on
     * success the activity closes.
     */
    private void getSave() {
        // Required are the start text, the cargo title, both vehicle values, the starting weight
        // and both point counts; the destination, the weight end and both volume ends may be
        // empty.
        if (!startShow.getText().toString().equals("")
                && !cargoType.getText().toString().equals("")
                && carLengthValue != null
                && carMoudleValue != null
                && !edWeightStart.getText().toString().equals("")
                && !zhuang.getText().toString().equals("")
                && !xie.getText().toString().equals("")) {
            // A range is only checked when both ends are filled, so an open-ended range like start
            // 5 with an empty end passes through. Equal ends are rejected too: 5 to 5 shows the
            // toast and aborts. Decimals such as 2.5 compare as numbers and are sent as typed; a
            // non-numeric entry makes Double.valueOf throw NumberFormatException.
            if (!edWeightEnd.getText().toString().equals("") && !edWeightStart.getText().toString().equals("")) {
                edWeightStartValue = Double.valueOf(edWeightStart.getText().toString());
                edWeightEndValue = Double.valueOf(edWeightEnd.getText().toString());
                if (edWeightStartValue >= edWeightEndValue) {
                    Toast.makeText(this, "请输入正确货物重量范围！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (!edVolumeStart.getText().toString().equals("") && !edVolumeEnd.getText().toString().equals("")) {
                edVolumeStartValue = Double.valueOf(edVolumeStart.getText().toString());
                edVolumeEndValue = Double.valueOf(edVolumeEnd.getText().toString());
                if (edVolumeStartValue >= edVolumeEndValue) {
                    Toast.makeText(this, "请输入正确货物体积范围!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The picker's "no limit" entries are sent as empty strings. Because the fields are
            // overwritten, a second send after a failure finds "" and skips this step.
            if (carLengthValue.equals("不限车长")) {
                carLenghtShow.setText("不限车长");
                carLengthValue = "";
            }
            if (carMoudleValue.equals("不限车型")) {
                carModelShow.setText("不限车型");
                carMoudleValue = "";
            }
            // Each panKong call only shows a toast when its text is empty and never stops this
            // method, so the request below is built anyway.
            swipeRefreshLayout.setRefreshing(true);
            panKong(cargoType.getText().toString().trim());
            panKong(startoffShow);
            panKong(destinationShow);
            panKong(edWeightStart.getText().toString());
            panKong(edWeightEnd.getText().toString());
            panKong(edVolumeStart.getText().toString());
            panKong(edVolumeEnd.getText().toString());
            panKong(zhuangHuoValue + "");
            panKong(xie.getText().toString());
            panKong(editAddress.getText().toString().trim());
            panKong(carLengthValue);
            panKong(carMoudleValue);
            panKong(idEditorDetail.getText().toString().trim());

            // The end address's detail goes out as dpretendDescribe, beside pretendDescribe for
            // the start; the ends of the ranges are sent as typed, including "".
            Map<String, String> map = new HashMap<>();
            map.put("title", cargoType.getText().toString().trim());
            map.put("startAddress", startoffShow);
            map.put("endAddress", destinationShow);
            map.put("weightStart", edWeightStart.getText().toString());
            map.put("weightEnd", edWeightEnd.getText().toString());
            map.put("volumeStart", edVolumeStart.getText().toString());
            map.put("volumeEnd", edVolumeEnd.getText().toString());
            map.put("loadingType", (zhuangHuoValue + ""));
            map.put("pretendNumber", zhuang.getText().toString());
            map.put("dischargeNumber", xie.getText().toString());
            map.put("pretendDescribe", editAddress.getText().toString().trim());
            map.put("dpretendDescribe", editEndAddress.getText().toString().trim());
            map.put("vehicleLength", (carLengthValue));
            map.put("vehicleModel", (carMoudleValue));
            map.put("loadingTime", (timeValue + ""));
            map.put("remarks", (idEditorDetail.getText().toString().trim()));
            // The request runs on the io scheduler and its result arrives on the main thread,
            // where the views can be touched.
            NetWorkManager.getRequest1().save(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SimpleBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(SimpleBean foodBean) {
                            swipeRefreshLayout.setRefreshing(false);
                            // The error code "1" means the order was saved, so the screen closes;
                            // any other code shows the server's message and leaves the form as it
                            // is.
                            if (foodBean.getErrorCode().equals("1")) {
                                Toast.makeText(RepostActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(RepostActivity.this, foodBean.getMsg(), Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request only stops the spinner, and the user sees no
                            // message.
                            swipeRefreshLayout.setRefreshing(false);

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Loads the order named by sourceId and copies its fields into both the views and the fields
     * that getSave sends, so an unedited resend repeats the stored order.
     */
    private void getFindProvide(String id) {
        Map<String, String> map = new HashMap<>();
        // The id + "" turns a null id into the text "null" rather than passing null to the map.
        map.put("sourceId", id + "");
        NetWorkManager.getRequest1().findProvide(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindProvideBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FindProvideBean foodBean) {
                        // For any error code other than "1", nothing happens here: no message, and
                        // the form stays empty.
                        if (foodBean.getErrorCode().equals("1")) {
                            FindProvideBean.BodyBean.PageBean page = foodBean.getBody().getPage();
                            if (foodBean.getBody().getPage() != null) {
                                // The stored address strings go straight into the request fields,
                                // so the addresses are resent unchanged unless a picker replaces
                                // them.
                                startoffShow = page.getStartAddress();
                                destinationShow = page.getEndAddress();
                                // The stored address is shown as is, whereas the pickers show
                                // their parts separated by two spaces.
                                startShow.setText(page.getStartAddress());
                                editAddress.setText(page.getPretendDescribe());
                                endShow.setText(page.getEndAddress());
                                editEndAddress.setText(page.getDpretendDescribe());
                                cargoType.setText(page.getTitle());
                                carModelShow.setText(page.getVehicleModel());
                                carLenghtShow.setText(page.getVehicleLength());
                                edWeightStart.setText(page.getWeightStart());
                                edWeightEnd.setText(page.getWeightEnd());
                                edVolumeStart.setText(page.getVolumeStart());
                                edVolumeEnd.setText(page.getVolumeEnd());
                                // The numbers of loading and unloading points are sent back
                                // unchanged as pretendNumber and dischargeNumber.
                                zhuang.setText(page.getPretendNumber());
                                xie.setText(page.getDischargeNumber());
                                idEditorDetail.setText(page.getRemarks());
                                // The vehicle values are seeded from the order so that getSave's
                                // non-null check passes without opening the pickers.
                                carLengthValue = page.getVehicleLength();
                                carMoudleValue = page.getVehicleModel();
                                // A loading time of "1" selects this_day; any other value selects
                                // tomorrow_day. The styling matches the click cases for those
                                // buttons.
                                if (page.getLoadingTime().equals("1")) {
                                    timeValue = 1;
                                    thisDay.setTextColor(Color.parseColor("#FFFFFF"));
                                    thisDay.setBackgroundResource(R.drawable.button_car_click);
                                    tomorrowDay.setTextColor(Color.parseColor("#000000"));
                                    tomorrowDay.setBackgroundResource(R.drawable.button_car);
                                } else {
                                    timeValue = 2;
                                    thisDay.setTextColor(Color.parseColor("#000000"));
                                    thisDay.setBackgroundResource(R.drawable.button_car);
                                    tomorrowDay.setTextColor(Color.parseColor("#FFFFFF"));
                                    tomorrowDay.setBackgroundResource(R.drawable.button_car_click);
                                }
                                // This compares against the boxed Integer 1. When it is equal, all
                                // and value 1 are selected, otherwise portion and value 2, with
                                // the same styling as the click cases.
                                if (page.getLoadingType().equals(1)) {
                                    zhuangHuoValue = 1;
                                    all.setTextColor(Color.parseColor("#FFFFFF"));
                                    all.setBackgroundResource(R.drawable.button_car_click);
                                    portion.setTextColor(Color.parseColor("#000000"));
                                    portion.setBackgroundResource(R.drawable.button_car);
                                } else {
                                    zhuangHuoValue = 2;
                                    all.setTextColor(Color.parseColor("#000000"));
                                    all.setBackgroundResource(R.drawable.button_car);
                                    portion.setTextColor(Color.parseColor("#FFFFFF"));
                                    portion.setBackgroundResource(R.drawable.button_car_click);
                                }

                            } else {
                                // The response succeeded but had no page, so the server's message
                                // is shown instead.
                                Toast.makeText(RepostActivity.this, foodBean.getMsg(), Toast.LENGTH_SHORT).show();

                            }
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast; the form stays unfilled, and send will then stop at the
                        // empty-field check.
                        Toast.makeText(RepostActivity.this, "请求失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Routes clicks by view id; ids with no case fall through and are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.start_address:
                // Closes the keyboard first so that the picker is not covered, then builds the
                // picker from the bundled city JSON.
                KeybordUtil.closeKeybord(RepostActivity.this);
                //解析省市区的json数据
                String startArea = StrUtils.getJson("addressCityAddAll.json", RepostActivity.this);
                //开始解析选择省市区
                citysBean = JSON.parseObject(startArea, CitysBean.class);
                CitySelectUtils citySelectUtil2 = new CitySelectUtils(RepostActivity.this, citysBean);
                citySelectUtil2.setCityCallBack(new CitySelectUtils.CityCallBack() {
                    @Override
                    public void city(String province, String city, String area) {
                        // Example: province P, city C and area A give startoffShow "P/C/A" and the
                        // display "C  A"; area 全部 gives "P/C" and "P  C". This picker has no
                        // branch for 全国 or for a city of 全部.
                        if (area.equals("全部")) {
                            startoffShow = province + "/" + city;
                            startShow.setText(province + "  " + city);
                        } else {
                            startoffShow = province + "/" + city + "/" + area;
                            startShow.setText(city + "  " + area);

                        }


                    }

                    @Override
                    public void cancle() {
                    }
                });


                break;

            case R.id.end_address:
                // Same setup as the start picker, but the callback below accepts coarser choices.
                KeybordUtil.closeKeybord(RepostActivity.this);
                //解析省市区的json数据
                String endArea = StrUtils.getJson("addressCityAddAll.json", RepostActivity.this);
                //开始解析选择省市区
                citysBean = JSON.parseObject(endArea, CitysBean.class);
                CitySelectUtils citySelectUtil = new CitySelectUtils(RepostActivity.this, citysBean);


                citySelectUtil.setCityCallBack(new CitySelectUtils.CityCallBack() {
                    @Override
                    public void city(String province, String city, String area) {
                        // The choices run from coarse to fine: province 全国 leaves the destination
                        // empty, city 全部 sends only the province, area 全部 sends "P/C", and
                        // otherwise "P/C/A" is sent.
                        if (province.equals("全国")) {
                            destinationShow = "";
                            endShow.setText("全国");


                        } else {
                            if (city.equals("全部")) {
                                destinationShow = province;
                                endShow.setText(province);

                            } else {
                                if (area.equals("全部")) {
                                    destinationShow = province + "/" + city;
                                    endShow.setText(province + "  " + city);

                                } else {
                                    destinationShow = province + "/" + city + "/" + area;
                                    endShow.setText(city + "  " + area);

                                }
                            }


                        }


                    }

                    @Override
                    public void cancle() {
                    }
                });
                break;

            // Selects the all button and styles the pair as a toggle: the chosen button is white
            // on the clicked background, the other black on the plain one.
            case R.id.all:
                zhuangHuoValue = 1;
                all.setTextColor(Color.parseColor("#FFFFFF"));
                all.setBackgroundResource(R.drawable.button_car_click);
                portion.setTextColor(Color.parseColor("#000000"));
                portion.setBackgroundResource(R.drawable.button_car);
                break;

            case R.id.portion:
                zhuangHuoValue = 2;
                all.setTextColor(Color.parseColor("#000000"));
                all.setBackgroundResource(R.drawable.button_car);
                portion.setTextColor(Color.parseColor("#FFFFFF"));
                portion.setBackgroundResource(R.drawable.button_car_click);
                break;

            // The same toggle styling, for the loading-day pair.
            case R.id.this_day:
                timeValue = 1;
                thisDay.setTextColor(Color.parseColor("#FFFFFF"));
                thisDay.setBackgroundResource(R.drawable.button_car_click);
                tomorrowDay.setTextColor(Color.parseColor("#000000"));
                tomorrowDay.setBackgroundResource(R.drawable.button_car);
                break;

            case R.id.tomorrow_day:
                timeValue = 2;
                thisDay.setTextColor(Color.parseColor("#000000"));
                thisDay.setBackgroundResource(R.drawable.button_car);
                tomorrowDay.setTextColor(Color.parseColor("#FFFFFF"));
                tomorrowDay.setBackgroundResource(R.drawable.button_car_click);
                break;

            case R.id.send:
                // The user's status comes only from the last refresh, so a change made elsewhere
                // shows after a pull to refresh or a new instance of this screen.
                if (findUserBean != null) {
                    if (findUserBean.getBody() != null) {
                        String isRealName = findUserBean.getBody().getIsRealName();
                        // Only status "1" goes on to getSave. "-1" and "0" show messages, "-2"
                        // offers to open the real-name screen, and any other value does nothing.
                        switch (isRealName) {
                            case "-1":
                                T.showShort(this, "申请未通过，请重试！");
                                break;

                            case "0":
                                T.showShort(this, "正在审核中...");
                                break;

                            case "1":
                                getSave();
                                break;

                            case "-2":
                                new CustomDialog(this)
                                        .setTitle("提示")
                                        .setMessage("确认跳转到实名认证吗？")
                                        .setCancel("取消", new CustomDialog.IOnCancelListener() {
                                            @Override
                                            public void onCancel(CustomDialog dialog) {
                                            }
                                        })
                                        .setConfirm("确认", new CustomDialog.IOnConfirmListener() {
                                            @Override
                                            public void onConfirm(CustomDialog dialog) {
                                                Intent intentRegist = new Intent(getApplicationContext(), IdentitycardActivity.class);
                                                // This request code matches no branch in
                                                // onActivityResult, which checks only the two
                                                // vehicle result codes.
                                                startActivityForResult(intentRegist, 0);
                                            }
                                        }).show();

                                break;


                        }
                    }
                }

                break;


            // The vehicle length and vehicle model pickers' choices come back through onActivityResult.
            case R.id.carlenght:
                Intent carlenght = new Intent(this, CarLengthActivity.class);
                startActivityForResult(carlenght, AppConstant.RESULT_CARLENGTH);
                break;

            case R.id.carmodel:
                Intent carmodel = new Intent(this, CarModelActivity.class);
                startActivityForResult(carmodel, AppConstant.RESULT_CARMODEL);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As TwoFragment: the result code tells the vehicle lengths from the vehicle models.
        if (data != null && (resultCode == AppConstant.RESULT_CARLENGTH || resultCode == AppConstant.RESULT_CARMODEL)) {
            // The picker returns a String array, which Arrays.toString renders as "[A, B]"; the
            // substring below strips the brackets and leaves "A, B".
            String value = Arrays.toString(data.getExtras().getStringArray(resultCode == AppConstant.RESULT_CARLENGTH ? AppConstant.INTENT_CAR_LENGTH : AppConstant.INTENT_CAR_MODEL));
            // For a single choice, "[X]" becomes "X", which is how a "no limit" choice reaches
            // getSave's exact-match check; an empty array ends up as "".
            value = value.substring(1, value.length() - 1);
            if (resultCode == AppConstant.RESULT_CARLENGTH) {
                carLenghtShow.setText(value);
                carLengthValue = value;
            } else {
                carModelShow.setText(value);
                carMoudleValue = value;
            }
        }
    }

    /**
     * Left empty because refresh and the callbacks show and hide the swipe spinner themselves.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(FindUserBean findUserBean) {
        swipeRefreshLayout.setRefreshing(false);
        this.findUserBean = findUserBean;

    }

    /**
     * The previous findUserBean is kept, so on the first failure send still does nothing.
     */
    @Override
    public void onError(Throwable e) {
        swipeRefreshLayout.setRefreshing(false);

        T.showShort(getApplicationContext(), "加载失败");

    }

    /**
     * Shows a toast only when the text is empty, and the return exits just this method. A null
     * argument would throw on toString; getSave has already checked the two vehicle values for
     * null before passing them.
     */
    private void panKong(Object text) {
        String keyWord = text.toString();
        if (keyWord.isEmpty()) {
            Toast.makeText(RepostActivity.this, text.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels any pending save or order lookup, so that no callback touches views after the
        // activity is gone, and then releases the presenter before the superclass teardown.
        disposables.clear();
        userInfoContract.onDestroy();
        super.onDestroy();
    }
}
