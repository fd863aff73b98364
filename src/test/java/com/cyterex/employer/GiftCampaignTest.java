/*
 * Starts from MainActivity's first tab and taps the gift banner to reach ActivityDetailsActivity.
 * It then checks the three deposit ranges and their gifts by collecting each row's visible texts
 * in layout order. Tapping 立即参与 must finish the campaign screen, check the send radio button in
 * MainActivity and make TwoFragment the visible fragment.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.activity.ActivityDetailsActivity;
import com.cyterex.employer.activity.MainActivity;
import com.cyterex.employer.fragment.TwoFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OneFragment's gift banner opens the campaign; 立即参与 closes it and selects the publish tab. */
@RunWith(RobolectricTestRunner.class)
public class GiftCampaignTest {

    @BeforeClass
    public static void start() throws Exception {
        // Called only for its side effect. The returned server is not used here.
        TestSupport.server();
    }

    @Test
    public void showsTheRangesAndJoinsThroughThePublishTab() {
        TestSupport.login(TestSupport.PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.iv_receive_gifts) != null));
        main.findViewById(R.id.iv_receive_gifts).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), next.getComponent().getClassName());

        Activity campaign = Robolectric.buildActivity(ActivityDetailsActivity.class, next).setup().get();
        RecyclerView ranges = campaign.findViewById(R.id.rv_show);
        // The ranges come from the server, so the test waits for all three rows before laying them
        // out.
        assertTrue(TestSupport.waitFor(() -> ranges.getAdapter().getItemCount() == 3));
        // A 5000-pixel height lays out all three rows, so findViewHolderForAdapterPosition finds
        // each one.
        ranges.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        ranges.layout(0, 0, 1080, 5000);
        // Each row gives its heading first and then one text per gift. The second range's two
        // gifts show how one row lists several.
        assertEquals(Arrays.asList("支付0-999.99元定金可领取以下礼品", "保温杯"), texts(ranges.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(Arrays.asList("支付1000-4999.99元定金可领取以下礼品", "行车记录仪", "加油卡100元"), texts(ranges.findViewHolderForAdapterPosition(1).itemView));
        assertEquals(Arrays.asList("支付5000-99999元定金可领取以下礼品", "轮胎一条"), texts(ranges.findViewHolderForAdapterPosition(2).itemView));

        campaign.findViewById(R.id.tv_participate_now).performClick();
        assertTrue(campaign.isFinishing());
        // The campaign screen changes MainActivity's tab directly, and MainActivity is checked
        // without being resumed again.
        assertTrue(((RadioButton) main.findViewById(R.id.send)).isChecked());
        // The condition is true at once. The call only lets pending main-looper work, such as the
        // fragment switch, run before visibility is read.
        TestSupport.waitFor(() -> true);
        boolean shown = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Any visible TwoFragment among the manager's fragments sets shown, whatever the other
            // fragments are.
            shown |= f instanceof TwoFragment && f.isVisible();
        }
        assertTrue(shown);
    }

    /** The visible texts of a row, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view drops its whole subtree, so texts in gone or invisible children are left
        // out.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
