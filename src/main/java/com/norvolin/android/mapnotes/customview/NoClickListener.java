/*
 * Runs the No button's action for a YesNoCancelDialog: it calls the dialog's no listener with the
 * dialog and 0, or dismisses the dialog if none is set.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.View;

final class NoClickListener implements View.OnClickListener {
    
    private YesNoCancelDialog dialog = null;
    
    NoClickListener(YesNoCancelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if(dialog.noListener != null) {
            dialog.noListener.onClick(dialog, 0);
        }
        else {
            dialog.dismiss();
        }
    }
}
