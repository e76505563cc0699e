/*
 * Picks AdMob app and ad unit ids from string resources, using the debug variant when the
 * installed app is marked debuggable and the release variant otherwise.
 */
package com.norvolin.android.mapnotes.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norvolin.android.mapnotes.R;

/**
 * Utility class for handling AdMob ad unit ids, app ids.
 */
public final class AdMobConfig {

    public static String getAdmobAppId(Context context) {
        if (isDebuggable(context)) {
            return context.getString(R.string.admob_app_id_for_debug);
        } else {
            return context.getString(R.string.admob_app_id_for_release);
        }
    }

    /**
     * Each id getter re-reads the flag through isDebuggable on every call.
     */
    public static String getAdmobBottomUnitId(Context context) {
        if (isDebuggable(context)) {
            return context.getString(R.string.admob_bottom_unit_id_for_debug);
        } else {
            return context.getString(R.string.admob_bottom_unit_id_for_release);
        }
    }

    public static String getAdmobInterUnitId(Context context) {
        if (isDebuggable(context)) {
            return context.getString(R.string.admob_inter_unit_id_for_debug);
        } else {
            return context.getString(R.string.admob_inter_unit_id_for_release);
        }
    }

    /**
     * Checks FLAG_DEBUGGABLE in this package's own ApplicationInfo flags.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        PackageManager pm = context.getPackageManager();
        try {
            // If the own package is not found, debuggable stays false, so callers fall back to
            // release ids.
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // A nonzero masked value means the flag is set.
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            /* debuggable variable will remain false */
        }

        return debuggable;
    }
}
