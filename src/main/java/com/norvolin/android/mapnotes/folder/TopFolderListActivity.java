package com.norvolin.android.mapnotes.folder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.AdManager;
import com.norvolin.android.mapnotes.balloon2.FolderRepository;
import com.norvolin.android.mapnotes.balloon2.NoteRepository;
import com.norvolin.android.mapnotes.balloon2.SortPreferences;
import com.norvolin.android.mapnotes.customview.AddMenuCallback;
import com.norvolin.android.mapnotes.customview.FolderListAdapter;
import com.norvolin.android.mapnotes.customview.FolderListRow;
import com.norvolin.android.mapnotes.customview.ItemClickCallback;
import com.norvolin.android.mapnotes.customview.LabelRow;
import com.norvolin.android.mapnotes.customview.ListMenuDialog;
import com.norvolin.android.mapnotes.customview.ListViewLayout;
import com.norvolin.android.mapnotes.customview.PositionListener;
import com.norvolin.android.mapnotes.customview.TopFolderListMenuLayout;
import com.norvolin.android.mapnotes.data.Folder;
import com.norvolin.android.mapnotes.data.MapItem;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.note.NoteEntityArgs;
import com.norvolin.android.mapnotes.note.NoteNameEditActivity;
import com.norvolin.android.mapnotes.util.AdMobConfig;
import com.norvolin.android.mapnotes.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Top-level folder list activity. It shows the root folders and the notes stored
 * under the root folder.
 * 
 */
public class TopFolderListActivity extends AppCompatActivity {

	/**
	 * Create a ListItem from a map content.
	 * 
	 * @param item map content
	 * @return ListItem
	 */
	private static FolderListRow toListItem(
			final MapItem item) {
		// Each list row is built from four fields of the item: id, icon resource, title and
		// formatted date as the summary.
		Long id = item.getId();
		Integer iconResId = item.getIconResId();
		String title = item.getTitle();
		String summary = item.getFormattedDate();
		return new FolderListRow(
				id, iconResId, title, summary);
	}
	
	//Folder data access.
	FolderRepository folderRepository = null;

	//Note data access.
	NoteRepository noteRepository = null;

	//The current data.
	ArrayList items = new ArrayList();

	//The ListView layout.
	private ListViewLayout listView = null;
	
	//List adapter used for this activity.
	private FolderListAdapter adapter = null;
	
	//Top-level menu layout
	private TopFolderListMenuLayout menuLayout = null;
	
	//Google admob view.
	private AdView adView = null;

	//Google admob interstitial.
	InterstitialAd interstitialAd = null;
	
	//Admob ad request.
	AdRequest adRequest = null;
	
	//The timer handler.
	Handler handler = null;

	//The background timer, used to refresh ad.
	private Timer timer = null;
	
