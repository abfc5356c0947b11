/*
 * Contract for objects reachable by method name or selector string.
 */
package com.drarovex.objcproxy;

public interface ObjCProxy {

	public String invokeMethod(String methodName, String argData);
	public String performSelector(String selectorName, String argData, boolean sync);
}
