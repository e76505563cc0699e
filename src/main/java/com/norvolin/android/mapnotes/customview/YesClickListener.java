/*
 * Runs the Yes button's action for a YesNoCancelDialog, reading the yes listener at click time.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.View;

final class YesClickListener implements View.OnClickListener {
    
    private YesNoCancelDialog dialog = null;
    
    YesClickListener(YesNoCancelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Unlike No and Cancel, a missing yes listener leaves the dialog open.
        if(dialog.yesListener != null) {
            dialog.yesListener.onClick(dialog, 0);
        }
    }
}
