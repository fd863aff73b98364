/*
 * Drives the route screen in two stages. First it opens DetailsActivity on order 1 and taps
 * location, checking the RouteActivity intent and its city and address extras. It then starts that
 * intent, where geocoding fails and only a numeric error code is toasted. Second, it builds a
 * TruckPath by hand and draws it with TruckRouteOverlay, reading the overlay's private lists by
 * reflection. Colourful mode must split the line into runs by TMC status, with dotted ends, while
 * plain mode must draw a single line.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckStep;
import com.cyterex.employer.activity.DetailsActivity;
import com.cyterex.employer.activity.RouteActivity;
import com.cyterex.employer.route.TruckRouteOverlay;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @BeforeClass
    public static void server() throws Exception {
        // The returned server is not needed here; the call only has to set freight.baseUrl before
        // any activity starts.
        TestSupport.server();
    }

    @Test
    public void routeFromDetailsGeocodesAndDrawsTruckPath() {
        TestSupport.login(TestSupport.PHONE);
        Activity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("INTENT_ID", 1)).setup().get();
        // The address text contains → only once order 1 has loaded, so waiting for it prevents
        // tapping location on an empty screen.
        assertTrue(TestSupport.waitFor(() -> details.findViewById(R.id.address) != null
                && ((android.widget.TextView) details.findViewById(R.id.address)).getText().toString().contains("→")));
        details.findViewById(R.id.location).performClick();
        Intent route = shadowOf(details).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("杭州", route.getStringExtra("startcity"));
        assertEquals("南京市玄武区", route.getStringExtra("endaddress"));

        ShadowToast.reset();
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, route).setup().get();
        // AMap's geocoder cannot be reached here: the failure comes back as the error code in a toast.
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // The toast must be digits only, meaning the error code and no other message.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d+"));

        AMap map = ((MapView) activity.findViewById(R.id.route_map)).getMap();
        // step1 has two consecutive TMCs with the same status x, which must merge into one run.
        // step2 has a single TMC with status y, which starts a second run.
        TruckStep step1 = step(new LatLonPoint(30.1, 120.1), new LatLonPoint(30.2, 120.2), tmc("x", 30.1, 120.1, 30.15, 120.15), tmc("x", 30.15, 120.15, 30.2, 120.2));
        TruckStep step2 = step(new LatLonPoint(30.3, 120.3), new LatLonPoint(31.9, 118.7), tmc("y", 30.3, 120.3, 31.9, 118.7));
        TruckPath path = new TruckPath();
        path.setSteps(Arrays.asList(step1, step2));
        // The start point lies before step1's first point and the end point lies after step2's
        // last point, which produces the dotted lead-in and lead-out lines.
        TruckRouteOverlay overlay = new TruckRouteOverlay(activity, map, path, new LatLonPoint(30.0, 120.0), new LatLonPoint(32.0, 118.8));
        overlay.setIsColorfulline(true);
        overlay.addToMap();

        // The overlay's own list object is kept here, so after removeFromMap the same reference
        // can be checked for emptiness.
        List<Polyline> lines = ReflectionHelpers.getField(overlay, "allPolyLines");
        // dotted lead-in, run "x" (two TMCs merged), run "y", dotted lead-out
        assertEquals(4, lines.size());
        assertTrue(lines.get(0).isDottedLine());
        // Three points: the two x TMCs, (30.1,120.1)→(30.15,120.15) and
        // (30.15,120.15)→(30.2,120.2), share their middle point, which appears once.
        assertEquals(3, lines.get(1).getPoints().size());
        // The colour the overlay gives to status x.
        assertEquals(Color.parseColor("#537edc"), lines.get(1).getColor());
        assertFalse(lines.get(2).isDottedLine());
        assertEquals(2, lines.get(2).getPoints().size());
        assertTrue(lines.get(3).isDottedLine());
        List<Marker> stations = ReflectionHelpers.getField(overlay, "stationMarkers");
        // One station marker for each of the two steps.
        assertEquals(2, stations.size());

        overlay.removeFromMap();
        // The same list object has been emptied by removeFromMap, so a second addToMap starts from
        // nothing.
        assertTrue(lines.isEmpty());
        overlay.setIsColorfulline(false);
        overlay.addToMap();
        // one plain line: start, the four step points, end
        assertEquals(1, lines.size());
        // Six points: the start, two polyline points from each step, and the end; the TMC points
        // are not used in this mode.
        assertEquals(6, lines.get(0).getPoints().size());
    }

    private static TruckStep step(LatLonPoint from, LatLonPoint to, TMC... tmcs) {
        TruckStep step = new TruckStep();
        step.setPolyline(Arrays.asList(from, to));
        step.setTMCs(Arrays.asList(tmcs));
        return step;
    }

    private static TMC tmc(String status, double lat1, double lon1, double lat2, double lon2) {
        TMC tmc = new TMC();
        tmc.setStatus(status);
        tmc.setPolyline(Arrays.asList(new LatLonPoint(lat1, lon1), new LatLonPoint(lat2, lon2)));
        return tmc;
    }
}
