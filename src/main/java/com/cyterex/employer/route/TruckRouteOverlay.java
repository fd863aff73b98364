/*
 * Draws a truck route from a TruckPath onto a 2D AMap: start and end markers, a marker at the
 * first point of each step, optional through-point markers and the route line. addToMap gathers
 * every step's points and traffic (TMC) segments. It then draws either one line in the walk colour
 * or, in colourful mode when traffic data exists, one line for each run of consecutive segments
 * that share a status, with dotted connectors to the start and end points. Markers and lines are
 * added through helpers and fields inherited from RouteOverlay. setIsColorfulline must be called
 * before addToMap for the setting to apply.
 */
package com.cyterex.employer.route;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckStep;
import com.cyterex.employer.R;
import com.cyterex.employer.util.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 货车路线图层
 */

public class TruckRouteOverlay extends RouteOverlay {

    /**
     * Traffic segments from all steps, joined in step order. The list is rebuilt on each addToMap
     * call.
     */
    private List<TMC> tmcs;
    private TruckPath truckPath;
    /**
     * Holds every step point in route order, without the separate start and end points.
     */
    private List<LatLng> mLatLngsOfPath;
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();
    /**
     * When this is null or empty, no through-point markers are drawn.
     */
    private List<LatLonPoint> throughPointList;
    private boolean throughPointMarkerVisible = true;
    /**
     * mPolylineOptions is the single-colour line, which includes the start and end points.
     * mPolylineOptionscolor is the run currently being built in colorWayUpdate.
     */
    private PolylineOptions mPolylineOptions, mPolylineOptionscolor = null;
    /**
     * A width of zero makes addToMap return without drawing. The drawn width comes from
     * getRouteWidth(), not from this field.
     */
    private float mWidth = 25.0F;
    private boolean isColorfulline = true;

    /**
     * 设置是否按路况显示彩色路线
     *
     * @param isColorfulLine false时显示单色路线
     */
    public void setIsColorfulline(boolean isColorfulLine) {
        this.isColorfulline = isColorfulLine;
    }


    /**
     * Only converts the endpoints to map coordinates. Nothing is drawn until addToMap runs.
     */
    public TruckRouteOverlay(Context context, AMap amap, TruckPath path, LatLonPoint latLonPoint,
                             LatLonPoint latLonPoint2) {
        super(context);
        this.mAMap = amap;
        this.truckPath = path;
        startPoint = AMapServicesUtil.convertToLatLng(latLonPoint);
        endPoint = AMapServicesUtil.convertToLatLng(latLonPoint2);
    }

