// Stand-in for the support library's android.support.v4.app.ActivityCompat (permission request only).
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /** Asks for the permissions; the answer comes back in the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23; the library answers older devices itself.
        activity.requestPermissions(permissions, requestCode);
    }
}
