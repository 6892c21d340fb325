/*
 * A phone keypad screen. Each key handler appends one character to the number field, the back key
 * removes the last character, and oncall dials what was typed. The field and the call button start
 * hidden, and any key press shows them. They are hidden again only when back is pressed on an
 * already empty field. The handlers share editText2 and b1 as their only state.
 */
package com.example.aravindreddy.contacts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Dailer extends AppCompatActivity {
    /**
     * The call button, hidden until the first key press.
     */
    Button b1;
    /**
     * Holds the typed number. It is also hidden until the first key press.
     */
    EditText editText2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // getSupportActionBar is not null here, because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setTitle("Dialer");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        b1 = findViewById(R.id.button13);
        // Both views start gone, so the dialer opens showing only the keypad.
        b1.setVisibility(View.GONE);
        editText2 = findViewById(R.id.num);
        editText2.setVisibility(View.GONE);

    }

    /**
     * Every digit, star and hash handler follows this pattern: it shows the field and the button,
     * then appends one character. Inserting at the current length adds the character at the end,
     * so "12" becomes "121", and setText writes the changed text back.
     */
    public void on1click(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "1"));
    }

    public void on2click(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "2"));
    }

    public void on3click(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "3"));
    }

    public void on4click(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "4"));
    }

    public void on5click(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "5"));
    }

    public void on6click(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "6"));
    }

    public void on7click(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "7"));
    }

    public void on8click(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "8"));
    }

    public void on9click(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "9"));
    }

    public void on0click(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "0"));
    }

    /**
     * Star and hash are appended as literal characters, the same way as the digits. oncall escapes
     * them when it builds the URI.
     */
    public void onstarclick(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "*"));
    }

    public void onashclick(View view) {
        b1.setVisibility(View.VISIBLE);
        editText2.setVisibility(View.VISIBLE);
        editText2.setText(editText2.getText().insert(editText2.getText().length(), "#"));
    }

    /**
     * When the field is empty, length minus one is -1, so delete throws and the catch hides the
     * field and the button. For example, "12" becomes "1" and then "" with both views still
     * visible, and the next press hides them.
     */
    public void onbackclick(View view) {
        try {
            b1.setVisibility(View.VISIBLE);
            editText2.setVisibility(View.VISIBLE);
            editText2.setText(editText2.getText().delete(editText2.getText().length() - 1, editText2.getText().length()));
        } catch (Exception e) {
            editText2.setVisibility(View.GONE);
            b1.setVisibility(View.GONE);
        }
    }

    public void oncall(View view) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Uri.encode escapes characters that are not allowed in a URI. Digits and "*" pass through
        // unchanged, while "#" becomes "%23". An empty field gives just "tel:".
        callIntent.setData(Uri.parse("tel:" + Uri.encode(String.valueOf(editText2.getText()))));
        // Without CALL_PHONE the press does nothing, and no permission request is made.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        }
    }

}
