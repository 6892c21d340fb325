/*
 * Robolectric tests of the Dailer keypad. press clicks buttons by their label, and assertShown
 * checks that the number field and the call button (button13) are shown or hidden together and
 * what the field holds. The tests cover appending keys, deleting down to a hidden field, the call
 * intent with and without CALL_PHONE, and the toolbar title with its Up link.
 */
package com.example.aravindreddy.contacts;

import static android.Manifest.permission.CALL_PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DailerTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up screen with an
     * empty field.
     */
    Dailer dailer = Robolectric.buildActivity(Dailer.class).setup().get();
    EditText num = dailer.findViewById(R.id.num);
    View call = dailer.findViewById(R.id.button13);

    /** Clicks the keypad buttons with these labels, in order. */
    void press(String... labels) {
        for (String label : labels) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches any view whose text contains the label, ignoring case. The
            // exact-text check below keeps only buttons labelled exactly so.
            dailer.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
                    view.performClick();
                }
            }
        }
    }

    void assertShown(int visibility, String number) {
        assertEquals(visibility, num.getVisibility());
        assertEquals(visibility, call.getVisibility());
        assertEquals(number, num.getText().toString());
    }

    @Test
    public void keysShowTheFieldAndAppend() {
        assertShown(View.GONE, "");
        press("1");
        assertShown(View.VISIBLE, "1");
        press("2", "3", "4", "5", "6", "7", "8", "9", "0", "*", "#");
        assertShown(View.VISIBLE, "1234567890*#");
    }

    @Test
    public void deleteRemovesTheLastCharacterThenHides() {
        press("1", "2", "Delete");
        assertShown(View.VISIBLE, "1");
        press("Delete");
        assertShown(View.VISIBLE, "");
        // A Delete on an already empty field hides both the field and the call button, so hiding
        // takes one extra press.
        press("Delete");
        assertShown(View.GONE, "");
    }

    @Test
    public void callDialsTheEncodedNumberOnlyWithCallPhone() {
        press("*", "1", "#");
        call.performClick();
        assertNull(shadowOf(dailer).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        call.performClick();
        Intent intent = shadowOf(dailer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        // The number is URI-encoded: # becomes %23 while * stays as it is.
        assertEquals("tel:*1%23", intent.getDataString());
    }

    @Test
    public void titleIsDialerWithUpToCallLog() {
        assertEquals("Dialer", ((Toolbar) dailer.findViewById(R.id.toolbar)).getTitle());
        assertNotEquals(0, dailer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(CallLog.class.getName(), dailer.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
