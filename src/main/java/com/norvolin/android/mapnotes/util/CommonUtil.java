package com.norvolin.android.mapnotes.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Map notes helpers: error messages, timestamps and text trimming.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /**
     * Shows an error message: a dialog over a running Activity, otherwise a long toast (the map
     * view passes the Application context, which cannot hold a dialog).
     */
    public static void showError(Context context, String message) {
        // A finishing Activity gets the toast instead, because its window is closing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the current GMT time in the pattern, for the gmt_* columns.
     */
    public static String gmtNow(String pattern) {
        // Locale.US keeps digits ASCII on any device language, so gmtToLocal, which also uses
        // Locale.US, can parse the stored text back.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /**
     * Returns the current local time in the pattern, for file names.
     */
    public static String localNow(String pattern) {
        // This uses the device's default time zone. No GMT is set here.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * Turns a GMT time written in the pattern into the same pattern in the local time zone; null
     * gives "", and text that does not parse is returned as it is.
     */
    public static String gmtToLocal(String gmtText, String pattern) {
        if (gmtText == null) {
            return "";
        }
        // The text is parsed as GMT, then formatted by a second format left in the default zone.
        // For example, "2020/01/01 00:00:00" becomes "2020/01/01 09:00:00" in a GMT+9 zone.
        SimpleDateFormat gmt = new SimpleDateFormat(pattern, Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return new SimpleDateFormat(pattern, Locale.US).format(gmt.parse(gmtText));
        } catch (ParseException e) {
            // Text that does not parse is shown as stored rather than lost.
            return gmtText;
        }
    }

    /**
     * Strips the given characters from both ends of the text; null gives null.
     */
    public static String strip(String text, String stripChars) {
        if (text == null) {
            return null;
        }
        // For example, strip("--a-b--", "-") gives "a-b", and a text made only of strip characters
        // gives "".
        int start = 0;
        int end = text.length();
        while (start < end && stripChars.indexOf(text.charAt(start)) >= 0) {
            start++;
        }
        // The end > start test stops this loop at the first loop's position, so a fully stripped
        // text gives an empty substring.
        while (end > start && stripChars.indexOf(text.charAt(end - 1)) >= 0) {
            end--;
        }
        return text.substring(start, end);
    }
}
