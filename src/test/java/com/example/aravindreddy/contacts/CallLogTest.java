/*
 * Robolectric tests of the CallLog screen and SelectContactAdapter. Each test fills a fresh
 * CallLogProvider, grants permissions and starts the screen through start. waitForLoad lets the
 * background load and its posted results finish before the test reads the list through its
 * adapter. assertRow checks one row: the name and its colour, the number with its duration, and
 * the type label with its date.
 */
package com.example.aravindreddy.contacts;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CALL_LOG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class CallLogTest {
    /**
     * Each test instance registers a new provider, so every test starts with an empty log.
     */
    CallLogProvider calls = CallLogProvider.register();

    /** Waits for the screen's background load, then runs what it posted to the main thread. */
    static void waitForLoad() throws Exception {
        // The serial executor runs tasks one at a time in order, so this empty task finishes only
        // after every task queued before it. Idling the main looper then runs whatever those tasks
        // posted.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<CallLog> start(String... granted) throws Exception {
        // Permissions are granted before setup so the screen already sees them while it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        ActivityController<CallLog> screen = Robolectric.buildActivity(CallLog.class).setup();
        waitForLoad();
        return screen;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void assertRow(View row, String name, int color, String number, String label) {
        assertEquals(name, text(row, R.id.textView));
        assertEquals(color, ((TextView) row.findViewById(R.id.textView)).getCurrentTextColor());
        assertEquals(number, text(row, R.id.textView2));
        assertEquals(label, text(row, R.id.textView3));
    }

    @Test
    public void listsCallsNewestFirst() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        calls.put("5550001", "Ann", 1609513500000L, 125, 1);
        calls.put("5550002", null, 1609600000000L, 3725, 3);
        calls.put("5550003", "Bob", 1609550000000L, 9, 2);
        CallLog screen = start(READ_CALL_LOG).get();

        assertEquals("Call Log", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        // Rows come newest date first. In UTC, 1609600000000 ms is 02-Jan-2021 15:06:40, shown as
        // 03:06 PM. 3725 s is 1 h 2 min 5 s, shown as 1:02:05. A missed call (type 3) with no name
        // reads New Number in red.
        assertRow(list.getAdapter().getView(0, null, list), "New Number", Color.RED, "5550002(1:02:05)",
                "Missed 02-Jan-2021 03:06 PM");
        // Under an hour, the hours read 00 and the minutes are not padded: 9 s gives 00:0:09 and
        // 125 s gives 00:2:05.
        assertRow(list.getAdapter().getView(1, null, list), "Bob", Color.BLACK, "5550003(00:0:09)",
                "Dailed 02-Jan-2021 01:13 AM");
        assertRow(list.getAdapter().getView(2, null, list), "Ann", Color.BLACK, "5550001(00:2:05)",
                "Received 01-Jan-2021 03:05 PM");
    }

    @Test
    public void emptyLogShowsToast() throws Exception {
        start(READ_CALL_LOG);
        assertEquals("No calls in your  list.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionNothingIsQueried() throws Exception {
        calls.put("5550001", "Ann", 1609513500000L, 125, 1);
        ActivityController<CallLog> screen = start();
        // Without READ_CALL_LOG the cursor stays null and no adapter is set. The screen must still
        // pause, stop and destroy without error.
        assertNull(screen.get().log);
        assertNull(((ListView) screen.get().findViewById(R.id.listView)).getAdapter());
        screen.pause().stop().destroy();
    }

    @Test
    public void stoppingWhileTheLogLoadsKeepsEveryRow() throws Exception {
        calls.put("5550001", "Ann", 1609513500000L, 125, 1);
        CountDownLatch hold = new CountDownLatch(1);
        // This blocking task occupies the serial executor. A load queued there by the screen
        // cannot start until hold is released, which happens after the screen has already stopped.
        AsyncTask.SERIAL_EXECUTOR.execute(new FutureTask<>(() -> { hold.await(); return null; }));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_CALL_LOG);
        CallLog screen = Robolectric.buildActivity(CallLog.class).setup().pause().stop().get();
        hold.countDown();
        waitForLoad();
        assertEquals(1, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
        // A load that finishes after onStop must still fill every row and leave the cursor closed.
        assertTrue(screen.log.isClosed());
    }

    @Test
    public void tapCallsTheNumberOnlyWithCallPhone() throws Exception {
        calls.put("5550001", "Ann", 1609513500000L, 125, 1);
        CallLog screen = start(READ_CALL_LOG).get();
        ListView list = screen.findViewById(R.id.listView);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550001", call.getDataString());
    }

    static SelectContact contact(String name, String number, String duration, String type) {
        SelectContact contact = new SelectContact();
        contact.setName(name);
        contact.setNumber(number);
        contact.setDuration(duration);
        contact.setType(type);
        // A fixed date makes each label just the type word followed by d.
        contact.setDate("d");
        return contact;
    }

    @Test
    public void adapterFormatsEveryDurationAndRelabelsReusedRows() {
        // Durations are seconds written as decimals: 71.0 is 1 min 11 s, and 4271.0 is 1 h 11 min
        // 11 s.
        SelectContactAdapter adapter = new SelectContactAdapter(Arrays.asList(contact("Ann", "1", "71.0", "3"),
                contact("Bob", "2", "4271.0", "1"), contact("Cy", "3", "0.0", "5")), RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, null);
        assertRow(row, "Ann", Color.RED, "1(00:1:11)", "Missed d");
        // The row passed in is rebound and returned rather than inflated anew.
        assertSame(row, adapter.getView(1, row, null));
        assertRow(row, "Bob", Color.BLACK, "2(1:11:11)", "Received d");
        // Binding Ann again turns the row red first. Cy's row then proves that an unknown type (5)
        // resets the colour to black and drops the label word.
        adapter.getView(0, row, null);
        assertRow(adapter.getView(2, row, null), "Cy", Color.BLACK, "3(00:0:00)", "d");
    }
}
