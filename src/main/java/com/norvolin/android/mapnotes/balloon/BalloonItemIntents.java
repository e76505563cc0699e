package com.norvolin.android.mapnotes.balloon;

import android.os.Bundle;

import com.norvolin.android.mapnotes.balloon2.ItemTypeBundle;
import com.norvolin.android.mapnotes.data.Balloon;

/**
 * This class is to encapsulate the messages to manage balloon item which extends ItemTypeBundle
 * 
 *
 */
public final class BalloonItemIntents extends ItemTypeBundle {
	
	/**
     * Key to get entity of balloon item from Bundle object.
     */
    private static String balloonItemKey = "balloon_item_entity";
    
    /**
     * Key to get action type from Bundle object.
     */
    private static String actionTypeKey = "action_type";

    /**
     * 
     * @param args
     * Represents the Bundle object containing the balloon item.
     * @return
     * Returns the balloon item object.
     */
    public static Balloon getBalloonItem(Bundle args) {
		// Returns null when the key is absent, and the cast fails if the stored value is not a
		// Balloon.
		return (Balloon) args.getSerializable(balloonItemKey);
    }
    
    /**
     * 
     * @param args
     * Represents the Bundle object containing the action type.
     * @return
     * Returns the integer describing the action type of balloon item.
     */
    public static int getActionType(Bundle args) {
		// Returns 0 when the key is absent.
		return args.getInt(actionTypeKey);
    }
    
    /**
     * Creates a Bundle object to with balloon item and action type.
     * @param action
     * Represents the action for managing balloon item.
     * @param item
     * Represents the balloon item to manage.
     * @return
     * Returns the Bundle object which contain the given information about balloon item.
     */
    public Bundle newArguments(int action, Balloon item) {
    	Bundle args = new Bundle();
    	
    	// Tags the bundle with item type 2 before adding the action and the item.
    	putType(args, 2);
    	
    	args.putInt(actionTypeKey,  action);
    	args.putSerializable(balloonItemKey, item);
    	
    	return args;
    }

}
