/*
 * Finds the app's launcher activities through the package manager and builds and sets up each one
 * with the launcher intent. After waiting for any background load, it prints the activity's
 * action-bar title, then one line per list row with the name, number and type label separated by
 * bars.
 */
package com.example.aravindreddy.contacts;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CALL_LOG;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the host puts a few calls in its call log, grants the permissions as a user
 * would in Settings, starts each launcher activity of the manifest and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        CallLogProvider calls = CallLogProvider.register();
        // Times are relative to now: 2 h, 1 min and 1 h ago. The printed dates therefore change
        // from run to run, and the rows print as 5550111, 5550122, 5550100.
        calls.put("5550100", "Ann", System.currentTimeMillis() - 7200000, 125, 1);
        calls.put("5550111", null, System.currentTimeMillis() - 60000, 3725, 3);
        calls.put("5550122", "Bob", System.currentTimeMillis() - 3600000, 48, 2);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(READ_CALL_LOG, CALL_PHONE);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // Every launcher activity is cast to AppCompatActivity, since the title is read from
            // its support action bar.
            AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(type, launcher).setup().get();
            CallLogTest.waitForLoad();
            System.out.println("== " + info.activityInfo.name + ": " + screen.getSupportActionBar().getTitle());
            ListView list = screen.findViewById(R.id.listView);
            // Screens without a listView print only their title line.
            for (int i = 0; list != null && i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                System.out.println(CallLogTest.text(row, R.id.textView) + " | " + CallLogTest.text(row, R.id.textView2)
                        + " | " + CallLogTest.text(row, R.id.textView3));
            }
        }
    }
}
