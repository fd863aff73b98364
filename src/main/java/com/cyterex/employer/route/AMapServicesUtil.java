package com.cyterex.employer.route;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.cyterex.employer.util.AMapUtil;

public class AMapServicesUtil {

    /**
     * The same conversion as AMapUtil's, under the name TruckRouteOverlay uses.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Delegates, so a change to AMapUtil's conversion applies here too.
        return AMapUtil.convertToLatLng(latLonPoint);
    }
}
