/*
 * Static helpers that carry calls from a proxy to its performSelector or to its own Java methods,
 * and turn result strings into Java values. Each marshal method parses the string as JSON. On null
 * or malformed input it falls back to an empty container or a zero, false or empty value, logging
 * the bad input instead of throwing.
 */
package com.drarovex.objcproxy;

import android.util.Log;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to assist in ObjCProxy method calls.
 */
public class ObjCProxyHelper {
    private static String TAG = "ObjCProxyHelper";

    public static String invokeMethod(final ObjCProxy callee, final String methodname, final String arg) {
        /*
         * Generic method-mapping to simplify things from the ObjC side: the callee must declare
         * a method with the given name taking a single JSONObject argument, which is built from arg.
         */
        Log.v(TAG, " called from JavaProxy with methodName " + methodname);

        String retval = null;

        try {
            // getDeclaredMethod finds only methods declared on the callee's own class, not
            // inherited ones; a missing method lands in the catch and is rethrown as an unchecked
            // exception.
            Method meth = callee.getClass().getDeclaredMethod(methodname, JSONObject.class);
            // A null arg invokes the method with a null JSONObject rather than an empty one.
            JSONObject obj = null;
            if (arg != null) {
                obj = new JSONObject(arg);
            } 
            
            final Object res = meth.invoke(callee, obj);
            // A void method or a null return yields null.
            if (res != null) {
                retval = res.toString();
            }

        } catch (Exception e) {
            Log.e(TAG,"Failed method invokation due to: ", e);
            throw new RuntimeException("Failed to invoke method "+methodname +" due to exception: ", e);
        } 

        return retval;
    }

    /*
     * Performs the selector on a new thread and doesn't return a value.
     */
    public static void performAsyncSelectorWithPayload(final ObjCProxy callee, final String methodname, final CallbackPayload args, final boolean sync) {

        // Each call spawns its own thread, so successive async calls may reach the callee in any
        // order. args must not be null: args.toString() runs on the new thread, and a null fails
        // there rather than in the caller.
        Thread t = new Thread() {
            public void run() {
                callee.performSelector(methodname, args.toString(), sync);
            }
        };


        t.start();
    }

    /*
     * Performs the selector on the calling thread and returns its serialized result.
     * A null payload is sent as an empty CallbackPayload.
     */
    public static String performSelectorWithPayload(final ObjCProxy callee, final String methodname, final CallbackPayload args) {
        String ret = null;

        if (args != null) {
            // sync is always true on this path.
            ret = callee.performSelector(methodname, args.toString(), true);
        } else {
            ret = callee.performSelector(methodname, new CallbackPayload().toString(), true);
        }

        return ret;
    }

    public static JSONArray marshalToJSONArray(String preMarshalledData) {
        JSONArray retval = null;

        // null becomes an empty array, so callers that read element 0 fall into their
        // JSONException fallbacks.
        if (preMarshalledData == null) {
            retval = new JSONArray();
        } else {
            try {
                retval = new JSONArray(preMarshalledData);
            } catch (JSONException e) {
                Log.e(TAG, "Expected: JSON Array String.  Actual: "+ preMarshalledData);
                retval = new JSONArray();
            }
        }

        return retval;
    }

    public static JSONObject marshalToJSONObject(String data) {
        JSONObject retval = null;

        if (data == null) {
            retval = new JSONObject();
        } else {
            try {
                retval = new JSONObject(data);
            } catch (JSONException e) {
                Log.e(TAG, "Expected: JSON Array String.  Actual: "+ data);
                retval = new JSONObject();
            }
        }

        return retval;
    }

    public static String marshalToString(String data) {
        String retval = null;

        JSONArray payload = marshalToJSONArray(data);

        try {
            // Example: ["abc"] gives abc, while null or [] gives an empty string because element 0
            // is missing.
            retval = payload.getString(0);
        } catch (JSONException e) {
            Log.e(TAG, "Expected: JSON Array with String at element 0.  Actual: "+ data);
            retval = "";
        }

        return retval;
    }

    public static boolean marshalToBoolean(String data) {
        boolean retval = false;
        JSONArray payload = marshalToJSONArray(data);
        
        try {
    	// Example: [true] gives true. A value that getBoolean rejects falls through to the int
    	// read, so 0 gives false and any other number gives true.
    	retval = payload.getBoolean(0);
        } catch  (JSONException e) {
    	
        	try {
        		retval = (payload.getInt(0) != 0);
        	} catch (JSONException e2) {
        		// Neither read worked, so retval stays false.
        		Log.e(TAG, "Expected: JSON Array with boolean at element 0.  Actual: "+ data);
        	}
        }
        
        return retval;
    }

    public static int marshalToInt(String data) {
        // Zero is returned both for a genuine 0 and for missing or malformed data, so callers
        // cannot tell them apart.
        int retval = 0;
        
        JSONArray payload = marshalToJSONArray(data);
        
        try {
        	retval = payload.getInt(0);
        } catch (JSONException e) {
        	Log.e(TAG, "Expected: JSON Array with int at element 0.  Actual: "+ data);
        }

        return retval;
    }

    public static double marshalToDouble(String data) {
        double retval = 0.0;
        
        JSONArray payload = marshalToJSONArray(data);
        
        try {
        	retval = payload.getDouble(0);
        } catch (JSONException e) {
        	Log.e(TAG, "Expected: JSON Array with double at element 0.  Actual: "+ data);
        }

        return retval;
    }
}
