/*
 * Loading the class loads the native library, and each onCreate stores that instance in a static
 * field before setting the main layout. As a result, getActivity() gives null until the first
 * onCreate runs and gives the latest created instance after that.
 */
package com.drarovex.activity;

import android.app.Activity;
import android.os.Bundle;

import com.drarovex.humblebundle.R;

/**
 * The launcher activity. It hands itself to the proxies through getActivity().
 */
public class VerdeActivity extends Activity {
    private static VerdeActivity activity;

    static {
        // The native app, which implements the proxies' performSelector.
        System.loadLibrary("verde");
    }

    public static VerdeActivity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.main);
    }
}