	/**
	 * Load data.
	 */
	protected final void loadItems() {
		// Find all root folders.
		ArrayList folders = new ArrayList();
		// Root folders are loaded first so they sit above the root notes in the combined list;
		// positions used by the menus index this combined order.
		try {
			int type = SortPreferences.getSortType(getApplicationContext());
			int order = SortPreferences.getSortOrder(getApplicationContext());
			folders = folderRepository.queryFolders(type, order);
		} catch (AppException e) {
			// On failure the message is shown and folders stays empty, so the list still builds
			// from whatever notes load.
			CommonUtil.showError(this, e
					.getMessage(getApplicationContext()));
		}

		// Find all notes under root folder.
		ArrayList notes = new ArrayList();
		try {
			int type = SortPreferences.getSortType(getApplicationContext());
			int order = SortPreferences.getSortOrder(getApplicationContext());
			// Notes are queried with the same sort type and order as the folders, but each group
			// is sorted only within itself.
			notes = noteRepository.loadNotes(Folder.ROOT_FOLDER_ID, type,
					order);
		} catch (AppException e) {
			CommonUtil.showError(this, e
					.getMessage(getApplicationContext()));
		}

		// Load data.
		items = new ArrayList();
		// Folders and notes go into one list, so a position below the folder count refers to a
		// folder and anything after it to a note.
		for (int i = 0; i < folders.size(); i++) {
			items.add(folders.get(i));
		}
		for (int i = 0; i < notes.size(); i++) {
			items.add(notes.get(i));
		}
		
		
		
		// Exactly one of the two layouts is visible: the list when there is at least one item, the
		// empty layout otherwise.
		LinearLayout existLayout = (LinearLayout)findViewById(R.id.list_exist_layout);
		LinearLayout notExistLayout = (LinearLayout)findViewById(R.id.list_not_exist_layout);
		if(items != null && items.size() > 0) {
			existLayout.setVisibility(LinearLayout.VISIBLE);
			notExistLayout.setVisibility(LinearLayout.GONE);
			
		

			// Load list items.
			List dataItems = new ArrayList();
			// The adapter rows mirror items one for one, so a clicked position maps straight back
			// into items.
			for (int i = 0; i < items.size(); i++) {
				dataItems.add(toListItem((MapItem) items
						.get(i)));
			}
	
			// The adapter
			adapter = new FolderListAdapter(getApplicationContext(),
					R.layout.two_row_list_item, R.color.light_gray,
					R.color.off_white, dataItems);
			// Set the list menu click and long click event.
			adapter.setItemClickCallback(this.itemClickListener);
			adapter.setPositionListener(this.itemLongClickListener);
			// Set the data provider to the view.
			this.listView.setAdapter(adapter);
		}
		else {
			// When the list turns empty, the previous adapter is left on the hidden list view.
			existLayout.setVisibility(LinearLayout.GONE);
			notExistLayout.setVisibility(LinearLayout.VISIBLE);
		}
		
	}

	/**
	 * Show the popup menu for a folder.
	 *  @param position the folder position to show menu for.
	 */
	protected final void showFolderMenu(
			final int position) {
		// Get the current folder object.
		MapItem item = (MapItem) items
				.get(position);

		// Create menu options.
		ArrayList options = new ArrayList();
		// The option ids 0 and 1 are the values the folder options listener receives, so the order
		// here fixes which action each row triggers.
		LabelRow option1 = new LabelRow(
				0L,
				getString(R.string.top_folder_list_edit_folder));
		options.add(option1);
		LabelRow option2 = new LabelRow(
				1L,
				getString(R.string.top_folder_list_delete_folder));
		options.add(option2);

		// Create folder option dialog.
		String title = item.getTitle();
		// The position is passed along so the chosen action works on the same entry in items.
		ListMenuDialog menuDialog = 
				new ListMenuDialog(
						this, title, options,
						new FolderOptionsDialogListener(this, position));
		// Show menu.
		menuDialog.show();
	}
	
	//Listener to handle menu clicks.
	private AddMenuCallback addMenuListener = new AddMenuListener(this);

	//Listener to handle list item click.
	private ItemClickCallback itemClickListener =
			new ItemOpenListener(this);

	//Listener to handle list item long click.
	private PositionListener itemLongClickListener =
			new ItemMenuListener(this);

	/**
	 * Cancel the timer to refresh ad if exists.
	 */
	private void cancelTimer() {
		// Cancel the timer if exists to request ads.
		if (this.timer != null) {
			// A cancelled Timer cannot be reused, so the reference is cleared and a new one is
			// created on the next schedule.
			this.timer.cancel();
			this.timer = null;
		}
	}

	/**
	 * Schedule a timer to refresh ad.
	 * @param delay the delay time before refresh ad.
	 */
	public final void scheduleTimer(
			final long delay) {
		// Cancel any previous timer.
		cancelTimer();

		// Schedule a timer to refresh ads again after some time.
		this.timer = new Timer(true);
		// The timer is a daemon thread, so a pending refresh does not keep the process alive.
		this.timer.schedule(new RefreshTimerTask(this),
				delay);
	}

