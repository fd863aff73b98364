/*
 * Hosts the form for posting a cargo listing. It covers start and destination cities, loading
 * type, vehicle length and model, weight and volume ranges, loading day, and loading and unloading
 * points. On creation it wires the views to one onClick dispatcher, builds the presenter and
 * fetches the user's profile, whose real-name status decides on send whether posting may go ahead.
 * City pickers fill startoffShow and destinationShow, and picker activities return length and
 * model through onActivityResult. getSave then reads those fields together with the raw text boxes
 * into one request map. The swipe-refresh spinner serves as the progress indicator for both the
 * profile load and the save call.
 */
package com.cyterex.employer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.cyterex.employer.R;
import com.cyterex.employer.activity.CarLengthActivity;
import com.cyterex.employer.activity.CarModelActivity;
import com.cyterex.employer.activity.IdentitycardActivity;
import com.cyterex.employer.activity.MainActivity;
import com.cyterex.employer.base.BaseFragment;
import com.cyterex.employer.bean.CitysBean;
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

public class TwoFragment<APP> extends BaseFragment implements View.OnClickListener, UseInfoContract.View {
    /**
     * Slash-joined start region sent as startAddress, e.g. "P/C" or "P/C/D". It stays "" until a
     * start city is picked.
     */
    private String startoffShow = "";
    /**
     * Slash-joined destination sent as endAddress. It is "" both before any pick and after the
     * "全国" entry is chosen, so the request cannot tell those two apart.
     */
    private String destinationShow = "";
    /**
     * Sent as loadingType. The all and portion buttons set it to 1 or 2, and it starts at 1.
     */
    private int zhuangHuoValue = 1;//装货类型
    /**
     * Sent as loadingTime: 1 after this_day is tapped, 2 after tomorrow_day. It starts at 1.
     */
    private int timeValue = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Latest profile delivered by the presenter. It is null until onSuccess runs, and while it is
     * null a tap on send does nothing.
     */
    private FindUserBean findUserBean;
    private UseInfoContract.Presenter useinfoContract;
    private CitysBean citysBean;

    //起止地址
    private LinearLayout startAddress;
    private EditText editAddress;
    private LinearLayout endAddress;
    private EditText editEndAddress;
    private TextView start_show;
    private TextView end_show;

    //全部，部分 1全部，2部分
    private Button all;
    private Button portion;

    //车型车长
    private LinearLayout carmodel;
    private LinearLayout carlenght;
    private TextView carlenghtshow;
    private TextView carmodelshow;
    /**
     * Comma-joined picker selections, null until a result arrives. A null value blocks getSave,
     * and the unlimited entry is replaced by "" just before sending.
     */
    private String carLengthValue;
    private String carMoudleValue;

    //货物类型
    private EditText type;
    //货物重量
    private EditText edWeightStart;
    /**
     * Parsed only inside getSave for the range check; the request itself sends the raw text of the
     * box.
     */
    private int edWeightStartValue;
    private EditText edWeightEnd;
    private int edWeightEndValue;
    //货物体积
    private EditText edVolumeStart;
    private int edVolumeStartValue;
    private EditText edVolumeEnd;
    private int edVolumeEndValue;

    private String weightStartShow;
    private String weightEndShow;

    //日期
    private Button thisDay;
    private Button tomorrowDay;
    //装货点
    private EditText zhuang;
    //卸货点
    private EditText xie;
    //详细信息
    private EditText editorDetail;
    //发布
    private Button send;
    /**
     * Holds the save subscription so onDestroy can dispose it, keeping its callbacks from touching
     * views after the fragment is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_two, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView must assign swipeRefreshLayout before refresh uses it, and the
        // presenter must exist before refresh calls getFindUser on it.
        initView();
        useinfoContract = new UseInfoPresenter(this);
        refresh();
    }
    /**
     * Shows the spinner and asks the presenter for the profile. The answer arrives in onSuccess or
     * onError, and both turn the spinner off.
     */
    private void refresh(){
        swipeRefreshLayout.setRefreshing(true);
        useinfoContract.getFindUser();
    }
    private void initView() {
        // Runs after onCreateView, so getView() already returns the inflated layout. The first
        // group of ids is looked up through the activity and the second through this fragment's
        // own view, so each id must exist in the hierarchy it is searched in.
        swipeRefreshLayout = requireActivity().findViewById(R.id.swipeRefreshLayout);

        startAddress =  requireActivity().findViewById(R.id.start_address);
        editAddress = requireActivity().findViewById(R.id.edit_address);//详细装货地
        endAddress = requireActivity().findViewById(R.id.end_address);
        editEndAddress = requireActivity().findViewById(R.id.edit_address1);//详细卸货地
        all = requireActivity().findViewById(R.id.all);
        portion = requireActivity().findViewById(R.id.portion);
        carmodel = requireActivity().findViewById(R.id.carmodel);
        carlenght = requireActivity().findViewById(R.id.carlenght);
        edWeightStart =  requireActivity().findViewById(R.id.ed_weight_start);
        edWeightEnd = requireActivity().findViewById(R.id.ed_weight_end);
        edVolumeStart =  requireActivity().findViewById(R.id.ed_weight_start1);
        edVolumeEnd = requireActivity().findViewById(R.id.ed_weight_end1);
        thisDay = requireActivity().findViewById(R.id.this_day);
        tomorrowDay = requireActivity().findViewById(R.id.tomorrow_day);
        zhuang = requireActivity().findViewById(R.id.zhuang);
        xie = requireActivity().findViewById(R.id.xie);
        editorDetail = requireActivity().findViewById(R.id.id_editor_detail);
        send = this.getView().findViewById(R.id.send);
        start_show = this.getView().findViewById(R.id.start_show);
        end_show = this.getView().findViewById(R.id.end_show);
        type = this.getView().findViewById(R.id.type);
        carlenghtshow = this.getView().findViewById(R.id.carlenghtshow);
        carmodelshow = this.getView().findViewById(R.id.carmodelshow);
        startAddress.setOnClickListener(this);
        end_show.setOnClickListener(this);
        type.setOnClickListener(this);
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
        editorDetail.setOnClickListener(this);
        send.setOnClickListener(this);
        // Pull-to-refresh only re-fetches the profile; it leaves the form contents untouched.
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
    }

