/*
 * Runs the screen-side proxies under Robolectric against a built VerdeActivity and checks what
 * each one leaves behind: the alert's title, message and buttons with the reports it sends on a
 * press, the system UI flags of the content view, and the paths passed to the media scanner. The
 * activity is rebuilt before every test so that getActivity() holds a live instance.
 * RecordingAlert collects its reports in a list rather than letting them cross to the native side.
 */
package com.drarovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.media.MediaScanner;
import com.drarovex.ui.AlertDialog;
import com.drarovex.ui.FullScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class ProxyJobsTest {
    private VerdeActivity activity;

    /** Stands in for the native side: records what the alert reports. */
    static class RecordingAlert extends AlertDialog {
        final List<String> reports = new ArrayList<>();

        @Override
        public String performSelector(String selectorName, String argData, boolean sync) {
            // Joins selector, payload and flag with spaces so that each call becomes one
            // comparable string. Returning null gives the proxy no reply.
            reports.add(selectorName + " " + argData + " " + sync);
            return null;
        }
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(VerdeActivity.class).setup().get();
    }

    @Test
    public void alertShowsItsTextAndReportsEachPress() {
        RecordingAlert alert = new RecordingAlert();
        // Each button gets a fresh show because a click closes the dialog. Pressed in this order,
        // the expected reports number negative as -1, neutral as 0 and positive as 1, not as
        // Android's own button constants.
        int[] buttons = {android.app.AlertDialog.BUTTON_NEGATIVE, android.app.AlertDialog.BUTTON_NEUTRAL,
                android.app.AlertDialog.BUTTON_POSITIVE};
        for (int button : buttons) {
            // The colon-separated fields are title, message, then the negative, neutral and
            // positive labels, as these assertions and the next test show.
            alert.invokeMethod("show", "Save?:Keep the file:No:Later:Yes");
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Save?", shadowOf(dialog).getTitle().toString());
            assertEquals("Keep the file", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            // Runs what the click left queued on the main looper, so the report and the dismissal
            // are done before the next round.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each report is the selector, the pressed button's number as a one-element array, and
        // sync set to true.
        assertEquals(Arrays.asList("dismissed: [-1] true", "dismissed: [0] true", "dismissed: [1] true"),
                alert.reports);
    }

    @Test
    public void alertLeavesOutNullButtonsAndNeedsFiveFields() {
        AlertDialog alert = new RecordingAlert();
        // The literal (null) leaves a button out: the test expects that button to exist but be
        // hidden (GONE), while "OK" still labels the positive one.
        alert.invokeMethod("show", "Saved:Done:(null):(null):OK");
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).getVisibility());
        assertEquals("OK", dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Fewer than five fields are expected to fail on array indexing; "oops" gives only one.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> alert.invokeMethod("show", "oops"));
    }

    @Test
    public void fullScreenSetsTheContentViewsSystemUiVisibility() {
        new FullScreen().invokeMethod("set", "6");
        // "6" is parsed as a decimal int and applied unchanged to the content view of the
        // activity.
        assertEquals(6, activity.findViewById(android.R.id.content).getSystemUiVisibility());

        // Text that is not a number fails in the parse with NumberFormatException.
        assertThrows(NumberFormatException.class, () -> new FullScreen().invokeMethod("set", "x"));
    }

    @Test
    public void mediaScannerHandsEveryPathOnWithAnEmptyMimeTypeAsNull() {
        // The argument is a JSON object from path to MIME type; the empty type for b.jpg is
        // expected to reach the scanner as null. Both sides are compared as sets because key order
        // in a JSON object is not fixed.
        new MediaScanner().invokeMethod("scanFiles", "{\"/sdcard/a.mp3\":\"audio/mpeg\",\"/sdcard/b.jpg\":\"\"}");

        assertEquals(new HashSet<>(Arrays.asList("/sdcard/a.mp3", "/sdcard/b.jpg")),
                ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(new HashSet<>(Arrays.asList("audio/mpeg", null)), ShadowMediaScannerConnection.getSavedMimeTypes());
    }
}
