package com.norvolin.android.mapnotes.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
	private static Toast toast = null;
	private static ToastHelper instance = null;
	
	private ToastHelper() {
	}
	
	private static ToastHelper getInstance() {
		if ( instance == null ) {
			synchronized(ToastHelper.class) {
				if ( instance == null ) {
					instance = new ToastHelper();
				}
			}
		}
		
		return instance;
	}
    
    public static void showToast(Context context, int resId) {
    	/*
    	 * Cancel before show to make just one toast instance to monitor when multiple requests for showing toast happen.
    	 */
		getInstance();
    	
    	// Cancelling the previous toast makes a new message replace the old one at once instead of
    	// queueing behind it.
    	if ( toast != null ) {
    		toast.cancel();
    		toast = null;
    	}
    	
    	toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    	toast.setGravity(Gravity.CENTER, 0, 0);
    	toast.show();
    	
    }

}
