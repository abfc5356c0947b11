/*
 * main runs the single test method through JUnitCore so that the session runs inside Robolectric,
 * prints failure traces and exits with 1 on failure. Each line splits into at most three words, so
 * argData keeps its spaces. A failing line prints its exception, and the loop goes on. The main
 * looper is idled before each print so queued click work is reflected.
 */
package com.drarovex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.objcproxy.ObjCProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * Stand-in for the phone and for the native app's calls: launches VerdeActivity under Robolectric,
 * then plays typed lines from standard input, each either
 * "<proxy class> <method> <argData>" (creates that proxy and calls invokeMethod) or
 * "press negative|neutral|positive" (clicks that button of the showing dialog),
 * and after each prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class VerdeHost {
    private static final int[] BUTTONS = {
        AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE};
    private static final String[] BUTTON_NAMES = {"negative", "neutral", "positive"};

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(VerdeHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(VerdeActivity.class).setup();
        System.out.println("started " + VerdeActivity.getActivity().getTitle());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                if (words[0].equals("press")) {
                    int which = BUTTONS[Arrays.asList(BUTTON_NAMES).indexOf(words[1])];
                    AlertDialog dialog = showingDialog();
                    if (dialog == null) {
                        throw new IllegalStateException("no dialog is showing");
                    }
                    dialog.getButton(which).performClick();
                } else {
                    ObjCProxy proxy = (ObjCProxy) Class.forName(words[0]).getDeclaredConstructor().newInstance();
                    System.out.println("reply: " + proxy.invokeMethod(words[1], words.length > 2 ? words[2] : null));
                }
            } catch (Exception e) {
                System.out.println("exception: " + e + (e.getCause() == null ? "" : " " + e.getCause()));
            }
            shadowOf(Looper.getMainLooper()).idle();
            printScreen();
        }
    }

    private static AlertDialog showingDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void printScreen() {
        AlertDialog dialog = showingDialog();
        if (dialog != null) {
            StringBuilder buttons = new StringBuilder();
            for (int i = 0; i < BUTTONS.length; i++) {
                Button button = dialog.getButton(BUTTONS[i]);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    buttons.append(' ').append(BUTTON_NAMES[i]).append('=').append(button.getText());
                }
            }
            System.out.println("dialog: title=" + shadowOf(dialog).getTitle() + " message="
                    + shadowOf(dialog).getMessage() + " buttons:" + buttons);
        }
        View content = VerdeActivity.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        System.out.println("system UI visibility: " + content.getSystemUiVisibility());
        System.out.println("media scanner: paths " + ShadowMediaScannerConnection.getSavedPaths()
                + " mime types " + ShadowMediaScannerConnection.getSavedMimeTypes());
    }
}
