/*
 * Shows a screen for renaming a note. onCreate reads the note from the intent with NoteEntityArgs,
 * shows its title as-is in the name field, and wires the OK and cancel buttons to listener classes
 * that get this activity. Unlike NoteEditActivity, it reads no action type, offers no folder
 * choice and never clears the title.
 */
package com.norvolin.android.mapnotes.note;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.NoteRepository;
import com.norvolin.android.mapnotes.data.NoteItem;

public class NoteNameEditActivity extends Activity
{
	NoteRepository noteStore = null;
	NoteItem noteEntity = null;
	EditText nameEditText = null;

    private View.OnClickListener okClickListener = new NoteNameSaveClickListener(this);
    private View.OnClickListener cancelClickListener = new NoteNameCancelClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // Below Android 8 (O), the screen is locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.note_name_edit);

	    Bundle arguments = this.getIntent().getExtras();
        // The intent extras must hold a note, because its title is read right after without a null
        // check.
        noteEntity = NoteEntityArgs.getNoteEntity(arguments);

        noteStore = new NoteRepository(this.getApplicationContext());

        TextView titleText = (TextView) findViewById(R.id.header_title_text_view);
        titleText.setText(R.string.note_name_edit_header_title);

        nameEditText = (EditText) this.findViewById(R.id.name_edit_text);
        nameEditText.setText(noteEntity.getTitle());

	    Button okBtn = (Button) findViewById(R.id.ok_button);
        okBtn.setOnClickListener(okClickListener);

        Button cancelBtn = (Button) findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(cancelClickListener);
	}
}
