/*
 * Keeps track of the map objects a route drawing adds, so they can be cleared and framed later.
 * mAMap, startPoint and endPoint are never assigned here, so they must be set before any add or
 * zoom call. addStartAndEndMarker, addStationMarker and addPolyLine put objects on mAMap and
 * record them. removeFromMap takes only those recorded objects off again, and zoomToSpan frames
 * the endpoints plus every recorded line point. The drive icon, walk colour and route width are
 * style values offered to subclasses.
 */
package com.cyterex.employer.route;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.cyterex.employer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the route overlays: the start and end markers, the step markers and the lines it adds to
 * mAMap, which removeFromMap takes off again.
 */
public class RouteOverlay {

    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    protected boolean nodeIconVisible = true;
    private List<Marker> stationMarkers = new ArrayList<Marker>();
    private List<Polyline> allPolyLines = new ArrayList<Polyline>();

    public RouteOverlay(Context context) {
    }

    /**
     * Removes the markers and lines added through this class. TruckRouteOverlay's own waypoint
     * markers stay.
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            // Nulling the field makes a second removeFromMap call skip this marker instead of
            // removing it twice.
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        // The lists are emptied after removal, so a later removeFromMap or zoomToSpan never
        // touches objects already off the map.
        stationMarkers.clear();
        allPolyLines.clear();
    }

    /**
     * Moves the camera so that the start, the end and every point of the lines are in view.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // The endpoints are included first, so the view frames them even when no polyline has been
        // recorded.
        builder.include(startPoint);
        builder.include(endPoint);
        for (Polyline line : allPolyLines) {
            for (LatLng point : line.getPoints()) {
                builder.include(point);
            }
        }
        // The 50 is the padding in pixels kept between the bounds and the map edges.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    protected void addStartAndEndMarker() {
        // The returned markers are kept in fields so that removeFromMap can reach them later.
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_start)).title("起点"));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)).title("终点"));
    }

    protected void addStationMarker(MarkerOptions options) {
        Marker marker = mAMap.addMarker(options);
        // Only non-null results are recorded, so the loops in removeFromMap and zoomToSpan never
        // meet a null entry.
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        Polyline polyline = mAMap.addPolyline(options);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    protected BitmapDescriptor getDriveBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.amap_car);
    }

    protected int getWalkColor() {
        return Color.parseColor("#6DB74D");
    }

    protected float getRouteWidth() {
        return 18f;
    }
}
