/*
 * Shows a screen where the user names a note and picks its folder. onCreate reads the action type
 * and note from the intent and loads the folders with a root entry prepended. It then fills the
 * spinner and the name field and attaches the listeners. The package-private fields are shared
 * with those listeners: the folder listener writes the choice into noteEntity, and the save
 * listener checks the name and returns noteEntity as the result.
 */
package com.norvolin.android.mapnotes.note;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.FolderRepository;
import com.norvolin.android.mapnotes.balloon2.NoteRepository;
import com.norvolin.android.mapnotes.customview.FolderSpinnerAdapter;
import com.norvolin.android.mapnotes.customview.FolderSpinnerRow;
import com.norvolin.android.mapnotes.data.Folder;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NoteEditActivity extends Activity
{
	NoteRepository noteStore = null;
	int actionType = 1;
	NoteItem noteEntity = null;
	EditText nameEditText = null;
	/**
	 * Folders in spinner order, root first. FolderSelectListener indexes this list by spinner
	 * position, so it must stay aligned with the spinner rows.
	 */
	ArrayList folders = new ArrayList();

	/**
	 * The listeners get this activity at construction, but they read its fields only when invoked,
	 * after onCreate has filled them.
	 */
	private AdapterView.OnItemSelectedListener folderSelectListener = new FolderSelectListener(this);
    private View.OnClickListener okClickListener = new SaveNoteClickListener(this);
    private View.OnClickListener cancelClickListener = new CancelClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // Below Android 8 (O), the screen is locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.note_edit);

	    // The launching intent must carry extras built by NoteArguments.buildArguments with a note
	    // item, because noteEntity is used right after without a null check.
	    Bundle arguments = this.getIntent().getExtras();
        actionType = NoteArguments.getActionType(arguments);
        noteEntity = NoteArguments.getNoteEntity(arguments);

        // 新規作成時はタイトルを空にする
        if ( actionType == 1 ) {
            // For action type 1, the name field always starts empty, whatever title the passed
            // note had.
            noteEntity.setTitle("");
        }

        TextView titleText = (TextView) this.findViewById(R.id.header_title_text_view);

        titleText.setText(R.string.note_edit_header_title);
        noteStore = new NoteRepository(this.getApplicationContext());

        FolderRepository store = new FolderRepository(this.getApplicationContext());
        // If the query throws, an error is shown and folders keeps its initial empty list. The
        // spinner then has no rows and no folder gets selected.
        try {
            folders = store.queryFolders(1, 1);
            Resources resources = this.getApplicationContext().getResources();
            String rootFolderName = resources.getString(R.string.root_folder_name);
            // A root entry with Folder.ROOT_FOLDER_ID and a localized name is inserted at index 0.
            Folder rootFolder = new Folder(Folder.ROOT_FOLDER_ID, null, rootFolderName);
            folders.add(0,rootFolder);
        } catch (AppException e) {
            CommonUtil.showError(this, e.getMessage(this.getApplicationContext()));
        }

        List dropItems = new ArrayList();
        for (int i = 0; i < folders.size(); i++) {
            Folder folder = (Folder) folders.get(i);
            Long id = folder.getId();
            String title = folder.getTitle();
            // ルートフォルダは0、それ以外は1
            Integer itemType = ( id == Folder.ROOT_FOLDER_ID) ? Integer.valueOf(0) : Integer.valueOf(1);
            dropItems.add(new FolderSpinnerRow(id, title, itemType));
        }

        FolderSpinnerAdapter spinnerAdapter = new FolderSpinnerAdapter(this.getApplicationContext(),
                                            R.layout.folder_spinner_item,
                                            R.layout.folder_spinner_dropdown_item,
                                            dropItems);

        Spinner spinner = (Spinner) findViewById(R.id.folder_spinner);
        spinner.setAdapter(spinnerAdapter);

        // Set to current folder
        Long currentFolderId = noteEntity.getFolderId();
        // Selects the row whose folder id matches the note's. With no match, the spinner keeps its
        // first row, the root folder.
        for (int i = 0; i < folders.size(); i++) {
            Folder folder = (Folder) folders.get(i);
            // equals compares the Long values. A note whose folder id is null matches nothing.
            if ( folder.getId().equals(currentFolderId) ) {
                spinner.setSelection(i);
                break;
            }
        }
        spinner.setOnItemSelectedListener(folderSelectListener);

        nameEditText = (EditText) this.findViewById(R.id.name_edit_text);
        // The field is filled after the action type 1 reset, so a new note shows an empty name.
        nameEditText.setText(noteEntity.getTitle());

	    Button okBtn = (Button) findViewById(R.id.ok_button);
        // OK checks the name and returns the note. Cancel closes with no result.
        okBtn.setOnClickListener(okClickListener);

        Button cancelBtn = (Button) findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(cancelClickListener);
	}


}