    /**
     * 将路线及标记添加到地图上
     */
    public void addToMap() {
        // Resetting the options before the early returns means each call starts with an empty
        // point list.
        initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            if (mWidth == 0 || truckPath == null) {
                return;
            }

            mLatLngsOfPath = new ArrayList<LatLng>();
            tmcs = new ArrayList<TMC>();
            List<TruckStep> truckSteps = truckPath.getSteps();
            // The start point goes in first and the end point last, so the single-colour line
            // joins both markers even when the step polylines begin or end elsewhere.
            mPolylineOptions.add(startPoint);
            for (TruckStep step : truckSteps) {
                List<LatLonPoint> points = step.getPolyline();
                List<TMC> tmCs = step.getTMCs();
                tmcs.addAll(tmCs);
                addTruckingStationMarkers(step, AMapServicesUtil.convertToLatLng(points.get(0)));
                for (LatLonPoint latlonpoint : points) {
                    mPolylineOptions.add(AMapServicesUtil.convertToLatLng(latlonpoint));
                    mLatLngsOfPath.add(AMapServicesUtil.convertToLatLng(latlonpoint));
                }
            }
            mPolylineOptions.add(endPoint);
            // Existing start and end markers are removed before new ones are added, so repeated
            // calls do not stack them.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            addStartAndEndMarker();
            addThroughPointMarker();

            // With colourful mode on but no traffic segments, the route falls back to the
            // single-colour line.
            if (isColorfulline && tmcs.size() > 0) {
                // 按路况分段绘制彩色路线
                colorWayUpdate(tmcs);
            } else {
                // 绘制单色路线
                showPolyline();
            }
        } catch (Throwable t) {
            // Any failure while building the route, such as a step with an empty polyline, is
            // printed and stops drawing without crashing.
            t.printStackTrace();
        }
    }

    private void addThroughPointMarker() {
        if (throughPointList == null || throughPointList.size() <= 0) {
            return;
        }
        for (int i = 0; i < throughPointList.size(); i++) {
            LatLonPoint latlonPoint = throughPointList.get(i);
            if (latlonPoint != null) {
                throughPointMarkerList.add(mAMap.addMarker(new MarkerOptions()
                        .position(new LatLng(latlonPoint.getLatitude(), latlonPoint.getLongitude()))
                        .visible(throughPointMarkerVisible).icon(getThroughPointBitDes()).title("\u9014\u7ecf\u70b9")));
            }
        }
    }

    private BitmapDescriptor getThroughPointBitDes() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.amap_through);
    }

    /**
     * Each step marker is centred on the step's first point, titled with its action and road, and
     * given the instruction as its snippet. Its visibility follows the inherited nodeIconVisible
     * flag.
     */
    private void addTruckingStationMarkers(TruckStep step, LatLng position) {
        addStationMarker(new MarkerOptions()
                .position(position)
                .title("\u65b9\u5411:" + step.getAction() + "\n\u9053\u8def:"
                        + step.getRoad()).snippet(step.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f, 0.5f).icon(getDriveBitmapDescriptor()));
    }

    private void initPolylineOptions() {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getWalkColor()).width(getRouteWidth());
    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    private void colorWayUpdate(List<TMC> tmcSection) {
        if (mAMap == null)
            return;
        if (tmcSection != null && tmcSection.size() > 0) {

            // A dotted connector runs from the start point to the first point of the first traffic
            // segment.
            addPolyLine(new PolylineOptions()
                    .add(startPoint,
                            AMapUtil.convertToLatLng(tmcSection
                                    .get(0).getPolyline().get(0))).setDottedLine(true));
            // status holds the status of the run being built. It is empty before the first
            // segment.
            String status = "";
            mPolylineOptionscolor = null;
            for (int i = 0; i < tmcSection.size(); i++) {
                TMC segment = tmcSection.get(i);
                List<LatLonPoint> segmentPolyLines = segment.getPolyline();
                // A segment with the same status extends the current run. Its index 0 is skipped
                // because it is taken to repeat the previous segment's last point.
                if (status.equals(segment.getStatus())) {
                    for (int j = 1; j < segmentPolyLines.size(); j++) {
                        mPolylineOptionscolor.add(AMapUtil
                                .convertToLatLng(segmentPolyLines.get(j)));
                    }
                } else {
                    // A new status closes the previous run, drawn in that run's colour, and starts
                    // a new run from all of this segment's points.
                    if (mPolylineOptionscolor != null) {
                        addPolyLine(mPolylineOptionscolor.color(getcolor(status)));
                    }
                    mPolylineOptionscolor = null;
                    mPolylineOptionscolor = new PolylineOptions().width(getRouteWidth());
                    status = segment.getStatus();
                    for (int j = 0; j < segmentPolyLines.size(); j++) {
                        mPolylineOptionscolor.add(AMapUtil
                                .convertToLatLng(segmentPolyLines.get(j)));
                    }
                }
                // Example: statuses A, A, B, C give runs [seg0+seg1], [seg2] and [seg3]. The last
                // run is drawn here, together with a dotted connector from seg3's last point to
                // the end point.
                if (i == tmcSection.size() - 1) {
                    if (mPolylineOptionscolor != null) {
                        addPolyLine(mPolylineOptionscolor.color(getcolor(status)));
                        addPolyLine(new PolylineOptions().add(
                                AMapUtil.convertToLatLng(segmentPolyLines
                                        .get(segmentPolyLines.size() - 1)),
                                endPoint).setDottedLine(true));
                    }
                }
            }
        }
    }

    private int getcolor(String s) {
        // The four recognised status strings map to green, yellow, red and #990033. Any other
        // status, including an empty string, keeps this blue.
        int color = Color.parseColor("#537edc");
        if (s.equals("\u7545\u901a")) {
            color = Color.GREEN;
        } else if (s.equals("\u7f13\u884c")) {
            color = Color.YELLOW;
        } else if (s.equals("\u62e5\u5835")) {
            color = Color.RED;
        } else if (s.equals("\u4e25\u91cd\u62e5\u5835")) {
            color = Color.parseColor("#990033");
        }
        return color;
    }
}
