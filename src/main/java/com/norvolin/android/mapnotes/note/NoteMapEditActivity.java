/*
 * Hosts the map editor, where note items are placed and edited on a Google map with an overlay
 * view. onCreate sets up the toolbar, the banner ad and the pallet menu, reads the action type and
 * note, and requests the map asynchronously. onMapReady then builds the overlay view, the menu,
 * the camera tracker and location tracking. Until then googleMap and noteMapView are null, so
 * results that arrive early are parked and replayed from onMapReady. Menu actions, permission
 * answers and result codes lead back into startLocating, saveMapImage, shareMapImage and the note
 * saves. finish asks before closing when the note is new or changed.
 */
package com.norvolin.android.mapnotes.note;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.address.AddressBundle;
import com.norvolin.android.mapnotes.balloon2.AdManager;
import com.norvolin.android.mapnotes.balloon2.CameraMoveListener;
import com.norvolin.android.mapnotes.balloon2.CameraTracker;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.balloon2.LocationCallback;
import com.norvolin.android.mapnotes.balloon2.LocationTracker;
import com.norvolin.android.mapnotes.balloon2.MapInteractionListener;
import com.norvolin.android.mapnotes.customview.MapMenuListener;
import com.norvolin.android.mapnotes.customview.NoteMapLayout;
import com.norvolin.android.mapnotes.customview.NoteMapMenuLayout;
import com.norvolin.android.mapnotes.customview.PalletMenuLayout;
import com.norvolin.android.mapnotes.customview.TouchableSupportMapFragment;
import com.norvolin.android.mapnotes.customview.YesNoCancelDialog;
import com.norvolin.android.mapnotes.customview.ItemTypeListener;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.util.AdMobConfig;
import com.norvolin.android.mapnotes.util.MapHolder;
import com.norvolin.android.mapnotes.util.ToastHelper;

/**
 * 地図上にマーカーを置くことで、メモオブジェクトを配置する画面
 *
 **/
