/*
 * Builds VerdeActivity through its full Robolectric start-up and checks three things: the main
 * layout is inflated, the title comes from the app name string, and getActivity() returns this
 * very instance.
 */
package com.drarovex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.drarovex.humblebundle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerdeActivityTest {

    @Test
    public void startsWithItsLayoutAndHandsItselfToTheProxies() {
        VerdeActivity activity = Robolectric.buildActivity(VerdeActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.rootOfAllEvil));
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        assertSame(activity, VerdeActivity.getActivity());
    }
}
