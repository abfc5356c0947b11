/*
 * Applies a system UI visibility value to the activity's content view on the UI thread, where view
 * changes must be made. invokeMethod parses the argument as an integer and posts a
 * FullScreenRunner that calls setSystemUiVisibility by reflection.
 */
package com.drarovex.ui;

import android.util.Log;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.objcproxy.ObjCProxy;

import java.lang.reflect.Method;

public class FullScreen implements ObjCProxy {
    private static String TAG = "FullScreen";

    public String invokeMethod(String methodname, String arg) {

        // arg must be a decimal integer, or parseInt throws NumberFormatException on the caller's
        // thread before anything is posted; methodname is ignored.
        FullScreenRunner runner = new FullScreenRunner(Integer.parseInt(arg));
        VerdeActivity.getActivity().runOnUiThread(runner);

        return null;
    }

    public native String performSelector(String selectorName, String argData, boolean sync);

    private class FullScreenRunner implements Runnable
    {
        private int value;

        public FullScreenRunner(int argValue)
        {
            value = argValue;
        }

        @Override
        public void run() {

            try {
                android.view.Window window = VerdeActivity.getActivity().getWindow();
                android.view.View content = window.getDecorView().findViewById(android.R.id.content);

                // Looked up by reflection since older devices lack setSystemUiVisibility
                Method method = android.view.View.class.getDeclaredMethod("setSystemUiVisibility", int.class);
                method.invoke(content, value);

                Log.v(TAG,"Set full screen to " + value);

            } catch(Exception e) {
                // Any failure, including one thrown by the invoked method itself, is logged this
                // way and otherwise ignored.
                Log.v(TAG,"Device does not support full screen");
            }
        }
    }
}
