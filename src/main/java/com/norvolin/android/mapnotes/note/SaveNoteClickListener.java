/*
 * Checks the entered note name and returns it to the caller. The name must be non-empty and must
 * not already exist in the note's current folder. The note is then returned with the activity's
 * action type as RESULT_OK, and the screen closes. Each failed check shows a message and leaves
 * the screen open.
 */
package com.norvolin.android.mapnotes.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.CommonUtil;
import com.norvolin.android.mapnotes.util.ToastHelper;

/**
 * 入力されたノート名を確定して画面を閉じる
 *
 **/
final class SaveNoteClickListener implements View.OnClickListener
{
    private NoteEditActivity activity;

    SaveNoteClickListener(NoteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        String inputName = activity.nameEditText.getText().toString();
        // Only a completely empty name is rejected. A name made of spaces passes this check.
        if ( inputName == null || inputName.equalsIgnoreCase("") ) {
            ToastHelper.showToast(activity, R.string.note_edit_please_input_name);
            return;
        }

        try {
            // The duplicate check uses the folder id currently on noteEntity, which
            // FolderSelectListener updates on each spinner change.
            if (activity.noteStore.existsItem(inputName, activity.noteEntity.getFolderId())) {
                ToastHelper.showToast(activity, R.string.note_edit_please_input_another_note_name);
                return;
            }
        } catch (AppException e) {
            // A lookup failure shows an error and returns nothing, so the user can try again.
            CommonUtil.showError(activity,e.getMessage(activity.getApplicationContext()));
            return;
        }

        activity.noteEntity.setTitle(inputName);
        Intent intent = new Intent();
        // The result reuses the action type received at start, in the same bundle format the map
        // screen sent.
        intent.putExtras(NoteArguments.buildArguments(activity.actionType, activity.noteEntity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
