/*
 * Validates the entered text, then updates the balloon and returns it as an OK result, closing the
 * edit screen.
 */
package com.norvolin.android.mapnotes.balloon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.CommonUtil;
import com.norvolin.android.mapnotes.util.MapHolder;
import com.norvolin.android.mapnotes.util.ToastHelper;

final class OkClickListener implements View.OnClickListener {
	private BalloonItemEditActivity activity;

	OkClickListener(BalloonItemEditActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
    	String text = CommonUtil.strip(activity.contentEdit.getText().toString(), "\n");
    	
    	// Null or empty text only shows a toast; the screen stays open so the user can enter
    	// content.
    	if ( text == null || text.equalsIgnoreCase("") ) {
    		/*
    		 * Show a toast to ask for a text of balloon item 
    		 */
    		ToastHelper.showToast(activity, R.string.balloon_item_please_input_content);
    	} else {
        	/*
			 * Calculate offset
			 */
        	SupportMapFragment mapFragment = MapHolder.getInstance().getMapFragment();
			// The offset is computed from the new text before that text is stored on the balloon.
			activity.balloonItem.updateOffset(activity.getApplicationContext(), mapFragment, text);
			
    		activity.balloonItem.setText(text);
    		
    		/*
    		 * Input validation done. So set result OK with the balloon item and finish the activity.
    		 */
    		Intent forwardIntent = new Intent();
    		
    		// The bundle repeats the launch action type so the caller can tell creation from
    		// editing.
    		Bundle itemArgs = (new BalloonItemIntents()).newArguments(activity.actionType, activity.balloonItem);
    		
    		forwardIntent.putExtras(itemArgs);
    		
    		// The result is set before finish so the caller receives it.
    		activity.setResult(Activity.RESULT_OK, forwardIntent);
    		
    		activity.finish();
        	
    	}
    	
    }

}