    @Override
    public void onSuccess(FindUserBean info) {
        swipeRefreshLayout.setRefreshing(false);
        this.findUserBean = info;
    }

    @Override
    public void onError(Throwable mg) {
        // Stops the spinner and shows a short toast. findUserBean keeps whatever it held before,
        // so a failed first load leaves send inactive.
        swipeRefreshLayout.setRefreshing(false);
        T.showShort(requireActivity().getApplicationContext(),"加载失败");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        // One dispatcher serves every registered view. Clicks on end_show, type, the address,
        // weight and volume boxes, zhuang, xie and the detail editor match no case, so nothing
        // happens here for them.
        switch (v.getId()){
            case R.id.start_address://装货
                KeybordUtil.closeKeybord(getActivity());
                // The bundled addressCityAddAll.json is read and parsed again on every tap, and
                // the result replaces citysBean.
                citysBean = JSON.parseObject(StrUtils.getJson("addressCityAddAll.json", getActivity()), CitysBean.class);
                CitySelectUtils citySelectUtils = new CitySelectUtils(getActivity(), citysBean);
                citySelectUtils.setCityCallBack(new CitySelectUtils.CityCallBack() {
                    @Override
                    public void city(String province, String city, String districts) {
                        // A district of "全部" means the whole city was chosen, so the stored value
                        // stops at province/city. Otherwise three parts are joined: province P,
                        // city C and district D give "P/C/D", while the label shows "C  D".
                        if (districts.equals("全部")) {
                            startoffShow = province + "/" + city;
                            start_show.setText(province + "  " + city);
                        } else {
                            startoffShow = province + "/" + city + "/" + districts;
                            start_show.setText(city + "  " + districts);
                        }

                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.end_address://卸货
                KeybordUtil.closeKeybord(getActivity());
                citysBean = JSON.parseObject(StrUtils.getJson("addressCityAddAll.json", getActivity()), CitysBean.class);
                CitySelectUtils citySelectUtils2 = new CitySelectUtils(getActivity(), citysBean);
                citySelectUtils2.setCityCallBack(new CitySelectUtils.CityCallBack() {
                    @Override
                    public void city(String province, String city, String districts) {
                        // The destination accepts broader picks than the start. "全国" stores an
                        // empty string, "全部" at city level stores the province alone, and "全部" at
                        // district level stores "P/C".
                        if (province.equals("全国")) {
                            destinationShow = "";
                            end_show.setText("全国");
                        } else if (city.equals("全部")) {
                            destinationShow = province;
                            end_show.setText(province);
                        } else if (districts.equals("全部")) {
                            destinationShow = province + "/" + city;
                            end_show.setText(province + "  " + city);
                        } else {
                            destinationShow = province + "/" + city + "/" + districts;
                            end_show.setText(city + "  " + districts);
                        }
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.all://整车
                // The value and both button styles change together, so the highlighted button
                // always matches the loadingType that will be sent.
                zhuangHuoValue = 1;
                all.setTextColor(requireActivity().getResources().getColor(R.color.white));
                all.setBackgroundResource(R.drawable.button_car_click);
                portion.setTextColor(requireActivity().getResources().getColor(R.color.black));
                portion.setBackgroundResource(R.drawable.button_car);
                break;
            case R.id.portion://零担
                zhuangHuoValue = 2;
                all.setTextColor(requireActivity().getResources().getColor(R.color.black));
                all.setBackgroundResource(R.drawable.button_car);
                portion.setTextColor(requireActivity().getResources().getColor(R.color.white));
                portion.setBackgroundResource(R.drawable.button_car_click);
                break;
            case R.id.carmodel://车型
                Intent carmodel = new Intent(getActivity(), CarModelActivity.class);
                // The reply comes back through onActivityResult, which matches on the result code
                // rather than on this request code.
                startActivityForResult(carmodel, AppConstant.RESULT_CARMODEL);
                break;
            case R.id.carlenght://车长
                Intent carlenghtIntent = new Intent(getActivity(), CarLengthActivity.class);
                startActivityForResult(carlenghtIntent, AppConstant.RESULT_CARLENGTH);
                break;
            case R.id.this_day://当天
                // Same paired update as the loading-type buttons, but for loadingTime.
                timeValue = 1;
                thisDay.setTextColor(requireActivity().getResources().getColor(R.color.white));
                thisDay.setBackgroundResource(R.drawable.button_car_click);
                tomorrowDay.setTextColor(requireActivity().getResources().getColor(R.color.black));
                tomorrowDay.setBackgroundResource(R.drawable.button_car);
                break;
            case R.id.tomorrow_day://明天
                timeValue = 2;
                thisDay.setTextColor(requireActivity().getResources().getColor(R.color.black));
                thisDay.setBackgroundResource(R.drawable.button_car);
                tomorrowDay.setTextColor(requireActivity().getResources().getColor(R.color.white));
                tomorrowDay.setBackgroundResource(R.drawable.button_car_click);
                break;
            case R.id.send://发布货源


                // Send is ignored until a profile with a body has loaded. A tap during the first
                // fetch, or after a failed one, therefore has no effect.
                if (findUserBean!=null&&findUserBean.getBody() != null) {
                    // String.valueOf turns the status into text whatever its declared type. A
                    // value outside the four cases matches nothing, and the tap does nothing.
                    switch (String.valueOf(findUserBean.getBody().getIsRealName())) {
                        case "-2"://未实名，提示去认证
                            new CustomDialog(getActivity()).setTitle("提示")
                                    .setMessage("确认跳转到实名认证吗？")
                                    .setCancel("取消", new CustomDialog.IOnCancelListener() {
                                        @Override
                                        public void onCancel(CustomDialog dialog) {

                                        }
                                    })
                                    .setConfirm("确认", new CustomDialog.IOnConfirmListener() {
                                        @Override
                                        public void onConfirm(CustomDialog dialog) {
                                            Intent it = new Intent(getActivity(), IdentitycardActivity.class);
                                            // Started with request code 0. When the verification
                                            // screen finishes with result code 0, onActivityResult
                                            // fetches the profile again, so the new status is
                                            // picked up.
                                            startActivityForResult(it, 0);
                                        }
                                    }).show();
                            break;
                        case "-1"://申请未通过
                            T.showShort(getActivity(),"申请未通过，请重试！");

                            return;
                        case "1"://审核通过
                            // Only the verified status reaches getSave, which still runs its own
                            // field checks before posting.
                            getSave();
                            break;
                        case "0"://审核中
                            T.showShort(getActivity(),"正在审核中...");
                            break;
                    }
                }
                break;

        }

    }



    private void getSave() {
        // Gate before posting: the start city, title, weight start and loading points must be
        // filled, and car length and model must have come back from their pickers.
        if (start_show.getText().toString().equals("") || type.getText().toString().equals("") || carLengthValue == null || carMoudleValue == null || edWeightStart.getText().toString().equals("") || zhuang.getText().toString().equals("") || xie.getText().toString().equals("")){
            Toast.makeText(getActivity(),"内容不能为空",Toast.LENGTH_SHORT).show();
        }else {
            // The order check runs only when both weight bounds are filled, and the start bound is
            // already required above, so an empty end skips it. The start must be strictly smaller
            // than the end: 5 to 5 and 8 to 5 are rejected and nothing is posted.
            if (!edWeightEnd.getText().toString().equals("")&&!edWeightStart.getText().toString().equals("")) {
                edWeightStartValue = Integer.valueOf(edWeightStart.getText().toString());
                edWeightEndValue = Integer.valueOf(edWeightEnd.getText().toString());

                if (edWeightStartValue >= edWeightEndValue) {
                    Toast.makeText(getActivity(), "请输入正确货物重量范围！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Same rule for volume, except that either bound may be empty, since neither is among
            // the required fields.
            if (!edVolumeStart.getText().toString().equals("")&&!edVolumeEnd.getText().toString().equals("")) {
                edVolumeStartValue = Integer.valueOf(edVolumeStart.getText().toString());
                edVolumeEndValue = Integer.valueOf(edVolumeEnd.getText().toString());

                if (edVolumeStartValue >= edVolumeEndValue) {
                    Toast.makeText(getActivity(), "请输入正确货物体积范围!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The unlimited choice stays visible on the label but is sent as an empty string.
            // Because the field is overwritten, a later send sees "" here, passes the null check
            // and skips this branch.
            if (carLengthValue.equals("不限车长")){
                carlenghtshow.setText("不限车长");
                carLengthValue = "";
            }
            if (carMoudleValue.equals("不限车型")){
                carmodelshow.setText("不限车型");
                carMoudleValue = "";
            }
            // The spinner stays on until onNext or onError turns it off.
            swipeRefreshLayout.setRefreshing(true);
            // Every value goes as a string. Empty text boxes are sent as "" rather than left out,
            // and only the title, addresses and remarks are trimmed.
            Map<String, String> map = new HashMap<>();
            map.put("title", type.getText().toString().trim()); //标题
            map.put("startAddress", startoffShow); //起始地
            map.put("endAddress", destinationShow);//目的地
            map.put("weightStart", edWeightStart.getText().toString()); //重量开始
            map.put("weightEnd", edWeightEnd.getText().toString()); //重量结束
            map.put("volumeStart", edVolumeStart.getText().toString()); //体积开始
            map.put("volumeEnd", edVolumeEnd.getText().toString()); //体积结束
            map.put("loadingType", zhuangHuoValue + ""); //装货类型
            map.put("pretendNumber", zhuang.getText().toString()); //装货点
            map.put("dischargeNumber", xie.getText().toString()); //卸货点
            map.put("pretendDescribe", editAddress.getText().toString().trim()); //装货点详解
            map.put("dpretendDescribe", editEndAddress.getText().toString().trim()); //卸货点详解
            map.put("vehicleLength", carLengthValue); //车辆长度
            map.put("vehicleModel", carMoudleValue); //车辆型号
            map.put("loadingTime", timeValue + ""); //装货时间
            map.put("remarks", editorDetail.getText().toString().trim()); //备注
            // The request runs on the io scheduler and its result is observed on the main thread,
            // where the spinner and toasts are updated.
            NetWorkManager.getRequest1().save(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SimpleBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(SimpleBean info) {
                            swipeRefreshLayout.setRefreshing(false);
                            // An error code of "1" counts as success: the host is cast to
                            // MainActivity and asked to reload its fragments. Any other code shows
                            // the server's own message.
                            if (info.getErrorCode().equals("1")){
                                Toast.makeText(getActivity(),"发布成功",Toast.LENGTH_SHORT).show();
                                MainActivity activity = (MainActivity) getActivity();
                                if (activity!=null){
                                    activity.reLoadFragView();
                                }
                            }else {
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(getActivity(),info.getMsg(),Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                            swipeRefreshLayout.setRefreshing(false);
                            // A network or parsing failure ends here; the form keeps its contents
                            // so the user can send again.
                            Toast.makeText(getActivity(),"发布失败",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {


                        }


                    });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on resultCode, so the pickers must finish with RESULT_CARLENGTH or
        // RESULT_CARMODEL as their result code. Neither constant can be 0, because a duplicate
        // case label would not compile.
        switch (resultCode) {
            case 0:
                // 0 equals Activity.RESULT_CANCELED, so any child that returns it, including the
                // verification screen, triggers a fresh profile load.
                useinfoContract.getFindUser();
                break;
            case AppConstant.RESULT_CARLENGTH://车长
                if (data != null) {
                    // Arrays.toString wraps the picked items in brackets, so {"4.2","6.8"} becomes
                    // "[4.2, 6.8]". substring then drops the first and last characters, leaving
                    // "4.2, 6.8" for both the label and the request.
                    String carlenght = Arrays.toString(data.getExtras().getStringArray("INTENT_CAR_LENGTH"));
                    carlenghtshow.setText(carlenght.substring(1, carlenght.length() - 1));
                    carLengthValue = carlenght.substring(1, carlenght.length() - 1);
                }
                break;
            case AppConstant.RESULT_CARMODEL://车型
                if (data != null) {
                    // Same bracket stripping as for length: the model list is joined with ", " and
                    // stored for display and sending.
                    String carmodel = Arrays.toString(data.getExtras().getStringArray("INTENT_CAR_MODEL"));
                    carmodelshow.setText(carmodel.substring(1, carmodel.length() - 1));
                    carMoudleValue = carmodel.substring(1, carmodel.length() - 1);
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        // clear disposes any pending save so its callbacks no longer run. The presenter is
        // released next, before the base fragment tears down.
        disposables.clear();
        useinfoContract.onDestroy();
        super.onDestroy();
    }

}
