/*
 * Opens DetailsActivity for source 1, which the server already holds before the test runs. It
 * waits for the server's reply, then compares every text field and the driver rows with that data.
 * A second test opens the screen with no INTENT_ID and checks that the server's refusal leaves the
 * route tap without effect. Both tests log in first with TestSupport.login.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.amap.api.maps2d.MapView;
import com.cyterex.employer.activity.DetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Source details (DetailsActivity opened with INTENT_ID as OneFragment opens it), on seeded source 1. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @BeforeClass
    public static void start() throws Exception {
        // Called only for its side effect. The returned server is not read in this class.
        TestSupport.server();
    }

    @Test
    public void showsRouteCargoLinesAndCallingDrivers() {
        TestSupport.login(TestSupport.PHONE);
        // INTENT_ID is given as an int extra.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DetailsActivity.class).putExtra("INTENT_ID", 1);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // The address field is filled from the server's reply, so its first non-empty value marks
        // the moment the other fields can be read.
        assertTrue(TestSupport.waitFor(() -> text(details, R.id.address).length() > 0));
        // the map is only laid into the MapView when its onCreate is forwarded
        assertEquals(1, ((MapView) details.findViewById(R.id.route_map)).getChildCount());

        // The exact spacing is part of the expected text, for example two spaces between city and
        // district and the trailing two spaces after the car lengths.
        assertEquals("杭州市  西湖区 → 南京市  玄武区", text(details, R.id.address));
        assertEquals("日用百货厢式  5吨-8吨  20方-30方", text(details, R.id.cargo));
        assertEquals("1  6.8米, 9.6米  ", text(details, R.id.car_news));
        assertEquals("1装1卸", text(details, R.id.news));
        assertEquals("1可装\n文三路100号仓库", text(details, R.id.zhuang));
        assertEquals("江苏省/南京市/玄武区", text(details, R.id.xie));
        assertEquals("12已查看，2已联系", text(details, R.id.lianxi));
        assertEquals("轻拿轻放", text(details, R.id.remark));

        RecyclerView drivers = details.findViewById(R.id.recyclerView);
        // A tall 4000-pixel height makes the layout create a view for both driver rows, so
        // getChildCount sees both.
        drivers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        drivers.layout(0, 0, 1080, 4000);
        assertEquals(2, drivers.getChildCount());
        View first = drivers.getChildAt(0);
        assertEquals("李师傅", ((TextView) first.findViewById(R.id.pretendDescribe)).getText().toString());
        assertEquals("浙A12345  6.8米   厢式", ((TextView) first.findViewById(R.id.dpretendDescribe)).getText().toString());
        assertEquals("拨入时间  2025-06-01 10:02:00", ((TextView) first.findViewById(R.id.time)).getText().toString());
        assertEquals("王师傅", ((TextView) drivers.getChildAt(1).findViewById(R.id.pretendDescribe)).getText().toString());
    }

    @Test
    public void routeTapWithoutDetailsDoesNothing() {
        TestSupport.login(TestSupport.PHONE);
        // no source id: the server answers 货源不存在 and the route text stays empty
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> "货源不存在".equals(ShadowToast.getTextOfLatestToast())));
        details.findViewById(R.id.location).performClick();
        // null means the tap started no activity.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
