/*
 * Frame layout that reports the end of each touch to its hosting context, then passes every event
 * on unchanged.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class MapTouchLayout extends FrameLayout {
	private MapInteractionListener listener;

    public MapTouchLayout(Context context) {
        super(context);
        // The context must implement MapInteractionListener; otherwise construction fails with a
        // ClassCastException that names the context.
        try {
            listener = (MapInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MapInteractionListener");
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
    	switch (event.getAction()) {
    	case MotionEvent.ACTION_UP:
    		listener.onMapTouchUp();
    		break;
    	default:
    		break;
    	}
        return super.dispatchTouchEvent(event);
    }
}
