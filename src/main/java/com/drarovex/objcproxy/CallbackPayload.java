/*
 * Holds the arguments and renders them as JSON array text on each toString: 1 and 2 give [1,2],
 * and no arguments give [].
 */
package com.drarovex.objcproxy;

import java.util.Arrays;

import org.json.JSONArray;

/**
 * The arguments of a selector, sent to the native side as JSON array text.
 */
public class CallbackPayload {
    private final Object[] args;

    public CallbackPayload(Object... args) {
        this.args = args;
    }

    @Override
    public String toString() {
        return new JSONArray(Arrays.asList(args)).toString();
    }
}
