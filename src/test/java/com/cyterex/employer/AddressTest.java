/*
 * Runs the address book end to end through the app's own screens against the FreightServer from
 * TestSupport. It adds a new account to server.users, logs in and goes from the profile tab to
 * MyAddressActivity. Through AddAddressActivity it then creates one address, edits it and turns on
 * its default flag, and deletes it. After each step it checks the server's rows for this owner
 * through mine() and the list's RecyclerView. Around every editor, open must come first: it takes
 * the list's pending started-for-result intent. back follows: it waits for the editor to finish
 * and passes RESULT_OK to the list, which makes the list reload.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.activity.AddAddressActivity;
import com.cyterex.employer.activity.MainActivity;
import com.cyterex.employer.activity.MyAddressActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.stream.Collectors;

import backend.FreightServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的地址 from the profile tab; add, edit and set default, delete, the list reloading after each. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * The account key in server.users and also the owner filter in mine(), so the counts cover
     * only addresses owned by this account.
     */
    private static final String PHONE = "13700000016";
    private static FreightServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.server();
    }

    @Test
    public void addEditSetDefaultDelete() {
        // Every read or write of the server's collections in this class holds the server's
        // monitor. put replaces any earlier user with the same phone, so a rerun starts from a
        // plain account.
        synchronized (server) {
            FreightServer.User user = new FreightServer.User();
            user.phone = PHONE;
            user.password = "123456";
            server.users.put(PHONE, user);
        }
        TestSupport.login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile tab's views exist only after MainActivity's fragments are inflated, so the
        // test waits for them before clicking.
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.wode) != null));
        main.findViewById(R.id.wode).performClick();
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.my_address) != null));
        main.findViewById(R.id.my_address).performClick();
        // Under Robolectric the click only records the intent. The test builds the next screen
        // itself from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyAddressActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(MyAddressActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_status_list);

        // A new address is requested with the ADDRESS_CENTER_ID "1000000" rather than a server id,
        // as the open call on the next line asserts.
        list.findViewById(R.id.btn_save_commit).performClick();
        Activity add = open(list, "1000000");
        set(add, R.id.ed_consignee_name, "赵六");
        set(add, R.id.ed_contact_number, "13711110000");
        set(add, R.id.ed_select_region, "浙江省杭州市滨江区");
        set(add, R.id.ed_tv_address, "江南大道1号");
        add.findViewById(R.id.save).performClick();
        back(list, add);
        // The address was saved without the default switch, so yesNo is "0". After the edit below
        // it becomes "1".
        assertEquals(1, mine().size());
        assertEquals("0", mine().get(0).yesNo);
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals("赵六", text(row(rows), R.id.actv_address_recipient_name));

        // The server's id is read here so each later open can check that the editor was asked for
        // this same row.
        String id = mine().get(0).id;
        row(rows).findViewById(R.id.aiv_change_address).performClick();
        Activity edit = open(list, id);
        // The editor loads its fields from the server. Waiting for the loaded name keeps the
        // setText below from being overwritten when the reply arrives.
        assertTrue(TestSupport.waitFor(() -> "赵六".equals(text(edit.getWindow().getDecorView(), R.id.ed_consignee_name))));
        set(edit, R.id.ed_consignee_name, "赵七");
        edit.findViewById(R.id.switchButton).performClick();
        edit.findViewById(R.id.save).performClick();
        back(list, edit);
        assertEquals("赵七", mine().get(0).consignee);
        assertEquals("1", mine().get(0).yesNo);
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1 && "赵七".equals(text(row(rows), R.id.actv_address_recipient_name))));

        row(rows).findViewById(R.id.aiv_change_address).performClick();
        Activity delete = open(list, id);
        assertTrue(TestSupport.waitFor(() -> "赵七".equals(text(delete.getWindow().getDecorView(), R.id.ed_consignee_name))));
        delete.findViewById(R.id.delete).performClick();
        back(list, delete);
        assertEquals(0, mine().size());
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 0));
    }

    /** The AddAddressActivity the list started for request 1 with the given ADDRESS_CENTER_ID. */
    private static Activity open(Activity list, String id) {
        // This takes the list's next started-for-result intent. If the list started nothing it is
        // null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(AddAddressActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(id, started.intent.getStringExtra("ADDRESS_CENTER_ID"));
        return Robolectric.buildActivity(AddAddressActivity.class, started.intent).setup().get();
    }

    /** Waits for the editor to finish with RESULT_OK and hands its result to the list. */
    private static void back(Activity list, Activity editor) {
        assertTrue(TestSupport.waitFor(editor::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // A new intent naming AddAddressActivity is enough for Robolectric to deliver the result
        // under the request code the list used. The result carries no data.
        shadowOf(list).receiveResult(new Intent(list, AddAddressActivity.class), Activity.RESULT_OK, null);
    }

    private static List<FreightServer.Address> mine() {
        synchronized (server) {
            return server.addresses.stream().filter(a -> PHONE.equals(a.owner)).collect(Collectors.toList());
        }
    }

    private static View row(RecyclerView rows) {
        // Robolectric does not lay views out by itself. Without this measure and layout,
        // findViewHolderForAdapterPosition(0) returns null. Laying out again on every call makes
        // the row show the adapter's current data.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void set(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
