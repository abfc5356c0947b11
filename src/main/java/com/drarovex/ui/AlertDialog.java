/*
 * Shows an Android alert built from a colon-separated argument string and reports which button was
 * pressed through performSelector. invokeMethod splits the argument into a title, a message and
 * three button labels. It then posts an AlertDialogRunner to the UI thread, where dialogs must be
 * built. The runner builds the dialog and leaves out any button whose label is the literal text
 * (null).
 */
package com.drarovex.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.objcproxy.AbstractObjCProxy;
import com.drarovex.objcproxy.CallbackPayload;

public class AlertDialog extends AbstractObjCProxy {
    private static String TAG = "AlertDialog";

    public String invokeMethod(String methodName, String argData) {
        Log.v(TAG, " called from JavaProxy with methodName " + methodName);

        Log.v(TAG, " called from JavaProxy with methodName " + methodName + " param " + argData);

        String separator = ":";
        // argData must have at least five parts; fewer makes argValues[4] throw
        // ArrayIndexOutOfBoundsException, and a colon inside the title or message shifts every
        // later field.
        String argValues[] = argData.split(separator);

        AlertDialogRunner dialogRunner = new AlertDialogRunner(argValues[0], argValues[1], argValues[2], argValues[3], argValues[4]);
        VerdeActivity.getActivity().runOnUiThread(dialogRunner);
        // Returns before the dialog appears; the button result arrives later through the
        // dismissed: selector.
        return null;
    }

    public native String performSelector(String selectorName, String argData, boolean sync);

    private class AlertDialogRunner implements Runnable {
        String title;
        String message;
        String negativeButtonLabel;
        String neutralButtonLabel;
        String positiveButtonLabel;

        public AlertDialogRunner (String aTitle, String aMessage, String aNegativeButtonLabel, String aNeutralButtonLabel, String aPositiveButtonLabel) {
            title = aTitle;
            message = aMessage;
            negativeButtonLabel = aNegativeButtonLabel;
            neutralButtonLabel = aNeutralButtonLabel;
            positiveButtonLabel = aPositiveButtonLabel;
        }

        public void run() {
            showAlertDialog(title, message, negativeButtonLabel, neutralButtonLabel, positiveButtonLabel);
        }

        void showAlertDialog(String title, String message, String aNegativeButtonLabel, String aNeutralButtonLabel, String aPositiveButtonLabel) {
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(VerdeActivity.getActivity());  
            alert.setTitle(title);  
            alert.setMessage(message);  

            // The negative, neutral and positive buttons report -1, 0 and 1 respectively in the
            // CallbackPayload sent to dismissed:.
            if (!aNegativeButtonLabel.equals("(null)")) {
                alert.setNegativeButton(aNegativeButtonLabel, new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int whichButton) {  
                        // performSelector with a payload runs synchronously on the UI thread that
                        // handles the click.
                        AlertDialog.this.performSelector("dismissed:", new CallbackPayload(-1));
                    }  
                });  
            }

            if (!aNeutralButtonLabel.equals("(null)")) {
                alert.setNeutralButton(aNeutralButtonLabel, new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int whichButton) {  
                        AlertDialog.this.performSelector("dismissed:", new CallbackPayload(0));
                    }  
                });  
            }

            if (!aPositiveButtonLabel.equals("(null)")) {
                alert.setPositiveButton(aPositiveButtonLabel, new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int whichButton) {  
                        AlertDialog.this.performSelector("dismissed:", new CallbackPayload(1));
                    }  
                });  
            }

            // Closing the dialog without a button sends no dismissed: call, because only the
            // button listeners call performSelector.
            alert.show();
        }   
    }
}
