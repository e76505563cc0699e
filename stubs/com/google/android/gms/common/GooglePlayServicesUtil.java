// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil. The
// stand-in services are always there, so the check answers 0 (available).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    /** 0 means available. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /** The dialog for a non-zero code of isGooglePlayServicesAvailable. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Never null, unlike the library's for unresolvable codes.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are unavailable (" + errorCode + ")").create();
    }
}
