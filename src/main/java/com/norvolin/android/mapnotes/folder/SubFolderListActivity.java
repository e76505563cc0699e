/*
 * Lists the notes of one folder, with a bottom banner ad and an interstitial ad. onCreate reads
 * the folder from the intent extras, sets up the ads and builds the list through refreshNoteList,
 * which sorts by the saved SortPreferences type and order. openNoteMap, showNoteMenu, editNoteName
 * and editNoteFolder take a list position that indexes notes. Each editor is started for result
 * with its own request code, 1 to 3, which onActivityResult uses to decide whether to save a
 * returned note before reloading. scheduleRefresh runs AdRefreshTask on a daemon Timer, which
 * onDestroy cancels.
 */
package com.norvolin.android.mapnotes.folder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.AdManager;
import com.norvolin.android.mapnotes.balloon2.NoteRepository;
import com.norvolin.android.mapnotes.balloon2.SortPreferences;
import com.norvolin.android.mapnotes.customview.FolderListAdapter;
import com.norvolin.android.mapnotes.customview.FolderListRow;
import com.norvolin.android.mapnotes.customview.ItemClickCallback;
import com.norvolin.android.mapnotes.customview.LabelRow;
import com.norvolin.android.mapnotes.customview.ListMenuDialog;
import com.norvolin.android.mapnotes.customview.ListViewLayout;
import com.norvolin.android.mapnotes.customview.MenuSelectListener;
import com.norvolin.android.mapnotes.customview.NoteListMenuLayout;
import com.norvolin.android.mapnotes.customview.PositionListener;
import com.norvolin.android.mapnotes.data.Folder;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.note.NoteEditArgs;
import com.norvolin.android.mapnotes.note.NoteEntityArgs;
import com.norvolin.android.mapnotes.note.NoteMapEditActivity;
import com.norvolin.android.mapnotes.note.NoteNameEditActivity;
import com.norvolin.android.mapnotes.util.AdMobConfig;
import com.norvolin.android.mapnotes.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SubFolderListActivity extends AppCompatActivity {
    NoteRepository noteDao = null;
    Folder folder = null;
    /**
     * Its indexes match the list positions handed to the note methods. refreshNoteList replaces
     * it, so a position is only valid against the latest load.
     */
    ArrayList notes = new ArrayList();

    private ListViewLayout noteListView = null;
    private FolderListAdapter noteListAdapter = null;
    private NoteListMenuLayout noteListMenuLayout = null;

    private AdView adView = null;
    /**
     * Package-visible, as are adRequest and handler. The interstitial is loaded once in onCreate
     * and shown, if ready, from onResume.
     */
    InterstitialAd interstitialAd = null;
    AdRequest adRequest = null;
    Handler handler = null;
    /**
     * Non-null only while a refresh is pending; cancelRefreshTimer resets it to null.
     */
    private Timer refreshTimer = null;

    /**
     * These listeners are built during field initialization with this activity; they are attached
     * to the menu layout and to each new list adapter.
     */
    private MenuSelectListener menuSelectListener = new SubFolderMenuListener(this);
    private ItemClickCallback itemClickListener = new SubFolderItemClickListener(this);
    private PositionListener itemLongClickListener = new SubFolderItemLongClickListener(this);

    /**
     * Turns a note into a two-line row with the fixed note icon, the note's title, and its
     * formatted date.
     */
    private static FolderListRow toNoteListItem(NoteItem note) {
        Long id = note.getId();
        Integer iconResId = Integer.valueOf(R.drawable.note);
        String title = note.getTitle();
        String formattedDate = note.getFormattedDate();
        FolderListRow item = new FolderListRow(id, iconResId, title, formattedDate);
        return item;
    }

    /**
     * Cancels and clears the timer, so it is harmless to call twice. A cancelled java.util.Timer
     * cannot schedule again, which is why scheduleRefresh always builds a new one.
     */
    private void cancelRefreshTimer() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
    }

    /**
     * Reloads the notes of the current folder and rebuilds the list, or shows the empty layout.
     * The caption is set from the folder title before loading.
     */
    protected final void refreshNoteList() {
        TextView captionTextView = (TextView) this.findViewById(R.id.caption_text_view);
        captionTextView.setText(this.folder.getTitle());

        try {
            int type = SortPreferences.getSortType(getApplicationContext());
            int order = SortPreferences.getSortOrder(getApplicationContext());
            this.notes = this.noteDao.loadNotes(this.folder.getId(), type, order);
        } catch (AppException aex) {
            CommonUtil.showError(this, aex.getMessage(getApplicationContext()));
        }
        LinearLayout listExistLayout = (LinearLayout) this.findViewById(R.id.list_exist_layout);
        LinearLayout listNotExistLayout = (LinearLayout) this.findViewById(R.id.list_not_exist_layout);
        // A null or empty result hides the list layout and shows the empty-state layout; the
        // adapter from any earlier load stays attached to the hidden list.
        if (this.notes != null && this.notes.size() > 0) {
            listExistLayout.setVisibility(View.VISIBLE);
            listNotExistLayout.setVisibility(View.GONE);

            List listItems = new ArrayList();
            for (int i = 0; i < this.notes.size(); i++) {
                FolderListRow item = toNoteListItem((NoteItem) this.notes.get(i));
                listItems.add(item);
            }

            // A new adapter is built on every refresh, so the click and long-click callbacks must
            // be attached again each time.
            this.noteListAdapter = new FolderListAdapter(
                    this.getApplicationContext(), R.layout.two_row_list_item, R.color.light_gray,
                    R.color.off_white, listItems);
            this.noteListAdapter.setItemClickCallback(this.itemClickListener);
            this.noteListAdapter.setPositionListener(this.itemLongClickListener);

            this.noteListView.setAdapter(this.noteListAdapter);
        } else {
            listExistLayout.setVisibility(View.GONE);
            listNotExistLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a dialog titled with the note's title, with three entries: id 0 edits the name, id 1
     * edits the folder and id 2 deletes the note. SubFolderOptionListener receives the list
     * position to act on.
     */
    protected final void showNoteMenu(int position) {
        NoteItem note = (NoteItem) this.notes.get(position);
        LabelRow item1 = new LabelRow(Long.valueOf(0),
                getString(R.string.note_list_edit_note_name));
        LabelRow item2 = new LabelRow(Long.valueOf(1),
                getString(R.string.note_list_edit_note_folder));
        LabelRow item3 = new LabelRow(Long.valueOf(2),
                getString(R.string.note_list_delete_note));
        ArrayList items = new ArrayList();
        items.add(item1);
        items.add(item2);
        items.add(item3);

        String title = note.getTitle();
        ListMenuDialog dialog = new ListMenuDialog(this, title,
                items, new SubFolderOptionListener(this, position));
        dialog.show();
    }

    /**
     * Replaces any pending refresh. The old timer is cancelled first, then a daemon Timer runs
     * AdRefreshTask once after delay milliseconds; a daemon thread does not keep the process
     * alive.
     */
    public final void scheduleRefresh(long delay) {
        this.cancelRefreshTimer();

        this.refreshTimer = new Timer(true);
        this.refreshTimer.schedule(new AdRefreshTask(this), delay);
    }

    protected final void openNoteMap(int position) {
        NoteItem note = (NoteItem) this.notes.get(position);

        Intent intent = new Intent(this, NoteMapEditActivity.class);
        // The map editor gets mode 2 and the selected note through NoteEditArgs.
        intent.putExtras(NoteEditArgs.createBundle(2, note));
        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance already on the stack instead of stacking a
        // copy. Request code 1 marks the map editor.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivityForResult(intent, 1);
    }

    protected final void editNoteName(int position) {
        NoteItem note = (NoteItem) this.notes.get(position);

        Intent intent = new Intent(this, NoteNameEditActivity.class);
        intent.putExtras(NoteEntityArgs.createBundle(note));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 2 sends the result to the branch of onActivityResult that unpacks the note
        // with NoteEntityArgs.
        this.startActivityForResult(intent, 2);
    }

    protected final void editNoteFolder(int position) {
        NoteItem note = (NoteItem) this.notes.get(position);

        Intent intent = new Intent(this, FolderSelectActivity.class);
        intent.putExtras(NoteEntityExtras.buildExtras(note));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 3 sends the result to the NoteEntityExtras branch, matching how
        // FolderSelectActivity reads the note.
        this.startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // extras stays null when no intent comes back. Code 1 reloads the list whatever the result
        // code is. Codes 2 and 3 save the returned note through noteDao and then reload, and
        // differ only in the helper that unpacks the note. Any other code does nothing.
        Bundle extras = null;
        if (resultIntent != null) {
            extras = resultIntent.getExtras();
        }
        if (requestCode == 1) {
            this.refreshNoteList();
            return;
        } else if (requestCode == 2) {
            // A cancelled result or a missing intent leaves the list untouched,
            // and a failed save shows the error without refreshing.
            if (extras != null && resultCode == Activity.RESULT_OK) {
                NoteItem note = NoteEntityArgs.getNoteEntity(extras);
                try {
                    this.noteDao.saveItem(note);
                    this.refreshNoteList();
                } catch (AppException aex) {
                    CommonUtil.showError(this, aex.getMessage(getApplicationContext()));
                    return;
                }
            }
            return;
        } else if (requestCode == 3) {
            if (extras != null && resultCode == Activity.RESULT_OK) {
                NoteItem note = NoteEntityExtras.getNote(extras);
                try {
                    this.noteDao.saveItem(note);
                    this.refreshNoteList();
                } catch (AppException aex) {
                    CommonUtil.showError(this, aex.getMessage(getApplicationContext()));
                    return;
                }
            }
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.note_list);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // getSupportActionBar below relies on the toolbar installed here, so this call has to come
        // first.
        this.setSupportActionBar(toolbar);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);

        this.handler = new Handler();

        // The Mobile Ads SDK is initialized before the banner is built. The banner is pinned
        // bottom-centre inside bottom_ad_layout and loaded at once.
        MobileAds.initialize(this, AdMobConfig.getAdmobAppId(this.getApplicationContext()));
        LinearLayout bottomAdLayout = (LinearLayout) this.findViewById(R.id.bottom_ad_layout);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(AdMobConfig.getAdmobBottomUnitId(this.getApplicationContext()));
        this.adView.setAdSize(AdSize.BANNER);
        this.adView.setLayoutParams(adParams);
        bottomAdLayout.addView(this.adView);
        // This local request shadows the adRequest field, which is built separately for the
        // interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AdMobConfig.getAdmobInterUnitId(this.getApplicationContext()));
        this.adRequest = new AdRequest.Builder().build();

        // The listener is attached before loadAd so it is in place for the load's callbacks.
        this.interstitialAd.setAdListener(new SubFolderAdListener(this));
        this.interstitialAd.loadAd(this.adRequest);

        // Initialize variables
        Bundle extras = this.getIntent().getExtras();
        // The folder must be present in the extras, because refreshNoteList reads its title and id
        // straight away.
        this.folder = FolderEntityExtras.getFolder(extras);

        this.noteListView = (ListViewLayout) this.findViewById(R.id.list_view);

        // noteDao and noteListView must both be set before refreshNoteList runs, since it uses
        // both.
        this.noteDao = new NoteRepository(this.getApplicationContext());
        this.refreshNoteList();

        this.noteListMenuLayout = (NoteListMenuLayout) this.findViewById(R.id.note_list_menu_layout);
        this.noteListMenuLayout.setMenuSelectListener(this.menuSelectListener);
    }

    @Override
    public void onDestroy() {
        // Stops any pending AdRefreshTask before the banner is destroyed and the activity goes
        // away.
        this.cancelRefreshTimer();

        this.adView.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow simply finishes this screen and returns to whatever
                // launched it.
                this.finish();
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
        }
        return isConsumed;
    }

    @Override
    public void onPause() {
        this.adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The interstitial is shown only once it has loaded and AdManager.shouldShow agrees; each
        // showing is then reported with recordShown.
        if (this.interstitialAd.isLoaded()) {
            AdManager admanager = AdManager.getInstance();
            if (admanager.shouldShow()) {
                this.interstitialAd.show();
                admanager.recordShown();
            }
        }

        this.adView.resume();
    }
}
