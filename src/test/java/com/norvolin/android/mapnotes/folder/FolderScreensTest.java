/*
 * Robolectric tests that drive the folder and note list screens against real repositories. Folders
 * and notes are saved directly through the repositories, and the screens are then checked through
 * their rows. Long-press menus, the child edit screens they start for a result, and the result
 * handed back are all exercised. AsyncTask work runs inline and idle() drains the main looper, so
 * each reload has finished before the next assertion. The steps follow a fixed order: an action
 * that starts a screen, then child(), then save(), then returnResult().
 */
package com.norvolin.android.mapnotes.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.FolderRepository;
import com.norvolin.android.mapnotes.balloon2.NoteRepository;
import com.norvolin.android.mapnotes.data.Folder;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.note.NoteNameEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderScreensTest {
  private Context context;
  private FolderRepository folders;
  private NoteRepository notes;

  @Before
  public void setUp() {
    // With the executor replaced by Runnable::run, a paused AsyncTask runs its background work on
    // the calling thread, so list loads finish before the looper is idled.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    context = RuntimeEnvironment.getApplication();
    // Both repositories are built on the application context the screens also run in, so the
    // screens load whatever the helpers below save.
    folders = new FolderRepository(context);
    notes = new NoteRepository(context);
  }

  /**
   * Creates a folder directly under the root folder and saves it without going through any screen.
   */
  private Folder folder(String name) throws Exception {
    Folder f = new Folder(null, Folder.ROOT_FOLDER_ID, name);
    folders.saveFolder(f);
    return f;
  }

  /**
   * Passing Folder.ROOT_FOLDER_ID puts the note at top level, where the top list shows it after
   * the folders.
   */
  private NoteItem note(Long folderId, String name) throws Exception {
    NoteItem n = new NoteItem();
    n.setFolderId(folderId);
    n.setTitle(name);
    notes.saveItem(n);
    return n;
  }

  /**
   * Runs everything posted to the main looper, so row refreshes and dialog dismissals happen
   * before the next assertion.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static ListView list(Activity a) {
    return (ListView) a.findViewById(R.id.list_view);
  }

  /** The row titles the list shows. */
  private static List<String> titles(Activity a) {
    // Each row is inflated anew through getView with a null convertView, so the titles reflect the
    // adapter's data whatever is on screen; a null adapter gives an empty list.
    List<String> titles = new ArrayList<>();
    ListView list = list(a);
    ListAdapter adapter = list.getAdapter();
    for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
      View row = adapter.getView(i, null, list);
      titles.add(((TextView) row.findViewById(R.id.title_text_view)).getText().toString());
    }
    return titles;
  }

  private static View row(ListView list, int position) {
    return list.getAdapter().getView(position, null, list);
  }

  /** Long-presses a row and picks an option of the menu dialog it opens. */
  private static void menu(Activity a, int position, int option) {
    // The long press opens a dialog with its own list_view of options. For folders, 0 is edit and
    // 1 is delete; for notes, 0 is rename, 1 is move and 2 is delete. The final assertion checks
    // that picking an option closes the menu.
    row(list(a), position).performLongClick();
    Dialog menu = ShadowDialog.getLatestDialog();
    row((ListView) menu.findViewById(R.id.list_view), option).performClick();
    idle();
    assertFalse(menu.isShowing());
  }

  private static void confirm() {
    // Presses OK on the most recent dialog, which is the confirmation a delete option opens.
    ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
    idle();
  }

  /** Starts the screen the activity asked for. */
  private static <T extends Activity> T child(Activity a, Class<T> type, int requestCode) {
    // Takes the next start-for-result the shadow recorded and checks its target and request code.
    // The request codes seen here are 1 for a folder's notes, 2 for folder edit, 3 for folder
    // select and 5 for note rename. The child is then built from that same intent so it gets the
    // extras.
    IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(type.getName(), started.intent.getComponent().getClassName());
    assertEquals(requestCode, started.requestCode);
    return Robolectric.buildActivity(type, started.intent).setup().get();
  }

  /** Types a name and presses OK; true when the screen closed. */
  private static boolean save(Activity edit, String name) {
    ((EditText) edit.findViewById(R.id.name_edit_text)).setText(name);
    edit.findViewById(R.id.ok_button).performClick();
    // Finishing means the name was accepted; a refused name leaves the screen open.
    return edit.isFinishing();
  }

  private static void refused(Activity edit, String name, int message) {
    assertFalse(save(edit, name));
    // A refused name must keep the screen open and show this message as a toast.
    assertEquals(edit.getString(message), ShadowToast.getTextOfLatestToast());
  }

  /** Hands the child's result back to the list screen. */
  private static void returnResult(Activity parent, Activity child) {
    // The child must have set RESULT_OK. Its result is delivered under the child's own launching
    // intent, and the idle lets the parent's reload run.
    assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
    shadowOf(parent).receiveResult(child.getIntent(), Activity.RESULT_OK,
        shadowOf(child).getResultIntent());
    idle();
  }

  private TopFolderListActivity top() {
    // setup() runs create, start and resume; the idle lets the first load fill the list.
    TopFolderListActivity top = Robolectric.buildActivity(TopFolderListActivity.class).setup().get();
    idle();
    return top;
  }

  @Test
  public void folderIsCreatedRenamedAndDeletedWithItsNotes() throws Exception {
    folder("Trips");
    TopFolderListActivity top = top();
    assertEquals(Arrays.asList("Trips"), titles(top));

    top.findViewById(R.id.add_folder_button).performClick();
    FolderEditActivity edit = child(top, FolderEditActivity.class, 2);
    // An empty name is refused.
    refused(edit, "", R.string.folder_edit_please_input_name);
    // A name already used by another folder is refused.
    refused(edit, "Trips", R.string.folder_edit_please_input_another_folder_name);
    assertTrue(save(edit, "Walks"));
    returnResult(top, edit);
    assertEquals(Arrays.asList("Trips", "Walks"), titles(top));

    // Option 0 on row 1, the new Walks folder, reopens the edit screen prefilled with its name.
    menu(top, 1, 0);
    edit = child(top, FolderEditActivity.class, 2);
    assertEquals("Walks", ((EditText) edit.findViewById(R.id.name_edit_text)).getText().toString());
    assertTrue(save(edit, "Hikes"));
    returnResult(top, edit);
    // After the rename the list is re-sorted by name, so Hikes moves ahead of Trips.
    assertEquals(Arrays.asList("Hikes", "Trips"), titles(top));

    // items backs the rows, and index 0 is Hikes after sorting.
    Folder hikes = (Folder) top.items.get(0);
    note(hikes.getId(), "Summit");
    note(Folder.ROOT_FOLDER_ID, "Home");
    // Notes saved straight into the repository appear only after loadItems reloads the list.
    top.loadItems();
    // Option 1 of a folder's menu deletes it once confirmed.
    menu(top, 0, 1);
    confirm();
    // Hikes is gone and the root note Home now follows the remaining folder.
    assertEquals(Arrays.asList("Trips", "Home"), titles(top));
    // The deleted folder's note is gone as well.
    assertEquals(0, notes.loadNotes(hikes.getId(), 1, 1).size());
  }

  @Test
  public void folderOpensAndSortsItsNotes() throws Exception {
    Folder trips = folder("Trips");
    note(trips.getId(), "b");
    // Sleeps of over a second keep the three notes' times apart, so update-time order is b, c, a.
    Thread.sleep(1100);
    note(trips.getId(), "c");
    Thread.sleep(1100);
    note(trips.getId(), "a");
    TopFolderListActivity top = top();

    row(list(top), 0).performClick();
    // Tapping a folder row opens its notes with request code 1, captioned with the folder name and
    // sorted by name ascending.
    SubFolderListActivity sub = child(top, SubFolderListActivity.class, 1);
    assertEquals("Trips", ((TextView) sub.findViewById(R.id.caption_text_view)).getText().toString());
    assertEquals(Arrays.asList("a", "b", "c"), titles(sub));

    sub.findViewById(R.id.sort_button).performClick();
    // The sort choices live in a popup window, found here through the application shadow.
    PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    sort.getContentView().findViewById(R.id.sort_order_update_time_text_view).performClick();
    // Update time ascending gives creation order, b, c, a.
    assertEquals(Arrays.asList("b", "c", "a"), titles(sub));
    sort.getContentView().findViewById(R.id.sort_order_desc_image_view).performClick();
    // The descending toggle reverses it to a, c, b.
    assertEquals(Arrays.asList("a", "c", "b"), titles(sub));
    sort.getContentView().findViewById(R.id.sort_order_name_text_view).performClick();
    // Switching back to name keeps the descending direction: c, b, a.
    assertEquals(Arrays.asList("c", "b", "a"), titles(sub));
  }

  @Test
  public void noteIsRenamedMovedAndDeleted() throws Exception {
    Folder trips = folder("Trips");
    note(Folder.ROOT_FOLDER_ID, "Plan");
    note(Folder.ROOT_FOLDER_ID, "Taken");
    TopFolderListActivity top = top();
    // Folders come first, then root notes by name.
    assertEquals(Arrays.asList("Trips", "Plan", "Taken"), titles(top));

    menu(top, 1, 0);
    NoteNameEditActivity rename = child(top, NoteNameEditActivity.class, 5);
    refused(rename, "", R.string.note_edit_please_input_name);
    // A name already used by another note is refused.
    refused(rename, "Taken", R.string.note_name_edit_please_input_another_note_name);
    assertTrue(save(rename, "Plan B"));
    returnResult(top, rename);
    assertEquals(Arrays.asList("Trips", "Plan B", "Taken"), titles(top));

    menu(top, 1, 1);
    FolderSelectActivity move = child(top, FolderSelectActivity.class, 3);
    ((Spinner) move.findViewById(R.id.folder_spinner)).setSelection(1);
    // Lets the spinner deliver its selection before OK is pressed.
    idle();
    move.findViewById(R.id.ok_button).performClick();
    returnResult(top, move);
    // The moved note leaves the top level.
    assertEquals(Arrays.asList("Trips", "Taken"), titles(top));
    assertEquals("Plan B", ((NoteItem) notes.loadNotes(trips.getId(), 1, 1).get(0)).getTitle());

    menu(top, 1, 2);
    confirm();
    assertEquals(Arrays.asList("Trips"), titles(top));
  }
}
