package com.norvolin.android.mapnotes.util;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Utility functions to perform network information.
 * 
 *
 */
public final class NetworkUtil {
	
	public static boolean isNetworkConnected( Context context ) {
		// Utility to check network connection

		ConnectivityManager connMgr = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// No active network, for example in airplane mode, counts as not connected.
		if ( connMgr.getActiveNetworkInfo() != null )
			return connMgr.getActiveNetworkInfo().isConnected();
		return false;
	}

}
