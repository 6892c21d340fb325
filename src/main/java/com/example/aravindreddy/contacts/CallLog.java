/*
 * Shows the device call log, newest call first, as a list in which tapping a row dials that
 * number. onCreate sets up the toolbar and the ad banner, then showcontacts checks READ_CALL_LOG,
 * opens a cursor over every call and starts LoadLog. LoadLog reads the cursor on a worker thread
 * into selectContacts. That list is handed to a SelectContactAdapter only in onPostExecute, after
 * the loop has finished. If the permission is not granted, no query runs, no task starts and the
 * list view never gets an adapter.
 */
package com.example.aravindreddy.contacts;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CallLog extends AppCompatActivity {
    SelectContactAdapter adapter;
    /**
     * Filled by LoadLog.doInBackground and read by onPostExecute. Each showcontacts call replaces
     * it with a new empty list.
     */
    ArrayList<SelectContact> selectContacts;
    ContentResolver resolver;
    ListView listView;
    /**
     * Opened by showcontacts and read by LoadLog.
     */
    Cursor log;
    private static final int REQUEST_READ_CALLLOG = 79;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Must come after setContentView, because showcontacts looks up the list view from the
        // inflated layout.
        showcontacts();

    }
    private void showcontacts(){
        selectContacts=new ArrayList<>();
        resolver=getContentResolver();
        listView = findViewById(R.id.listView);
        //finding the cursor
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {

            // A null projection returns every column. Sorting on Calls.DATE in descending order
            // puts the most recent call first, and the loop below keeps that order.
            log = getContentResolver().query(Calls.CONTENT_URI,
                    null, null, null, Calls.DATE + " DESC");
            LoadLog loadLog = new LoadLog();
            loadLog.execute();
        }
    }
    //to load all call in a seprate thread
    class LoadLog extends AsyncTask<Void ,Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            {
                // When the provider returns no cursor, only a log line is written, and
                // onPostExecute still attaches an adapter over the empty list.
                if (log!= null) {
                    Log.e("count", "" + log.getCount());
                    // A Toast must be shown from the main thread, so it is posted with
                    // runOnUiThread. The while loop then runs zero times and the list stays empty.
                    if (log.getCount() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CallLog.this, "No calls in your  list.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    while (log.moveToNext()) {
                        //get the call info from the call cursor (log)

                        String number = log.getString(log.getColumnIndex(Calls.NUMBER));
                        String name = log.getString(log.getColumnIndex(Calls.CACHED_NAME));
                        // Calls.DATE holds milliseconds since the epoch. The code parses it to a
                        // long and formats it as day, short month name and year, then a 12-hour
                        // time with AM or PM.
                        String callDate = log.getString(log.getColumnIndex(Calls.DATE));
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                        String dateString = formatter.format(new Date(Long.parseLong(callDate)));
                        int callType = log.getInt(log.getColumnIndex(Calls.TYPE));
                        // The duration is in seconds. String.valueOf of a Double gives text such
                        // as "65.0", which the adapter parses back with Double.parseDouble.
                        Double d = log.getDouble(log.getColumnIndex(Calls.DURATION));

                        SelectContact selectContact = new SelectContact();
                        String duration = String.valueOf(d);
                        // The type code is stored as decimal text. The adapter parses it back with
                        // Integer.parseInt to choose the row label.
                        String type = String.valueOf(callType);
                        selectContact.setType(type);
                        selectContact.setDate(dateString);
                        selectContact.setDuration(duration);
                        selectContact.setNumber(number);
                        // CACHED_NAME is null when the number has no saved name.
                        if (name == null) {
                            selectContact.setName("New Number");
                        } else
                            selectContact.setName(name);

                        selectContacts.add(selectContact);

                    }
                    // The worker closes the cursor once it has read every row, so leaving the
                    // screen mid-load does not close it under this loop.
                    log.close();
                }

                    else {
                    Log.e("Cursor close 1", "----------------");
                }

                return null;
            }}

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground returns, so every row has been read by
            // this point.
            adapter=new SelectContactAdapter(selectContacts,CallLog.this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This is the SelectContact that the adapter returns for the tapped row.
                    SelectContact model = (SelectContact) parent.getItemAtPosition(position);
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:"+model.getNumber()));
                    // Without CALL_PHONE the tap does nothing, and no permission request is made.
                    if (ActivityCompat.checkSelfPermission(CallLog.this, Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        startActivity(callIntent);
                    }

                }
            });

            listView.setFastScrollEnabled(true);

        }
    }





}
