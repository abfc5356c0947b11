/*
 * Checks the typed selector calls of AbstractObjCProxy and the reply decoding of ObjCProxyHelper.
 * Each performXSelector sends the CallbackPayload text to performSelector and turns the reply
 * string into an array, object, string, boolean, int or double, with a default whenever the reply
 * is null or malformed. It also checks that async selectors run off the caller's thread with their
 * sync flag untouched, and that invokeMethod reaches a public method of the proxy by name.
 */
package com.drarovex.objcproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.media.MediaScanner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjCProxyHelperTest {

    /** A proxy with a method of its own for invokeMethod to reach. */
    public static class Echo extends AbstractObjCProxy {
        /**
         * Reached by invokeMethod("echo", ...) through its name. The argument string arrives
         * parsed as a JSONObject, or as null when it was null.
         */
        public String echo(JSONObject arg) {
            return arg == null ? "no argument" : arg.toString();
        }

        @Override
        public String performSelector(String selectorName, String argData, boolean sync) {
            return null;
        }
    }

    @Test
    public void typedSelectorsDecodeWhatTheNativeSideEchoes() {
        // Building the activity loads VerdeActivity and with it the native library. Per these
        // assertions, that library answers MediaScanner's selectors by echoing the payload back.
        Robolectric.buildActivity(VerdeActivity.class).setup();
        MediaScanner proxy = new MediaScanner();

        assertEquals("[1]", proxy.performSelector("s:", new CallbackPayload(1)));
        // With no payload, the selector is sent an empty array.
        assertEquals("[]", proxy.performSelector("s:"));
        assertEquals("[1,2]", proxy.performArraySelector("s:", new CallbackPayload(1, 2)).toString());
        // An array reply cannot become a JSONObject, so the object form falls back to an empty
        // object.
        assertEquals(0, proxy.performObjectSelector("s:", new CallbackPayload(1)).length());
        assertEquals("abc", proxy.performStringSelector("s:", new CallbackPayload("abc")));
        // No payload echoes [], which decodes to the default empty string.
        assertEquals("", proxy.performStringSelector("s:"));
        assertTrue(proxy.performBooleanSelector("s:", new CallbackPayload(true)));
        assertEquals(7, proxy.performIntSelector("s:", new CallbackPayload(7)));
        assertEquals(2.5, proxy.performDoubleSelector("s:", new CallbackPayload(2.5)), 0);
    }

    @Test
    public void marshalGivesDefaultsOnNullOrMalformedReplies() {
        // null, unparsable text and an empty array all fall back to the same defaults: empty
        // array, empty object, empty string, false, 0 and 0.0.
        for (String reply : new String[] {null, "not json", "[]"}) {
            assertEquals(0, ObjCProxyHelper.marshalToJSONArray(reply).length());
            assertEquals(0, ObjCProxyHelper.marshalToJSONObject(reply).length());
            assertEquals("", ObjCProxyHelper.marshalToString(reply));
            assertFalse(ObjCProxyHelper.marshalToBoolean(reply));
            assertEquals(0, ObjCProxyHelper.marshalToInt(reply));
            assertEquals(0.0, ObjCProxyHelper.marshalToDouble(reply), 0);
        }
        // A numeric first element decodes as a boolean: [2] gives true and [0] gives false.
        assertTrue(ObjCProxyHelper.marshalToBoolean("[2]"));
        assertFalse(ObjCProxyHelper.marshalToBoolean("[0]"));
    }

    @Test
    public void asyncSelectorRunsOnAnotherThreadWithSyncUnchanged() throws InterruptedException {
        Thread caller = Thread.currentThread();
        // One count per async call. The ten-second await makes a lost call fail the test instead
        // of hanging it.
        CountDownLatch done = new CountDownLatch(2);
        // A thread-safe list, since the calls arrive off the test thread and may overlap.
        List<String> calls = new CopyOnWriteArrayList<>();
        AbstractObjCProxy proxy = new AbstractObjCProxy() {
            @Override
            public String performSelector(String selectorName, String argData, boolean sync) {
                // The last field records whether the call ran on a thread other than the caller's.
                calls.add(selectorName + " " + argData + " " + sync + " " + (Thread.currentThread() != caller));
                done.countDown();
                return null;
            }
        };

        proxy.performAsyncSelector("a:", false);
        proxy.performAsyncSelector("b:", new CallbackPayload(3), true);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Compared as sets because the two async calls may finish in either order. The sync flag
        // passes through unchanged, and an omitted payload becomes [].
        assertEquals(new HashSet<>(Arrays.asList("a: [] false true", "b: [3] true true")), new HashSet<>(calls));
    }

    @Test
    public void invokeMethodCallsTheCalleesOwnMethodOrThrowsUnchecked() {
        Echo echo = new Echo();

        assertEquals("{\"a\":1}", echo.invokeMethod("echo", "{\"a\":1}"));
        assertEquals("no argument", echo.invokeMethod("echo", null));
        // Both an unknown method name and an argument that is not JSON are expected to surface as
        // unchecked RuntimeExceptions.
        assertThrows(RuntimeException.class, () -> echo.invokeMethod("missing", "{}"));
        assertThrows(RuntimeException.class, () -> echo.invokeMethod("echo", "not json"));
    }
}
