/*
 * Asks the Android media scanner to index a set of files given as a JSON object that maps each
 * file path to its MIME type. scanFiles walks the keys once to size two parallel arrays, fills
 * them on a second walk, and hands both to MediaScannerConnection with the activity as context.
 */
package com.drarovex.media;

import android.media.MediaScannerConnection;
import android.util.Log;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.objcproxy.AbstractObjCProxy;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaScanner extends AbstractObjCProxy {
	private static String TAG = "MediaScanner";
	
	public void scanFiles(JSONObject aObj) throws JSONException
	{
		int fileCount = 0;
		
		Iterator<String>iter = aObj.keys();
		while (iter.hasNext())
		{
			iter.next();
			fileCount++;
		}
		
		// Parallel arrays: entry i of mimeTypes is the type for entry i of filenames, so both must
		// be filled at the same index.
		String filenames[] = new String[fileCount];
		String mimeTypes[] = new String[fileCount];

		String fileName;
		iter = aObj.keys();
		fileCount = 0;
		while (iter.hasNext())
		{
			fileName = iter.next();
			filenames[fileCount] = fileName;
			mimeTypes[fileCount] = aObj.getString(fileName);
			Log.v(TAG, "scanFile: filename[" + fileCount + "]=" + filenames[fileCount] + " mimeType " + mimeTypes[fileCount]);
			// An empty mime type lets the scanner infer it from the file extension
			if ("".equals(mimeTypes[fileCount]))
			{
				mimeTypes[fileCount] = null;
			}
			fileCount++;
		}
		
	    MediaScannerConnection.scanFile(VerdeActivity.getActivity(),
	            filenames,
	            mimeTypes,
	            null);		
	}
	
	public native String performSelector(String selectorName, String argData, boolean sync);
}