	/**
	 * Edit a folder.
	 * @param position the folder item position.
	 */
	protected final void editFolder(
			final int position) {
		// Get the selected folder object.
		Folder folder = (Folder) items
				.get(position);

		// Start activity to edit the folder.
		Intent intent = new Intent(this,
				FolderEditActivity.class);
		// Request code 2 is also passed as the mode in the extras; onActivityResult treats code 2
		// as a folder edit.
		intent.putExtras(FolderEditExtras.buildExtras(2,
				folder));
		// CLEAR_TOP removes any activities above an existing instance of the target before it is
		// shown.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 2);

	}

	/**
	 * Show the context menu for a note.
	 * @param position the note position in the folder.
	 */
	protected final void showNoteMenu(
			final int position) {
		// Get the current note object.
		MapItem item = (MapItem) items
				.get(position);

		// Create menu options.
		ArrayList options = new ArrayList();
		// Option ids 0, 1 and 2 select rename, move and delete in the note options listener.
		LabelRow option1 = new LabelRow(0L,
				getString(R.string.note_list_edit_note_name));
		options.add(option1);
		LabelRow option2 = new LabelRow(1L,
				getString(R.string.note_list_edit_note_folder));
		options.add(option2);
		LabelRow option3 = new LabelRow(2L,
				getString(R.string.note_list_delete_note));
		options.add(option3);

		// Create note option dialog.
		String title = item.getTitle();
		ListMenuDialog menuDialog = 
				new ListMenuDialog(
						this, title, options,
						new NoteOptionsDialogListener(this, position));
		// Show menu.
		menuDialog.show();
	}

	/**
	 * Edit a note name in the folder.
	 * @param position the note position in the folder.
	 */
	protected final void editNote(
			final int position) {
		// Get the selected note object.
		NoteItem note = (NoteItem) items.get(position);

		// Start activity to edit the note name.
		Intent intent = new Intent(this,
				NoteNameEditActivity.class);
		// The note is passed serialized in the bundle, so the editor works on its own instance and
		// the result must be saved back here.
		intent.putExtras(NoteEntityArgs
				.createBundle(note));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 5 marks a note rename in onActivityResult.
		startActivityForResult(intent, 5);
	}

	/**
	 * Edit the folder of the note in the folder.
	 * @param position the note position in the folder.
	 */
	protected final void moveNote(
			final int position) {
		// Get the selected note object.
		NoteItem note = (NoteItem) items.get(position);

		// Start activity to edit the note folder.
		Intent intent = new Intent(this,
				FolderSelectActivity.class);
		intent.putExtras(NoteEntityExtras.buildExtras(note));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 3 marks a note move in onActivityResult.
		startActivityForResult(intent, 3);
	}

	/**
	 * The callback function to handle the results returned by other activity.
	 * @param requestCode the request code.
	 * @param resultCode the result code.
	 * @param data the passing data.
	 */
	@Override
	protected void onActivityResult(
			final int requestCode,
			final int resultCode,
			final Intent data) {
		// Handle result.
		Bundle bundle = null;
		// A cancelled child activity may return no intent, so bundle can stay null.
		if (data != null) {
			bundle = data.getExtras();
		}

		// Codes 1 and 4 reload the list whatever the result code, even when the child was
		// cancelled.
		if (requestCode == 1) {
			loadItems();
		}
		else if (requestCode == 4) {
			loadItems();
		}
		else if (requestCode == 3) {
			// Nothing is saved unless the child returned RESULT_OK with extras.
			if (bundle == null || resultCode != Activity.RESULT_OK) {
				return;
			}
			NoteItem note = NoteEntityExtras
					.getNote(bundle);

			try {
				// The returned note replaces the stored one; the list is reloaded only if the save
				// succeeds.
				noteRepository.saveItem(note);
				loadItems();
			} catch (AppException e) {
				CommonUtil.showError(this, e
						.getMessage(getApplicationContext()));
			}
		}
		else if (requestCode == 2) {
			if (bundle == null || resultCode != Activity.RESULT_OK) {
				return;
			}
			Folder folder = FolderEditExtras
					.getFolder(bundle);

			try {
				// A failed folder save shows the error and leaves the list as it was.
				folderRepository.saveFolder(folder);
				loadItems();
			} catch (AppException e) {
				CommonUtil.showError(this, e
						.getMessage(getApplicationContext()));
			}
		}
		else if (requestCode == 5) {
			if (bundle == null || resultCode != Activity.RESULT_OK) {
				return;
			}
			NoteItem note = NoteEntityArgs
					.getNoteEntity(bundle);

			try {
				noteRepository.saveItem(note);
				loadItems();
			} catch (AppException e) {
				CommonUtil.showError(
						this,
						e.getMessage(getApplicationContext()));
			}
		}
	}

