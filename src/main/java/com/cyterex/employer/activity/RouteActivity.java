/*
 * Draws a truck route between two addresses passed in the intent. onCreate geocodes the start
 * address, and the first geocode callback sends the end address query. Each successful result
 * fills mStartPoint first, then mEndPoint. Once both points exist, searchRoute asks for a
 * light-truck route that avoids congestion. onTruckRouteSearched then draws the first path as an
 * overlay, replacing any earlier one. The MapView gets the activity lifecycle calls forwarded to
 * it.
 */
package com.cyterex.employer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.cyterex.employer.R;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.route.TruckRouteOverlay;

/**
 * 货车路线：先把起点、终点地址转成坐标，再规划货车路线并画在地图上
 */
public class RouteActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, RouteSearch.OnTruckRouteSearchListener {

    private ImageView back;
    private MapView mapView;
    private AMap aMap;
    private String startcity;
    private String startaddress;
    private String endcity;
    private String endaddress;
    /**
     * Filled by the first successful geocode result. Once it is non-null, the next result is taken
     * as the end point.
     */
    private LatLonPoint mStartPoint;
    /**
     * Set by the next successful result; the route search starts only when both points are set.
     */
    private LatLonPoint mEndPoint;
    private TruckRouteOverlay overlay;
    /**
     * 第一次地址转坐标回调之前为true，保证终点只查询一次
     */
    private boolean start = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        // The four extras hold the city and the street address of each end, and the city narrows
        // each geocode search.
        startcity = getIntent().getStringExtra("startcity");
        startaddress = getIntent().getStringExtra("startaddress");
        endcity = getIntent().getStringExtra("endcity");
        endaddress = getIntent().getStringExtra("endaddress");
        initView();
        // The MapView gets onCreate with the saved state before getMap is called; the lifecycle
        // methods below forward the rest.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Only the start query is sent here. The end query waits for this query's callback, so the
        // start result arrives first.
        getAddress(startaddress, startcity);
    }

    private void initView() {
        back = findViewById(R.id.back);
        mapView = findViewById(R.id.route_map);
        back.setOnClickListener(this);
    }

    public void getAddress(String address, String city) {
        // A new GeocodeSearch is made for each query and reports back to this activity's
        // onGeocodeSearched.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery geocodeQuery = new GeocodeQuery(address, city);
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    /**
     * 货车路线规划
     */
    private void searchRoute() {
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setOnTruckRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // The query uses the avoid-congestion mode, passes null as the third argument, and sets
        // the light truck size.
        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, RouteSearch.TRUCK_AVOID_CONGESTION, null, RouteSearch.TRUCK_SIZE_LIGHT);
        routeSearch.calculateTruckRouteAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int errorCode) {
        // The end query is sent on the first callback whatever its result, and the flag stops
        // later callbacks from sending it again.
        if (start) {
            start = false;
            getAddress(endaddress, endcity);
        }

        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first match in the geocode result is used.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                if (mStartPoint != null) {
                    mEndPoint = address.getLatLonPoint();
                } else {
                    mStartPoint = address.getLatLonPoint();
                }
                if (mEndPoint != null && mStartPoint != null) {
                    searchRoute();
                }
            } else {
                Toast.makeText(this, "对不起，没有搜索到数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A failed geocode shows the raw numeric error code.
            Toast.makeText(this, String.valueOf(errorCode), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
    }

    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (truckRouteRestult != null && truckRouteRestult.getPaths() != null &&
                    truckRouteRestult.getPaths().size() > 0) {
                TruckPath path = truckRouteRestult.getPaths().get(0);
                // Any earlier overlay is removed first, so repeated results do not stack on the
                // map.
                if (overlay != null) {
                    overlay.removeFromMap();
                }
                overlay = new TruckRouteOverlay(this, aMap, path, mStartPoint, mEndPoint);
                overlay.setIsColorfulline(true);
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                Toast.makeText(this, "对不起，没有搜索到数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "错误码：" + errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Resume, pause, save and destroy are passed on to the MapView in the matching activity
     * callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
