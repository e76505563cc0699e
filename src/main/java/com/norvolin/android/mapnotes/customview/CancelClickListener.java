/*
 * Runs the Cancel button's action for a YesNoCancelDialog, reading the dialog's cancel listener at
 * click time, so the listener it calls is whichever one is set then.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    
    private YesNoCancelDialog dialog = null;
    
    CancelClickListener(YesNoCancelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // With no cancel listener set, the click just dismisses the dialog.
        if(dialog.cancelListener != null) {
            dialog.cancelListener.onClick(dialog, 0);
        }
        else {
            dialog.dismiss();
        }
    }
}
