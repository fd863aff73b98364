package com.cyterex.employer.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

    /**
     * Turns a search-SDK point into a 2D-map point.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // latLonPoint must not be null; the coordinates are copied unchanged.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