	@Override
	public void onCreate(
			final Bundle savedInstanceState) {
		// The content view must be set before any findViewById call below.
		super.onCreate(savedInstanceState);
		// Inflate the layout.
		setContentView(R.layout.top_folder_list);
		// Setup Tool bar.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		// The Handler is made on the main thread so timer tasks can post ad work back to it.
		this.handler = new Handler();
		
		// Start to initialize Google Admob.
		MobileAds.initialize(
				this, AdMobConfig.getAdmobAppId(getApplicationContext()));
		
		// Create and add a bottom banner view.
		RelativeLayout.LayoutParams displayParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The banner sits at the bottom centre of its parent and spans its full width.
		displayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		displayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.adView = new AdView(this);
		this.adView.setAdUnitId(
				AdMobConfig.getAdmobBottomUnitId(getApplicationContext()));
		this.adView.setAdSize(AdSize.BANNER);

		// Get the bottom ad layout.
		LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_ad_layout);
		// Add the banner view.
		adView.setLayoutParams(displayParams);
		layout.addView(adView);

		// Load a banner ad.
		AdRequest adBannerRequest = new AdRequest.Builder().build();
		// The banner starts loading as soon as it has been added to the layout.
		this.adView.loadAd(adBannerRequest);

		// Create an AdRequest for interstitial ad.
		this.interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(
				AdMobConfig.getAdmobInterUnitId(getApplicationContext()));
		// This request is kept in a field so it can be reused for later interstitial reloads.
		this.adRequest = new AdRequest.Builder().build();

		// Set an AdListener for the interstitial ad.
		this.interstitialAd.setAdListener(new AdRefreshListener(this));
		// Load the interstitial ad.
		interstitialAd.loadAd(adRequest);
		
		// Get ListView from the layout.
		this.listView = (ListViewLayout) this
				.findViewById(R.id.list_view);
		
		// Create folder repository.
		this.folderRepository = new FolderRepository(
				getApplicationContext());

		// Create note repository.
		this.noteRepository = new NoteRepository(
				getApplicationContext());

		// Load data.
		loadItems();

		// Set click listener for the top-level menu.
		this.menuLayout = (TopFolderListMenuLayout) this
				.findViewById(R.id.top_folder_list_menu_layout);
		// The menu listener is attached only after the repositories exist and the first load has
		// run.
		this.menuLayout.setAddMenuCallback(this.addMenuListener);
		
		// Clean up cached bitmap images.
		CacheClearTask task = new CacheClearTask(this);
		// The cache clear runs after the first load and shows its own progress dialog over this
		// screen.
		task.execute();
	}

	/**
	 * The timer is cancelled before the ad view is destroyed, so a late refresh does not touch it.
	 */
	@Override
	public void onDestroy() {
		// Cancel the timer for ads if exists.
		cancelTimer();

		// Destroy the ad view.
		this.adView.destroy();

		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Pause the ad view.
		this.adView.pause();
		// The ad view is paused before the activity itself.
		super.onPause();
	}

	@Override
	public void onResume() {
		// The interstitial is shown only when it has finished loading and the AdManager allows it;
		// the show is then recorded.
		super.onResume();

		// Check whether we should show the interstitial ad.
		if (interstitialAd.isLoaded()) {
			// Check to decide whether we should show ad.
			AdManager adManager = AdManager.getInstance();
			if (adManager.shouldShow()) {
				this.interstitialAd.show();
				adManager.recordShown();
			}
		}

		// Resume the ad view.
		this.adView.resume();
	}
}
