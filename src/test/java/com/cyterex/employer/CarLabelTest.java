/*
 * Opens CarLengthActivity and CarModelActivity with plain intents, taps their grids through
 * performItemClick and reads the result code and string array each screen finishes with. A second
 * test drives LabelsAdapter and LabelAdapter directly. shown() tells whether each row is
 * highlighted by building its view and checking whether the label Button's text is white.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.cyterex.employer.activity.CarLengthActivity;
import com.cyterex.employer.activity.CarModelActivity;
import com.cyterex.employer.adapter.LabelAdapter;
import com.cyterex.employer.adapter.LabelsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car length and car model screens and the label adapters' choices. */
@RunWith(RobolectricTestRunner.class)
public class CarLabelTest {

    @Test
    public void lengthAndModelScreensReturnChosenLabels() {
        Activity length = open(CarLengthActivity.class);
        GridView grid = length.findViewById(R.id.grid_view);
        // With nothing chosen, commit only shows a toast and the screen stays open.
        length.findViewById(R.id.commit).performClick();
        assertEquals("请选择车长", ShadowToast.getTextOfLatestToast());
        assertFalse(length.isFinishing());
        // Positions 4 and 7 get checked, then position 0 clears them both.
        tap(grid, 4, 7, 0);
        // 不限车长 clears the others, and any other label clears 不限车长
        tap(grid, 7, 4, 9, 9);
        length.findViewById(R.id.commit).performClick();
        assertTrue(length.isFinishing());
        // Each screen uses its own result code: 2 for lengths, 3 for models.
        assertEquals(2, shadowOf(length).getResultCode());
        assertArrayEquals(new String[]{"4.2米", "6.8米"}, shadowOf(length).getResultIntent().getStringArrayExtra("INTENT_CAR_LENGTH"));

        Activity model = open(CarModelActivity.class);
        // Position 2 is chosen and then cleared by position 0, so only the unrestricted model
        // comes back.
        tap(model.findViewById(R.id.grid_view), 2, 0);
        model.findViewById(R.id.commit).performClick();
        assertEquals(3, shadowOf(model).getResultCode());
        assertArrayEquals(new String[]{"不限车型"}, shadowOf(model).getResultIntent().getStringArrayExtra("INTENT_CAR_MODEL"));
    }

    /** LabelsAdapter: several checked, setItem single, setClear none; LabelAdapter: one highlight, -1 none. */
    @Test
    public void labelAdapterChoices() {
        List<String> labels = Arrays.asList("a", "b", "c");
        LabelsAdapter multi = new LabelsAdapter(labels);
        // Checking 2 before 0 still gives "a", "c", so the selection comes back in position order,
        // not tap order.
        multi.setItemChecked(2, true);
        multi.setItemChecked(0, true);
        assertEquals(Arrays.asList("a", "c"), multi.getSelectedItem());
        assertEquals(Arrays.asList(true, false, true), shown(multi));
        // setItem keeps one checked label and drops the others.
        multi.setItem(1);
        assertEquals(Arrays.asList("b"), multi.getSelectedItem());
        multi.setClear();
        assertTrue(multi.getSelectedItem().isEmpty());
        assertEquals(Arrays.asList(false, false, false), shown(multi));

        LabelAdapter single = new LabelAdapter(labels);
        // changeState moves the single highlight. After 1 and then 2, only position 2 is lit.
        single.changeState(1);
        single.changeState(2);
        assertEquals(Arrays.asList(false, false, true), shown(single));
        // Returns the label at the given position.
        assertEquals("c", single.getSelectedItem(2));
        single.changeState(-1);
        assertEquals(Arrays.asList(false, false, false), shown(single));
    }

    /** Opened as TwoFragment opens it: a plain Intent for the screen. */
    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent(ApplicationProvider.getApplicationContext(), screen)).setup().get();
    }

    private static void tap(GridView grid, int... positions) {
        for (int position : positions) {
            grid.performItemClick(null, position, 0);
        }
    }

    /** Whether each row is drawn highlighted (white text on the selected background). */
    private static List<Boolean> shown(android.widget.BaseAdapter adapter) {
        // The parent only gives getView a ViewGroup to inflate rows against. The rows are never
        // attached to it.
        FrameLayout parent = new FrameLayout(ApplicationProvider.getApplicationContext());
        Boolean[] highlighted = new Boolean[adapter.getCount()];
        for (int i = 0; i < highlighted.length; i++) {
            Button label = adapter.getView(i, null, parent).findViewById(R.id.label);
            // White text is the only sign of highlighting that is read, so a change of the
            // selected colour would break this check.
            highlighted[i] = label.getCurrentTextColor() == Color.WHITE;
        }
        return Arrays.asList(highlighted);
    }
}
