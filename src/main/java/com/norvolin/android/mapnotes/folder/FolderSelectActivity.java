/*
 * Lets the user move a note to another folder. onCreate reads the note from the intent extras and
 * loads folders from FolderRepository. It puts a root entry built from Folder.ROOT_FOLDER_ID at
 * index 0 and turns each folder into a FolderSpinnerRow for the spinner. The spinner starts on the
 * note's current folder. FolderSpinnerListener, FolderSelectSaveListener and
 * FolderSelectCancelListener are built from this activity and share its note, folders and noteDao.
 */
package com.norvolin.android.mapnotes.folder;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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

public class FolderSelectActivity extends Activity {
  NoteRepository noteDao = null;
  NoteItem note = null;
  /**
   * Spinner positions index this list directly, so putting the root entry at 0 moves each loaded
   * folder down by one position.
   */
  ArrayList folders = new ArrayList();
  
  private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new FolderSpinnerListener(this);
  private View.OnClickListener okClickListener = new FolderSelectSaveListener(this);
  private View.OnClickListener cancelClickListener = new FolderSelectCancelListener(this);
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Portrait is only forced below API level 26.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.folder_select);
    
    Bundle extras = this.getIntent().getExtras();
    // The note is unpacked with NoteEntityExtras, the same helper
    // SubFolderListActivity.editNoteFolder uses to build these extras.
    this.note = NoteEntityExtras.getNote(extras);
    this.noteDao = new NoteRepository(getApplicationContext());
    
    FolderRepository folderDao = new FolderRepository(getApplicationContext());
    try{
      // On AppException the error is shown and folders keeps its initial empty list, because the
      // root entry is added only after a successful query, so the spinner is built empty.
      this.folders = folderDao.queryFolders(1, 1);
      String rootFolderName = getApplicationContext().getString(R.string.root_folder_name);
      Folder rootFolder = new Folder(Folder.ROOT_FOLDER_ID, 
          null, rootFolderName);
      this.folders.add(0, rootFolder);
    } catch (AppException aex) {
      CommonUtil.showError(this, aex.getMessage(getApplicationContext()));
    }
    
    TextView headerTitleTextView = (TextView)this.findViewById(R.id.header_title_text_view);
    headerTitleTextView.setText(R.string.folder_select_header_title);
    
    List spinnerItems = new ArrayList();
    for(int i=0; i<this.folders.size(); i++) {
      Folder f = (Folder)this.folders.get(i);
      Long id = f.getId();
      String title = f.getTitle();
      // Icon flag 0 marks the root row and 1 marks every other folder.
      Integer iconResId = (id==Folder.ROOT_FOLDER_ID)?Integer.valueOf(0):Integer.valueOf(1);
      FolderSpinnerRow item = new FolderSpinnerRow(id, title, iconResId);
      spinnerItems.add(item);
    }
    FolderSpinnerAdapter adapter = new FolderSpinnerAdapter(
        getApplicationContext(), R.layout.folder_spinner_item, R.layout.folder_spinner_dropdown_item,
        spinnerItems);
    Spinner spinner = (Spinner)this.findViewById(R.id.folder_spinner);
    spinner.setAdapter(adapter);
    // Selects the first folder whose id equals the note's folder id. If none matches, the spinner
    // keeps its default first position. For example, with folders [root, A, B] and the note in B,
    // position 2 is selected.
    for(int j=0; j<this.folders.size(); j++) {
      if (((Folder)this.folders.get(j)).getId().equals(this.note.getFolderId())) {
        spinner.setSelection(j);
        break;
      }
    }
    // The listener is attached only after the initial selection.
    spinner.setOnItemSelectedListener(this.spinnerItemSelectedListener);
    
    Button okButton = (Button)this.findViewById(R.id.ok_button);
    okButton.setOnClickListener(this.okClickListener);
    
    Button cancelButton = (Button)this.findViewById(R.id.cancel_button);
    cancelButton.setOnClickListener(this.cancelClickListener);
  }
}