public class NoteMapEditActivity extends AppCompatActivity
	implements OnMapReadyCallback, MapInteractionListener
{
	/**
	 * Permission request codes. Each one goes both to requestPermission and to
	 * ActivityCompat.requestPermissions, so onRequestPermissionsResult knows which action to
	 * resume.
	 */
	static final byte PERMISSION_REQUEST_FINE_LOCATION = 1;
	static final byte PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SNAPSHOT = 3;
	static final byte PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SHARE = 4;

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 * ACTION_SAVE_AS_NEW_NOTE and ACTION_EXIT_AFTER_SAVING_NOTE both save with the returned name
	 * and folder, and the latter also closes the screen.
	 */
	public static final int ACTION_ADD_ITEM = 1;
	public static final int ACTION_EDIT_FROM_OVERLAY_ITEM = 2;
	static final int ACTION_SNAPSHOT = 3;
	static final int ACTION_ADDRESS_SEARCH = 4;
	static final int ACTION_SAVE_AS_NEW_NOTE = 5;
	static final int ACTION_EXIT_AFTER_SAVING_NOTE = 6;
	static final int ACTION_STOP_GPS_TRACKING = 7;

	// 位置情報リクエストを生成する（結果は保持しない）
	static {
		// Sets a 5000 ms interval, a 16 ms fastest interval and priority 100, the LocationRequest
		// value for high accuracy.
		LocationRequest.create().setInterval(5000L).setFastestInterval(16L).setPriority(100);
	}

	/**
	 * The note from the intent, handed to noteMapView in onMapReady.
	 */
	private NoteItem noteEntity = null;

	// Layout elements
	int actionType = 1;
	/**
	 * Stays null until onMapReady. The snapshot methods and startLocating use it directly, so they
	 * must run after that.
	 */
	GoogleMap googleMap = null;
	private TouchableSupportMapFragment mapFragment = null;
	private PalletMenuLayout palletMenu = null;
	/**
	 * Package-private fields are read and written by the listener classes in this package.
	 */
	NoteMapLayout noteMapView = null;
	private NoteMapMenuLayout noteMapMenu = null;
	/**
	 * Created only by startLocating when Play services are available. Null means location tracking
	 * was never set up.
	 */
	LocationTracker myLocationOverlay = null;
	/**
	 * Created in onMapReady. The lifecycle methods start and stop it only after that.
	 */
	private CameraTracker cameraTracker = null;
	private AdView adView = null;

	// Control data
	boolean moveToLocation = false;
	// A result that came before the map was ready, as after a rotation; onMapReady hands it on.
	private int pendingRequestCode = 0;
	/**
	 * A pendingRequestCode of 0 means nothing is parked, since every request code used here is 1
	 * to 7.
	 */
	private int pendingResultCode = 0;
	private Intent pendingData = null;

	/**
	 *
	 * 画面の再開時に、GPS機能のトラッキングを再開する。
	 *
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		// The trackers exist only after the map is ready. On the first resume, which comes before
		// onMapReady, both are skipped.
		if (myLocationOverlay != null ) {
			myLocationOverlay.resume();
		}

		if ( cameraTracker != null ) {
			// Restarts camera polling with the same argument of 30 that onMapReady uses.
			cameraTracker.start(30L);
		}

		// Points the shared MapHolder singleton back at this screen's fragment and map on return.
		MapHolder map = MapHolder.getInstance();
		if ( mapFragment != null ) {
			map.setMapFragment(mapFragment);
		}
		if ( googleMap != null ) {
			map.setGoogleMap(googleMap);
		}
		
		// adView is always created in onCreate, so it is non-null here.
		adView.resume();
	}

	/**
	 *
	 * オーバーレイの変更を保存する
	 *
	 */
	@Override
	public final void onMapTouchUp() { noteMapView.saveIfChanged(); }

	/**
	 *
	 * オーバーレイの座標更新と表示リフレッシュ
	 *
	 */
	private CameraMoveListener overlayListener = new MapInvalidateListener(this);

	/**
	 * The listeners are built at construction with a reference to this activity and read its
	 * fields only when called.
	 */
	private ItemTypeListener addItemListener = new AddItemAtCenterListener(this);
	private MapMenuListener menuListener = new MapMenuActionListener(this);
	private LocationCallback locationListener = new CurrentLocationListener(this);
	/**
	 *
	 * Android SDK 23以上の場合に、ランタイムパーミッションを求める処理
	 *
	 * @param requestType
	 */
	public final void requestPermission(byte requestType)
	{
		// Each request type either runs its action at once when the permission is already granted,
		// or asks for it and continues in onRequestPermissionsResult. An unknown type does
		// nothing.
		if (requestType == PERMISSION_REQUEST_FINE_LOCATION) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						                      PERMISSION_REQUEST_FINE_LOCATION);
			} else {
				startLocating();
			}
		} else if (requestType == PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SNAPSHOT) {
			if ( ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
				ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
												  PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SNAPSHOT );
			} else {
				saveMapImage();
			}
		} else if ( requestType == PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SHARE ) {
			if ( ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
				ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
												  PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SHARE );
			} else {
				shareMapImage();
			}
		}
	}

	/**
	 * Valid only after onMapReady, which assigns noteMapMenu.
	 */
	public final void setMenuVisibility(int visibility) { noteMapMenu.setVisibility(visibility); }

	/**
	 *
	 * 地図{ GoogleMap } の初期化
	 *
	 */
	@Override
	public final void onMapReady(GoogleMap newMap)
	{
		googleMap = newMap;
		// The map's own zoom, compass and my-location buttons are hidden, because the note map
		// menu handles zoom and current location.
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setCompassEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.setOnCameraChangeListener(new CameraChangeListener(this));

		// The holder is updated before the overlay is built, because noteMapView.initialize takes
		// its fragment from holder.getMapFragment().
		MapHolder holder = MapHolder.getInstance();
		holder.setMapFragment(mapFragment);
		holder.setGoogleMap(googleMap);

		// マップトラッキングの開始
		cameraTracker = new CameraTracker(googleMap);
		// The tracker is created here but started only after noteMapView exists, because its
		// listener calls invalidateMap, which redraws noteMapView.
		cameraTracker.setListener(overlayListener);

		if ( actionType == 1 ) {
			// For action type 1, startLocating also starts tracking. For other types, the tracker
			// is only created and the camera stays put.
			moveToLocation = true;
		} else {
			moveToLocation = false;
		}

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
			// On Android 6 and later, the location permission is checked first. startLocating then
			// runs directly or after the user grants it.
			requestPermission(PERMISSION_REQUEST_FINE_LOCATION);
		} else {
			startLocating();
		}
		
		// 表示初期化
		LinearLayout mapOverlayLayout = (LinearLayout) this.findViewById(R.id.map_overlay_layout);
		LinearLayout overlayItemMenuLayout = (LinearLayout) this.findViewById(R.id.overlay_item_menu_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// The overlay view is created with the application context and added inside
		// map_overlay_layout.
		noteMapView = new NoteMapLayout(this.getApplicationContext());
		noteMapView.setLayoutParams(params);
		// noteMapView exists only after the map is ready, so callers of invalidateMap or menu
		// actions before this point get a null reference.
		noteMapView.initialize(this, holder.getMapFragment(), palletMenu, overlayItemMenuLayout);
		// Hands the note from the intent to the overlay.
		noteMapView.setNoteInfo(noteEntity);
		
		mapOverlayLayout.addView(noteMapView);
		
		noteMapMenu = (NoteMapMenuLayout) findViewById(R.id.note_map_menu_layout);
		// menuListener is attached only once noteMapView and googleMap exist, since
		// MapMenuActionListener uses both.
		noteMapMenu.setNoteMapLayout(noteMapView);
		noteMapMenu.setMenuListener(menuListener);

		// マップトラッキングの開始
		if (cameraTracker != null ) {
			cameraTracker.start(30L);
		}

		// Replays a result that arrived before the map was ready, now that noteMapView is set. The
		// code is then cleared, so the replay runs once.
		if ( pendingRequestCode != 0 ) {
			onActivityResult(pendingRequestCode, pendingResultCode, pendingData);
			pendingRequestCode = 0;
		}
	}

	/**
	 *
	 * 地図オーバレイの再描画
	 *
	 */
	public final void invalidateMap()
	{
		// Called by MapInvalidateListener on each camera move the tracker reports.
		noteMapView.invalidate();
	}

	/**
	 *
	 * メニュー表示のリフレッシュ
	 *
	 */
	public final void refreshMenu() { noteMapMenu.refresh(); }

	/**
	 *
	 * 現在の地図イメージを保存
	 *
	 */
	protected final void saveMapImage()
	{
		// The snapshot is taken asynchronously. SnapshotSaveCallback gets the bitmap, draws the
		// overlay on it and saves it.
		SnapshotSaveCallback readyCallback = new SnapshotSaveCallback(this);
		googleMap.snapshot(readyCallback);
	}

	/**
	 *
	 * 地図イメージを他のアプリに共有する
	 *
	 */
	protected final void shareMapImage()
	{
		// スナップショットの読み込み完了のコールバック //
		SnapshotShareCallback readyCallback = new SnapshotShareCallback(this);
		// SnapshotShareCallback receives the bitmap when it is ready.
		googleMap.snapshot(readyCallback);
	}

	/**
	 *
	 * 現在地の測定を開始する
	 *
	 */
	public final void startLocating()
	{
		// Any result other than 0, the success code, means Play services cannot be used. The
		// platform error dialog is shown with request code 10, and no tracker is created.
		int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		if ( errorCode != 0 ) { // Google Play Service is not available
			GooglePlayServicesUtil.getErrorDialog(errorCode,this,10).show();
		} else {
			// Each call creates a new tracker and makes it the map's location source, replacing
			// any earlier one in myLocationOverlay.
			myLocationOverlay = new LocationTracker(this,googleMap);
			myLocationOverlay.setLocationCallback(locationListener);
			googleMap.setLocationSource(myLocationOverlay);
			// Following starts only when moveToLocation is set, either by action type 1 in
			// onMapReady or by the menu's current-location action.
			if ( moveToLocation ) {
				myLocationOverlay.startTracking(true);
			}
		}
	}

	/**
	 *
	 * 新規または変更がある場合は、保存して戻る、保存しないで戻る、キャンセルの選択をさせる。
	 *
	 */
	@Override
	public void finish()
	{
		// Unsaved or never-saved notes trigger a yes/no/cancel dialog instead of closing; plain
		// closing goes through finishWithoutConfirm. Before the map is ready there is nothing
		// to save.
		if ( noteMapView != null && ( noteMapView.isNewNote() || noteMapView.hasChanges() ) ) {
			// The message differs for a note never saved and a note with changes. The three
			// buttons get SaveAndCloseClickListener, CloseWithoutSavingClickListener and
			// DismissClickListener in that order, and the last only dismisses the dialog.
			String title = this.getApplicationContext().getString(R.string.confrim);
			String message = (noteMapView.isNewNote())
					? this.getApplicationContext().getString(R.string.note_save_as_confrim)
							: this.getApplicationContext().getString(R.string.note_save_confrim);

			YesNoCancelDialog dialog = new YesNoCancelDialog(this, title, message, R.string.yes, R.string.no, R.string.cancel,
					new SaveAndCloseClickListener(this),new CloseWithoutSavingClickListener(this),new DismissClickListener(this));
			dialog.show();
		} else {
			// There is nothing to confirm, so the activity closes normally.
			super.finish();
		}
	}

	/**
	 *
	 * 確認せずに画面を閉じる
	 *
	 */
	final void finishWithoutConfirm()
	{
		// Calls the superclass directly to skip the save prompt in finish.
		super.finish();
	}

	/**
	 *
	 * 起動したアクティビティの実行結果を受け取る
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
     */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Only the latest parked result is kept, because each new one overwrites the previous.
		if ( noteMapView == null ) {
			pendingRequestCode = requestCode;
			pendingResultCode = resultCode;
			pendingData = data;
			return;
		}
		// A result without an intent gives null arguments. Each branch that reads data needs
		// non-null arguments and RESULT_OK.
		Bundle arguments = (data != null) ? data.getExtras() : null;
		if ( requestCode == ACTION_ADD_ITEM ) {
			if ( arguments != null && resultCode == RESULT_OK ) {
				noteMapView.addItemFromBundle(arguments);
			}
		} else if ( requestCode == ACTION_EDIT_FROM_OVERLAY_ITEM ) {
			if ( arguments != null && resultCode == RESULT_OK ) {
				noteMapView.updateItemFromBundle(arguments);
			}
		} else if ( requestCode == ACTION_SNAPSHOT ) {
			// 何もしない
		} else if ( requestCode == ACTION_ADDRESS_SEARCH ) {
			// 住所検索の結果の地点を表示する
			if ( arguments != null && resultCode == RESULT_OK ) {
				double latitude = AddressBundle.getLatitude(arguments);
				double longitude = AddressBundle.getLongitude(arguments);
				String address = AddressBundle.getName(arguments);
				GeoPoint point = new GeoPoint(latitude, longitude);
				// Places a marker named with the found address at the result point, at zoom 14.0.
				noteMapView.addMarkerAt(point, 14.0F, address);
			}
		} else if ( requestCode == ACTION_SAVE_AS_NEW_NOTE ) {
			if ( arguments != null && resultCode == RESULT_OK ) {
				// Only the returned note's folder id and title are passed to saveNoteWithName.
				NoteItem item = NoteArguments.getNoteEntity(arguments);
				Long folderId = item.getFolderId();
				String title = item.getTitle();
				noteMapView.saveNoteWithName(folderId,title);
			}
		} else if ( requestCode == ACTION_EXIT_AFTER_SAVING_NOTE ) {
			if ( arguments != null && resultCode == RESULT_OK ) {
				NoteItem item = NoteArguments.getNoteEntity(arguments);
				Long folderId = item.getFolderId();
				String title = item.getTitle();
				noteMapView.saveNoteWithName(folderId,title);
				// super.finish is called so the save prompt in this class's finish does not appear
				// again right after saving.
				super.finish();
			}
		} else if ( requestCode == ACTION_STOP_GPS_TRACKING ) {
			// GPS機能を停止した場合
			if ( myLocationOverlay != null  ) {
				myLocationOverlay.startTracking(false);
			}
		}
	}

	/**
	 *
	 * 画面の初期化
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// UI初期化
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_map_edit);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Google Ad
		AdManager adManager = AdManager.getInstance();
		// A banner AdView is built in code, added to bottom_ad_layout and loaded at once.
		// onResume, onPause and onDestroy pass their calls on to it.
		adManager.prepare();
		MobileAds.initialize(this, AdMobConfig.getAdmobAppId(getApplicationContext()));
		
		LinearLayout bottomAdLayout = (LinearLayout) findViewById(R.id.bottom_ad_layout);
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        		                                                                     ViewGroup.LayoutParams.WRAP_CONTENT);
        adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView = new AdView(this);
        adView.setAdUnitId(AdMobConfig.getAdmobBottomUnitId(getApplicationContext()));
        adView.setAdSize(AdSize.BANNER);
        adView.setLayoutParams(adLayoutParams);
        bottomAdLayout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

		Bundle arguments = getIntent().getExtras();
		// The intent extras must carry the action type and note that NoteEditArgs reads.
		actionType = NoteEditArgs.getActionType(arguments);
		noteEntity = NoteEditArgs.getNoteEntity(arguments);

		//  MapFragmentの取得
		mapFragment = (TouchableSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
		// The pallet listener is set now, but AddItemAtCenterListener reads googleMap, which
		// exists only after onMapReady.
		palletMenu = (PalletMenuLayout) findViewById(R.id.pallet_menu_layout);
		palletMenu.setItemTypeListener(addItemListener);
		// getMapAsync later calls onMapReady on the main thread, where the rest of the setup
		// happens.
		mapFragment.getMapAsync(this);
	}

	/**
	 *
	 * 終了処理
	 *
	 */
	@Override
	public void onDestroy()
	{
		// Location tracking is stopped so that no updates reach this activity after it is
		// destroyed.
		if ( myLocationOverlay != null ) {
			myLocationOverlay.stopTracking();
		}

		adView.destroy();

		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if ( myLocationOverlay != null ) {
			myLocationOverlay.pause(); // Temporarily disable tracking
		}
		// Camera polling stops while paused and onResume restarts it, so overlay redraws run only
		// while the screen is in front.
		if ( cameraTracker != null ) {
			cameraTracker.stop();
		}
		
		adView.pause();
	}

	/**
	 *
	 * パーミッション要求の結果を受け取る
	 *
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
     */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Each code resumes its action when the first result is granted and shows a toast
		// otherwise. An empty result array, which Android returns when the request is interrupted,
		// counts as refused.
		if ( requestCode == PERMISSION_REQUEST_FINE_LOCATION ) {
			if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
				startLocating();
			} else {
				ToastHelper.showToast(this, R.string.could_not_move_current_location);
			}
		} else if ( requestCode == PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SNAPSHOT ) {
			if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
				saveMapImage();
			} else {
				ToastHelper.showToast(this, R.string.could_not_save_image);
			}
		} else if ( requestCode == PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SHARE ) {
			if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
				shareMapImage();
			} else {
				ToastHelper.showToast(this, R.string.could_not_share_image);
			}
		}
	}

	/**
	 *
	 * Toolbarの項目が選択されたとき
	 *
	 * @param item
	 * @return
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		// The toolbar's home arrow goes through finish, so it gets the same save prompt as the
		// back key.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
