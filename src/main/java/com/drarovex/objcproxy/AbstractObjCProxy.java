/*
 * Base for proxies whose performSelector is reached through typed wrappers, all routed through
 * ObjCProxyHelper. The perform*Selector overloads call the selector synchronously on the calling
 * thread and decode the returned string with the matching marshal method, which reads element 0 of
 * a JSON array. performAsyncSelector starts a new thread and discards the result. invokeMethod
 * instead uses reflection to call a Java method of the subclass by name.
 */
package com.drarovex.objcproxy;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractObjCProxy implements ObjCProxy {
    private static final String TAG = "AbstractObjCProxy";

    /**
     * Resolves only methods declared directly on the concrete subclass that take a single
     * JSONObject.
     */
    public String invokeMethod(String methodname, String arg) {
        return ObjCProxyHelper.invokeMethod(this, methodname, arg);
    }

    /**
     * A null payload is allowed; the helper substitutes an empty CallbackPayload, just as the
     * one-argument overloads below do.
     */
    public JSONArray performArraySelector(String methodname, CallbackPayload arg) { 
        return ObjCProxyHelper.marshalToJSONArray(ObjCProxyHelper.performSelectorWithPayload(this, methodname, arg));
    }

    public JSONObject performObjectSelector(String methodname, CallbackPayload arg) {
        return ObjCProxyHelper.marshalToJSONObject(ObjCProxyHelper.performSelectorWithPayload(this, methodname, arg));
    }

    public String performStringSelector(String methodname, CallbackPayload arg) {
        return ObjCProxyHelper.marshalToString(ObjCProxyHelper.performSelectorWithPayload(this, methodname, arg));
    }

    public boolean performBooleanSelector(String methodname, CallbackPayload arg) {
        return ObjCProxyHelper.marshalToBoolean(ObjCProxyHelper.performSelectorWithPayload(this, methodname, arg));
    }

    public int performIntSelector(String methodname, CallbackPayload arg) {
        return ObjCProxyHelper.marshalToInt(ObjCProxyHelper.performSelectorWithPayload(this, methodname, arg));
    }

    public double performDoubleSelector(String methodname, CallbackPayload arg) {
        return ObjCProxyHelper.marshalToDouble(ObjCProxyHelper.performSelectorWithPayload(this, methodname, arg));
    }

    public JSONArray performArraySelector(String methodname) { 
        return ObjCProxyHelper.marshalToJSONArray(ObjCProxyHelper.performSelectorWithPayload(this, methodname, null));
    }

    public JSONObject performObjectSelector(String methodname) {
        return ObjCProxyHelper.marshalToJSONObject(ObjCProxyHelper.performSelectorWithPayload(this, methodname, null));
    }

    public String performStringSelector(String methodname) {
        return ObjCProxyHelper.marshalToString(ObjCProxyHelper.performSelectorWithPayload(this, methodname, null));
    }

    public boolean performBooleanSelector(String methodname) {
        return ObjCProxyHelper.marshalToBoolean(ObjCProxyHelper.performSelectorWithPayload(this, methodname, null));
    }

    public int performIntSelector(String methodname) {
        return ObjCProxyHelper.marshalToInt(ObjCProxyHelper.performSelectorWithPayload(this, methodname, null));
    }

    public double performDoubleSelector(String methodname) {
        return ObjCProxyHelper.marshalToDouble(ObjCProxyHelper.performSelectorWithPayload(this, methodname, null));
    }

    /**
     * Returns the raw result string without any decoding, unlike the typed overloads.
     */
    public String performSelector(String methodname, CallbackPayload args) {
        return ObjCProxyHelper.performSelectorWithPayload(this, methodname, args);
    }

    /**
     * Even when sync is true the call runs on a new thread and this method returns at once; sync
     * is only forwarded to performSelector.
     */
    public void performAsyncSelector(String methodname, boolean sync) {
        ObjCProxyHelper.performAsyncSelectorWithPayload(this, methodname, new CallbackPayload(), sync);
    }

    public void performAsyncSelector(String methodname) {
        performAsyncSelector(methodname, true);
    }

    public void performAsyncSelector(String methodname, CallbackPayload args, boolean sync) {
        ObjCProxyHelper.performAsyncSelectorWithPayload(this, methodname, args, sync);
    }

    public String performSelector(String methodname) {
        return ObjCProxyHelper.performSelectorWithPayload(this, methodname, new CallbackPayload());
    }

    /**
     * Every other call path in this class ends here; the subclasses shown declare it native.
     */
    public abstract String performSelector(String selectorName, String argData, boolean sync);
    
}
