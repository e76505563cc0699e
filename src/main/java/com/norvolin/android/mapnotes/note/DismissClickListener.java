/*
 * Dismisses only the dialog and leaves the activity open. finish uses it as the cancel choice of
 * its yes/no/cancel dialog.
 */
package com.norvolin.android.mapnotes.note;

import android.content.DialogInterface;

/**
 * ダイアログを閉じる
 *
 **/
final class DismissClickListener implements DialogInterface.OnClickListener
{
    private NoteMapEditActivity activity;

    DismissClickListener( NoteMapEditActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
