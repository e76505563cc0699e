/*
 * Closes the note edit screen without calling setResult, so the caller gets RESULT_CANCELED and
 * its onActivityResult does not save.
 */
package com.norvolin.android.mapnotes.note;

import android.view.View;

/**
 * キャンセル時に画面を閉じる
 *
 **/
final class CancelClickListener implements View.OnClickListener
{
    private NoteEditActivity activity;

    CancelClickListener( NoteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
