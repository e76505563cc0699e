/*
 * Screen for creating or editing a folder's name. onCreate reads the action type and the folder
 * from the launching intent's extras through FolderEditExtras. It shows the create header when the
 * mode is 1 and the edit header otherwise. It prefills the name field with the folder's title and
 * wires the OK and Cancel buttons to FolderEditSaveListener and FolderEditCancelListener, which
 * are built from this activity.
 */
package com.norvolin.android.mapnotes.folder;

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
import com.norvolin.android.mapnotes.balloon2.FolderRepository;
import com.norvolin.android.mapnotes.data.Folder;

public class FolderEditActivity extends Activity {
  /**
   * Package-visible, as are mode, folder and nameEditText, so the listeners built from this
   * activity share the same state.
   */
  FolderRepository folderDao = null;
  
  /**
   * Holds 1 only until onCreate overwrites it with the action type from the extras.
   */
  int mode = 1;
  Folder folder = null;
  EditText nameEditText = null;
  
  /**
   * Both listeners are built during field initialization, before onCreate, and at that point hold
   * only the activity reference.
   */
  private View.OnClickListener okClickListener = new FolderEditSaveListener(this);
  private View.OnClickListener cancelClickListener = new FolderEditCancelListener(this);
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Portrait is only forced below API level 26.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    // The window feature has to be requested before setContentView, because Android rejects
    // feature requests once content has been added.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.folder_edit);
    
    Bundle extras = this.getIntent().getExtras();
    this.mode = FolderEditExtras.getActionType(extras);
    this.folder = FolderEditExtras.getFolder(extras);
    this.folderDao = new FolderRepository(getApplicationContext());
    
    TextView headerTitleTextView = (TextView)this.findViewById(R.id.header_title_text_view);
    headerTitleTextView.setText(this.mode == 1 ? R.string.folder_edit_header_title_create : R.string.folder_edit_header_title_edit);
    
    this.nameEditText = (EditText)this.findViewById(R.id.name_edit_text);
    // The folder from the extras must be non-null in both modes, since its title prefills the
    // field.
    this.nameEditText.setText(folder.getTitle());
    
    Button okButton = (Button)this.findViewById(R.id.ok_button);
    okButton.setOnClickListener(okClickListener);
    
    Button cancelButton = (Button)this.findViewById(R.id.cancel_button);
    cancelButton.setOnClickListener(cancelClickListener);
  }
}
