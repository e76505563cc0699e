package com.norvolin.android.mapnotes.balloon;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.data.Balloon;

/**
 * This class is defined for an activity for editing the balloon item.
 *
 */
public class BalloonItemEditActivity extends Activity {
	/**
	 * Holds the created or updated balloon item.
	 */
	Balloon balloonItem = null;
	
	/**
	 * Action type for balloon item edit action. 1 means a new item is being created.
	 */
	int actionType = 1;
	
	/**
	 * Holds the edit box to edit the content of balloon item
	 */
	EditText contentEdit = null;
	
	/**
	 * Holds the layout for text color.
	 */
    LinearLayout textColorLayout = null;

    /**
     * Holds the layout for inner color.
     */
    LinearLayout innerColorLayout = null;
    
    /**
     * Holds the layout for frame color.
     */
    LinearLayout frameColorLayout = null;
    
    /**
     * Listener to respond to event clicking text color image button.
     */
	private View.OnClickListener textColorClickListener = new TextColorClickListener(this);
	
	/**
     * Listener to respond to event clicking inner color image button.
     */
	private View.OnClickListener innerColorClickListener = new InnerColorClickListener(this);
	
	/**
     * Listener to respond to event clicking frame color image button.
     */
	private View.OnClickListener frameColorClickListener = new FrameColorClickListener(this);
	
	/**
	 * Listener to respond to event clicking ok button.
	 */
	private View.OnClickListener okClickListener = new OkClickListener(this);
	
	/**
	 * Listener to respond to event clicking cancel button.
	 */
	private View.OnClickListener cancelClickListener = new CancelClickListener(this);

	/**
	 * Initialize the activity. 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            /*
             * Lock orientation to portrait before Android 8.
             */

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The no-title feature has to be requested before setContentView, or the framework throws
        // when the window content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.balloon_item_edit);
        
        Bundle balloonItemBundle = getIntent().getExtras();
        
        // A missing action type reads as 0, which shows the edit header; only 1 selects the create
        // header.
        actionType = BalloonItemIntents.getActionType(balloonItemBundle);
        
        // The item is read from the extras; with no extras or no serialized item, the calls below
        // on balloonItem fail.
        balloonItem = BalloonItemIntents.getBalloonItem(balloonItemBundle);

		TextView headerTitleText = (TextView) findViewById(R.id.header_title_text_view);
		headerTitleText.setText( (actionType == 1) ? 
				R.string.balloon_item_header_title_create : R.string.balloon_item_header_title_edit);

		/*
		 * Create and initialize the content edit box
		 */
		contentEdit = (EditText) findViewById(R.id.content_edit_text);
		contentEdit.setText(balloonItem.getText());

		/*
		 * Get the layout for text color 
		 */
		textColorLayout = (LinearLayout) findViewById(R.id.text_color_layout);
		// The text color swatch and picker work on the balloon's fill color, the inner color on
		// its shadow color, and the frame color on its stroke color.
		textColorLayout.setBackgroundColor(balloonItem.getFillColor());
		
		/*
		 * Get the image button to select text color
		 */
		ImageView textColorImage = (ImageView) findViewById(R.id.text_color_image_view);
		textColorImage.setOnClickListener(textColorClickListener);

		/*
		 * Get the layout for inner color 
		 */
		innerColorLayout = (LinearLayout) findViewById(R.id.inner_color_layout);
		innerColorLayout.setBackgroundColor(balloonItem.getShadowColor());

		/*
		 * Get the image button to select inner color
		 */
		ImageView innerColorImage = (ImageView) findViewById(R.id.inner_color_image_view);
		innerColorImage.setOnClickListener(innerColorClickListener);

		/*
		 * Get the layout for frame color 
		 */
		frameColorLayout = (LinearLayout) findViewById(R.id.frame_color_layout);
		frameColorLayout.setBackgroundColor(balloonItem.getStrokeColor());

		/*
		 * Get the image button to select frame color
		 */
		ImageView frameColorImage = (ImageView) findViewById(R.id.frame_color_image_view);
		frameColorImage.setOnClickListener(frameColorClickListener);

		/*
		 * Get the handle of the ok and cancel button views to set click listener 
		 */
		Button okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(okClickListener);

		Button cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(cancelClickListener);
	}

}
