// Stand-in for the support library's android.support.v4.content.ContextCompat (permission check only).
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        // No null check; the library throws IllegalArgumentException for a null permission.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
