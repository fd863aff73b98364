/*
 * Shows one cargo source, fetched by the id passed in the launching intent, and fills its text
 * views and a driver contact list. It also estimates the driving distance between the two ends on
 * a map. The response starts a chain of AMap calls: getFindProvide geocodes the start address, and
 * the first geocode callback asks for the end address. Once both points exist, getDistance runs
 * and onDistanceSearched prints the result. The start flag and the two LatLonPoint fields carry
 * state between these callbacks, and the CompositeDisposable collects requests so onDestroy can
 * cancel them.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.cyterex.employer.R;
import com.cyterex.employer.adapter.DriverAdapter;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.bean.FindProvideBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.AMapUtil;
import com.cyterex.employer.util.SPUtils;
import com.cyterex.employer.util.StrUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DetailsActivity extends BaseActivity implements View.OnClickListener, DistanceSearch.OnDistanceSearchListener, GeocodeSearch.OnGeocodeSearchListener {

    private TextView lianxi;
    private TextView carNews;
    private TextView cargo;
    private TextView remark;
    private TextView news;
    private TextView zhuang;
    private TextView xie;
    private ImageView img;
    private LinearLayout context;
    GeocodeSearch geocodeSearch;
    private RelativeLayout content;
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    /**
     * Source id read from the INTENT_ID extra; it is 0 when the extra is absent, and that 0 is
     * still sent as sourceId.
     */
    private int id;
    private TextView location;
    private ImageView full;
    private TextView address;
    private RecyclerView recyclerView;
    /**
     * The same list object is handed to driverAdapter, so the response appends into it and then
     * notifies the adapter.
     */
    private List<FindProvideBean.BodyBean.ContactListBean> list = new ArrayList<>();
    private DriverAdapter driverAdapter;
    private TextView dpretendDescribe;
    private TextView pretendDescribe;
    private TextView time;
    private TextView republish;
    private TextView length;
    /**
     * Route endpoints as displayed, set from the response; the geocoding chain reads the end pair
     * after the start lookup returns.
     */
    private String startaddress;
    private String endaddress;
    private String startcity;
    private String endcity;
    private AMap aMap;
    private MapView mapView;
    private ImageView tel;
    /**
     * Loading and unloading text: the describe field when it is non-empty, otherwise the full
     * slash-separated address.
     */
    private String address1;
    private String address2;
    private ImageView back;
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        initView();
        // The map view needs each Activity lifecycle call passed on to it. This call comes after
        // initView because mapView is bound there.
        mapView.onCreate(savedInstanceState);
        id = getIntent().getIntExtra("INTENT_ID", 0);
        // The adapter is attached before the request starts, so onNext only has to fill list and
        // call notifyDataSetChanged.
        driverAdapter = new DriverAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(driverAdapter);
        getFindProvide();
        // Each contact row hands back a picture URL string, which PictureActivity opens.
        driverAdapter.setOnItemClickListener(new DriverAdapter.MyOnItemClickListener() {
            @Override
            public void onItemClick(View view, String pos) {
                Intent intent = new Intent(DetailsActivity.this, PictureActivity.class);
                intent.putExtra("picurl", pos);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        length = findViewById(R.id.length);
        mapView = findViewById(R.id.route_map);
        aMap = mapView.getMap();
        location = findViewById(R.id.location);
        full = findViewById(R.id.img_full);
        back = findViewById(R.id.back);
        address = findViewById(R.id.address);
        recyclerView = findViewById(R.id.recyclerView);
        lianxi = findViewById(R.id.lianxi);
        carNews = findViewById(R.id.car_news);
        cargo = findViewById(R.id.cargo);
        remark = findViewById(R.id.remark);
        news = findViewById(R.id.news);
        zhuang = findViewById(R.id.zhuang);
        xie = findViewById(R.id.xie);
        content = findViewById(R.id.content);
        img = findViewById(R.id.img);
        context = findViewById(R.id.context);
        pretendDescribe = findViewById(R.id.pretendDescribe);
        dpretendDescribe = findViewById(R.id.dpretendDescribe);
        time = findViewById(R.id.time);
        tel = findViewById(R.id.tel);
        republish = findViewById(R.id.republic);

        location.setOnClickListener(this);
        back.setOnClickListener(this);
        full.setOnClickListener(this);
        republish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_full:
                // Tapping the full-size image hides it again.
                full.setVisibility(View.GONE);
                break;
            // Splits the displayed "start → end" text. Before the details arrive (or after they
            // fail) there is no arrow, and the tap does nothing.
            case R.id.location:
                Intent intent = new Intent(DetailsActivity.this, RouteActivity.class);
                String s = this.address.getText().toString();
                String[] split = s.split("→");
                if (split.length < 2) {
                    break;
                }
                // Everything before the first "市" becomes the city. For the text "X市  Y区 → Z市
                // W区", startcity is "X" and startaddress is "X市Y区" with all spaces removed.
                String[] split1 = split[0].split("市");
                intent.putExtra("startcity", split1[0].replace(" ", ""));
                intent.putExtra("startaddress", split[0].replace(" ", ""));

                String[] split2 = split[1].split("市");
                intent.putExtra("endaddress", split[1].replace(" ", ""));
                intent.putExtra("endcity", split2[0].replace(" ", ""));
                startActivity(intent);
                break;
            case R.id.republic:
                // The id goes out as a string extra, so an id of 12 is sent as "12".
                Intent intent1 = new Intent(DetailsActivity.this, RepostActivity.class);
                intent1.putExtra("Order_details_id", id + "");
                startActivity(intent1);
                break;
            case R.id.tel:
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                intent2.setData(Uri.parse("tel:" + SPUtils.get(this, "KEY_TEL", "")));
                startActivity(intent2);
                break;
        }
    }

    private void getSave(String Order_id) {
        NetWorkManager.getRequest1().sourceId(Order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        Toast.makeText(DetailsActivity.this, "货源再次发布成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(DetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests the source details, fills every view from the page body, stores the contact phone
     * and then starts the geocoding chain. Disposables are kept so onDestroy can cancel a request
     * still in flight.
     */
    private void getFindProvide() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("sourceId", id + "");
        NetWorkManager.getRequest1().findProvide(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindProvideBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FindProvideBean value) {
                        // An errorCode of "1" means success; any other value only shows msg. A
                        // null page shows nothing at all.
                        if (value.getErrorCode().equals("1")) {
                            FindProvideBean.BodyBean.PageBean page = value.getBody().getPage();
                            if (value.getBody().getPage() != null) {
                                String start = "";
                                String end = "";
                                // Keeps the last two slash segments, joined by two spaces:
                                // "P/Q市/R区" gives "Q市  R区". With one or two segments only the last
                                // is kept, so "Q市/R区" gives "R区".
                                String[] split1 = page.getStartAddress().split("/");
                                if (split1.length > 2) {
                                    start = split1[split1.length - 2] + "  " + split1[split1.length - 1];
                                } else {
                                    start = split1[split1.length - 1];
                                }
                                String[] split2 = page.getEndAddress().split("/");
                                if (split2.length > 2) {
                                    end = split2[split2.length - 2] + "  " + split2[split2.length - 1];
                                } else {
                                    end = split2[split2.length - 1];
                                }
                                // The weight text is title, model, two spaces, then weightStart
                                // with the ton unit, plus a range end when weightEnd is set.
                                // Starts 10 and 12 give "…  10吨-12吨".
                                StringBuilder weight = new StringBuilder();
                                StringBuilder volume = new StringBuilder();
                                weight.append(page.getTitle());
                                weight.append("");
                                weight.append(page.getVehicleModel());
                                weight.append("  ");
                                weight.append(page.getWeightStart());
                                weight.append("吨");
                                if (!StrUtils.isEmpty(page.getWeightEnd())) {
                                    weight.append("-" + page.getWeightEnd() + "吨");
                                }
                                volume.append(page.getVolumeStart());
                                volume.append("方");
                                if (!StrUtils.isEmpty(page.getVolumeEnd())) {
                                    volume.append("-" + page.getVolumeEnd() + "方");
                                }
                                String cargoType;
                                // The volume part is appended only when volumeStart is non-empty,
                                // even if volumeEnd is set.
                                if (StrUtils.isEmpty(page.getVolumeStart())) {
                                    cargoType = weight.toString();
                                } else {
                                    cargoType = weight.toString() + "  " + volume.toString();
                                }

                                // The arrow form here is what the location click handler splits
                                // on, so the two must match.
                                address.setText(start + " → " + end);

                                // The city is the text before the first "市". Without that
                                // character split returns the whole string, so the city equals the
                                // address.
                                String[] split3 = start.split("市");
                                startcity = split3[0];
                                String[] split4 = end.split("市");
                                endcity = split4[0];
                                endaddress = end;
                                startaddress = start;
                                // Starts the chain; the end address is looked up only after this
                                // start lookup calls back.
                                getAddress(startaddress, startcity);
                                lianxi.setText(page.getMaxLook().getMaxLook() + "已查看，" + page.getRecordCount().getRecordCount() + "已联系");
                                carNews.setText(page.getLoadingType() + "  " + page.getVehicleLength() + "  ");
                                cargo.setText(cargoType);
                                news.setText(page.getPretendNumber() + "装" + page.getDischargeNumber() + "卸");
                                if (page.getPretendDescribe().equals("")) {
                                    address1 = page.getStartAddress();
                                } else {
                                    address1 = page.getPretendDescribe();
                                }
                                zhuang.setText(page.getLoadingTime() + "可装\n" + address1);
                                if (page.getDpretendDescribe().equals("")) {
                                    address2 = page.getEndAddress();
                                } else {
                                    address2 = page.getDpretendDescribe();
                                }
                                xie.setText(address2);
                                remark.setText(page.getRemarks());
                                // The poster's phone is saved under KEY_TEL, where the dial action
                                // reads it.
                                SPUtils.put(DetailsActivity.this, "KEY_TEL", page.getProvideUserId().getPhone());

                                // Contacts are appended, not replaced. This works because the
                                // request runs once, from onCreate.
                                if (value.getBody().getContactList() != null) {
                                    if (value.getBody().getContactList().size() >= 0) {
                                        list.addAll(value.getBody().getContactList());
                                        driverAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(DetailsActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parse failure shows a generic message; the views keep
                        // their layout defaults.
                        Toast.makeText(DetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each call replaces the geocodeSearch field with a new instance. Both lookups report to this
     * activity through onGeocodeSearched.
     */
    public void getAddress(String startaddress, String startcity) {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery geocodeQuery = new GeocodeQuery(startaddress, startcity);
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    public void getDistance() {
        // Builds a driving-distance query with a single origin, so the result list holds one item
        // for that pair.
        DistanceSearch mDistanceSearch = new DistanceSearch(this);
        mDistanceSearch.setDistanceSearchListener(this);
        DistanceSearch.DistanceQuery mDistanceQuery = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> points = new ArrayList<>();
        points.add(mStartPoint);
        mDistanceQuery.setOrigins(points);
        mDistanceQuery.setDestination(mEndPoint);
        // The distance is read only from the first result.
        mDistanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        mDistanceSearch.calculateRouteDistanceAsyn(mDistanceQuery);
    }

    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            List<DistanceItem> results = distanceResult.getDistanceResults();
            // The distance is divided by 1000 and cast to int, which truncates: 12800 shows as 12.
            length.setText("预估距离为：" + (int) (results.get(0).getDistance() / 1000f) + "公里");
        } else {
            // Any failure shows the raw AMap error code.
            Toast.makeText(this, "错误码：" + errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True until the first geocode callback; it makes sure the end address is requested exactly
     * once.
     */
    private boolean start = true;

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int errorCode) {
        // The first result belongs to the start address; it triggers the lookup of the end address.
        if (start) {
            start = false;
            getAddress(endaddress, endcity);
        }

        // The end lookup was already triggered above, so a failed start lookup still moves the
        // chain on.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            Log.e("ttt", "走了地址转坐标回调");
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                // The camera moves to every point found, so it ends on the last successful result.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.
                        convertToLatLng(address.getLatLonPoint()), 15));
                // Points fill in the order results arrive: the first success becomes mStartPoint
                // and the next becomes mEndPoint. If the start lookup fails, the end result is
                // stored as the start and no distance is requested.
                if (mStartPoint != null) {
                    mEndPoint = new LatLonPoint(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
                } else {
                    mStartPoint = new LatLonPoint(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
                }
                Log.e("ttt", mEndPoint + ":" + mStartPoint);
                if (mEndPoint != null && mStartPoint != null) {
                    Log.e("ttt", "转坐标成功");
                    // getDistance is posted to the UI thread, and it runs only once both points
                    // are set.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("ttt", "起始" + mStartPoint + ":" + mEndPoint);
                            getDistance();
                        }
                    });

                }
            } else {
                Toast.makeText(DetailsActivity.this, "对不起，没有搜索到数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, String.valueOf(errorCode), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed and paused along with the Activity, as the map SDK requires.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's own state into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before teardown, so their callbacks cannot touch views
        // after destroy.
        disposables.clear();
        super.onDestroy();
        mapView.onDestroy();
    }
}
