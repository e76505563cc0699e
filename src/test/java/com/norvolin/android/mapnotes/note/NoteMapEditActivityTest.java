package com.norvolin.android.mapnotes.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import com.norvolin.android.mapnotes.balloon2.OverlayItem;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.address.AddressBundle;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.balloon2.NoteMapState;
import com.norvolin.android.mapnotes.balloon2.NoteRepository;
import com.norvolin.android.mapnotes.customview.NoteMapLayout;
import com.norvolin.android.mapnotes.data.NoteItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The map editor end to end: items from the edit screens, save and reopen, drag and undo,
 * drawing order, the unsaved-changes question, the location fix and the map image.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteMapEditActivityTest {

	/**
	 * Indexed by item type minus one, so type 1 is the marker button and type 5 the oval button;
	 * addItem relies on this order.
	 */
	private static final int[] PALLET_BUTTONS = {R.id.marker_button, R.id.balloon_button,
			R.id.text_button, R.id.line_button, R.id.oval_button};

	private Application app;
	/** Opened editors, closed after each test so their camera and location timers stop. */
	private final ArrayList<ActivityController<NoteMapEditActivity>> opened =
			new ArrayList<ActivityController<NoteMapEditActivity>>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Granting location and storage permissions up front lets the location fix and
		// image-saving paths run with no permission prompt.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@After
	public void tearDown() {
		for (ActivityController<NoteMapEditActivity> controller : opened) {
			// Each editor is taken back down in lifecycle order: pause, stop, destroy.
			controller.pause().stop().destroy();
		}
	}

	private NoteMapEditActivity open(int action, NoteItem note) {
		// Making the resumed editor visible and idling lets the map-ready callback run, so the
		// returned editor has its map and overlay.
		NoteMapEditActivity activity = loading(action, note);
		opened.get(opened.size() - 1).visible();
		idle();
		return activity;
	}

	/** A resumed editor whose map is not ready yet: the ready callback waits for the next idle. */
	private NoteMapEditActivity loading(int action, NoteItem note) {
		Intent intent = new Intent(app, NoteMapEditActivity.class);
		intent.putExtras(NoteEditArgs.createBundle(action, note));
		// The controller stops at resume and is not made visible.
		ActivityController<NoteMapEditActivity> controller =
				Robolectric.buildActivity(NoteMapEditActivity.class, intent).create().start()
						.postCreate(null).resume();
		opened.add(controller);
		return controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One frame of the overlay, which also records the camera into the note. */
	private static Bitmap draw(NoteMapEditActivity activity) {
		// Math.max(1, ...) keeps the bitmap at least 1×1, since createBitmap rejects a zero width
		// or height before the view is laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, activity.noteMapView.getWidth()),
				Math.max(1, activity.noteMapView.getHeight()), Bitmap.Config.ARGB_8888);
		activity.noteMapView.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Taps a palette button and answers the edit screen with the bundle it was opened with. */
	private static OverlayItem addItem(NoteMapEditActivity activity, int type) {
		// Taps the palette button for the given type.
		activity.findViewById(PALLET_BUTTONS[type - 1]).performClick();
		ShadowActivity shadow = shadowOf(activity);
		Intent request = shadow.getNextStartedActivityForResult().intent;
		// Echoing the request's own extras back as the result adds the item exactly as the edit
		// screen received it.
		shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(request.getExtras()));
		idle();
		// The new item ends up selected, and its type must match the button pressed.
		OverlayItem item = activity.noteMapView.getSelectedItem();
		assertEquals(Integer.valueOf(type), item.getItemType());
		return item;
	}

	private static void moveCamera(NoteMapEditActivity activity, double lat, double lng, float zoom) {
		activity.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
				new CameraPosition(new LatLng(lat, lng), zoom, 0, 0)));
		// Draws one frame after the move so the new camera is recorded into the note.
		draw(activity);
	}

	private static void touch(NoteMapEditActivity activity, int action, long down, float x, float y) {
		// Every event of one gesture shares the same down time, and each event is recycled after
		// dispatch.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.noteMapView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Save of a new note: the note edit screen asks name and folder, its answer saves. */
	private static void saveAs(NoteMapEditActivity activity, String name) {
		activity.findViewById(R.id.menu_save_text_view).performClick();
		saveWithName(activity, name);
	}

	/** Answers the note edit screen the editor has opened, with the name typed in. */
	private static void saveWithName(NoteMapEditActivity activity, String name) {
		ShadowActivity shadow = shadowOf(activity);
		Intent request = shadow.getNextStartedActivityForResult().intent;
		// The note edit screen is built from the editor's own request intent. Its result code and
		// intent are forwarded back after OK, and the idle lets the save run.
		NoteEditActivity edit = Robolectric.buildActivity(NoteEditActivity.class, request).setup().get();
		((EditText) edit.findViewById(R.id.name_edit_text)).setText(name);
		edit.findViewById(R.id.ok_button).performClick();
		assertTrue(edit.isFinishing());
		ShadowActivity editShadow = shadowOf(edit);
		shadow.receiveResult(request, editShadow.getResultCode(), editShadow.getResultIntent());
		idle();
	}

	@Test
	public void newNoteWithEveryKindIsSavedAndReopensTheSame() throws Exception {
		// Action 1 with an empty NoteItem opens a new, unsaved note.
		NoteMapEditActivity activity = open(1, new NoteItem(null, null, "", null, null));
		moveCamera(activity, 35.6812, 139.7671, 12f);
		// Adds one item of each of the five types in order: marker, balloon, text, line, oval.
		for (int type = 1; type <= 5; type++) {
			addItem(activity, type);
		}
		// Draws before saving so the camera at 35.6812, 139.7671, zoom 12 is stored with the note.
		draw(activity);
		saveAs(activity, "Tokyo");
		NoteItem saved = activity.noteMapView.getNoteInfo();
		assertNotNull(saved.getId());
		assertEquals("Tokyo", saved.getTitle());
		// After saving, the layout reports no unsaved changes.
		assertFalse(activity.noteMapView.hasChanges());

		// The saved note must be the only one in its folder; it is reopened with action 2.
		ArrayList notes = new NoteRepository(app).loadNotes(saved.getFolderId(), 1, 1);
		assertEquals(1, notes.size());
		NoteMapEditActivity reopened = open(2, (NoteItem) notes.get(0));
		CameraPosition camera = reopened.googleMap.getCameraPosition();
		assertEquals(12f, camera.zoom, 0.001f);
		assertEquals(35.6812, camera.target.latitude, 1e-5);
		assertEquals(139.7671, camera.target.longitude, 1e-5);
		NoteMapState shown = document(reopened);
		// The reopened state must match the first editor's, compared against the reopened map.
		assertFalse(shown.differsFrom(document(activity), reopened.googleMap));
		// Items come back in the order they were added, with types 1 to 5.
		for (int i = 0; i < 5; i++) {
			assertEquals(Integer.valueOf(i + 1), ((OverlayItem) shown.getItems().get(i)).getItemType());
		}
	}

	private static NoteMapState document(NoteMapEditActivity activity) throws Exception {
		// noteDocument is private to NoteMapLayout, so it is read through reflection.
		Field field = NoteMapLayout.class.getDeclaredField("noteDocument");
		field.setAccessible(true);
		return (NoteMapState) field.get(activity.noteMapView);
	}

	@Test
	public void dragMovesTheItemAndUndoPutsItBack() {
		NoteMapEditActivity activity = open(1, new NoteItem(null, null, "", null, null));
		moveCamera(activity, 35.0, 135.0, 14f);
		OverlayItem item = addItem(activity, 3);
		activity.noteMapView.resetItems();
		com.norvolin.android.mapnotes.data.TextItem text =
				(com.norvolin.android.mapnotes.data.TextItem) item.getEntity();
		int lat = text.getLatitude();
		int lng = text.getLongitude();

		// The text item was added at the view's centre, so a down there selects it.
		float x = activity.noteMapView.getWidth() / 2f;
		float y = activity.noteMapView.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(activity, MotionEvent.ACTION_DOWN, down, x, y);
		assertTrue(item.isSelected());
		// Dragging right and down moves the item east and south: latitude falls and longitude
		// rises.
		touch(activity, MotionEvent.ACTION_MOVE, down, x + 40, y + 60);
		touch(activity, MotionEvent.ACTION_MOVE, down, x + 80, y + 120);
		touch(activity, MotionEvent.ACTION_UP, down, x + 80, y + 120);
		text = (com.norvolin.android.mapnotes.data.TextItem) activity.noteMapView.getSelectedItem().getEntity();
		assertTrue(text.getLatitude() < lat);
		assertTrue(text.getLongitude() > lng);

		// Undo restores both coordinates of the drag.
		activity.findViewById(R.id.undo_layout).performClick();
		text = (com.norvolin.android.mapnotes.data.TextItem) activity.noteMapView.getSelectedItem().getEntity();
		assertEquals(lat, text.getLatitude());
		assertEquals(lng, text.getLongitude());
	}

	@Test
	public void bringToFrontAndSendToBackChangeTheDrawingOrder() {
		NoteMapEditActivity activity = open(1, new NoteItem(null, null, "", null, null));
		OverlayItem oval = addItem(activity, 5);
		OverlayItem text = addItem(activity, 3);
		// Sort numbers follow the order of adding: the oval gets 0 and the text 1.
		assertEquals(Integer.valueOf(0), oval.getEntity().getSortNo());
		assertEquals(Integer.valueOf(1), text.getEntity().getSortNo());

		activity.noteMapView.selectItem(oval);
		// Bringing the oval to the front swaps the two numbers; sending it to the back swaps them
		// again.
		activity.findViewById(R.id.bring_to_front_layout).performClick();
		assertEquals(Integer.valueOf(1), oval.getEntity().getSortNo());
		assertEquals(Integer.valueOf(0), text.getEntity().getSortNo());

		activity.findViewById(R.id.send_to_back_layout).performClick();
		assertEquals(Integer.valueOf(0), oval.getEntity().getSortNo());
		assertEquals(Integer.valueOf(1), text.getEntity().getSortNo());
	}

	@Test
	public void leavingWithUnsavedChangesAsksFirst() throws Exception {
		NoteMapEditActivity activity = open(1, new NoteItem(null, null, "", null, null));
		addItem(activity, 5);
		// With an unsaved item, finish() is held back and a yes/no question is shown instead.
		activity.finish();
		assertFalse(activity.isFinishing());
		Dialog question = ShadowDialog.getLatestDialog();
		assertTrue(question.isShowing());

		// yes: a new note asks its name first, then is saved and the editor closes
		question.findViewById(R.id.yes_button).performClick();
		saveWithName(activity, "Saved");
		assertTrue(activity.isFinishing());
		NoteItem saved = activity.noteMapView.getNoteInfo();
		assertNotNull(saved.getId());

		// no: a saved note with an unsaved change closes without saving it
		NoteMapEditActivity opened = open(2, reload(saved));
		addItem(opened, 3);
		opened.finish();
		assertFalse(opened.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.no_button).performClick();
		assertTrue(opened.isFinishing());
		NoteMapState shown = document(open(2, reload(saved)));
		// Only the oval saved earlier is stored; the text added before the no was not saved.
		assertEquals(1, shown.getItems().size());
		assertEquals(Integer.valueOf(5), ((OverlayItem) shown.getItems().get(0)).getItemType());

		// before the map is ready nothing can be unsaved, and the editor just closes
		NoteMapEditActivity loading = loading(1, new NoteItem(null, null, "", null, null));
		loading.finish();
		assertTrue(loading.isFinishing());
	}

	private NoteItem reload(NoteItem saved) throws Exception {
		// Assumes the saved note is the only one in its folder.
		return (NoteItem) new NoteRepository(app).loadNotes(saved.getFolderId(), 1, 1).get(0);
	}

	@Test
	public void aLocationFixMovesTheCamera() {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled before the editor opens, so the simulated fix reaches it. The fix moves
		// the camera to 43.0621, 141.3544 at zoom 14.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		NoteMapEditActivity activity = open(1, new NoteItem(null, null, "", null, null));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(43.0621);
		fix.setLongitude(141.3544);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(fix);
		idle();
		CameraPosition camera = activity.googleMap.getCameraPosition();
		assertEquals(43.0621, camera.target.latitude, 1e-6);
		assertEquals(141.3544, camera.target.longitude, 1e-6);
		assertEquals(14f, camera.zoom, 0.001f);
	}

	@Test
	public void anAddressFoundAddsAMarkerThere() {
		// a stored note opens at its own place and zoom
		NoteItem note = new NoteItem(1L, null, "", 5f, new GeoPoint(35.0, 139.0));
		NoteMapEditActivity activity = open(2, note);
		assertEquals(35.0, activity.googleMap.getCameraPosition().target.latitude, 1e-6);
		assertEquals(5f, activity.googleMap.getCameraPosition().zoom, 0.001f);
		activity.findViewById(R.id.menu_address_search_text_view).performClick();
		ShadowActivity shadow = shadowOf(activity);
		Intent request = shadow.getNextStartedActivityForResult().intent;
		// An address result adds a marker titled with the place name, selects it and moves the
		// camera there at zoom 14.
		shadow.receiveResult(request, Activity.RESULT_OK,
				new Intent().putExtras(AddressBundle.pack(43.0621, 141.3544, "Sapporo")));
		idle();
		OverlayItem marker = activity.noteMapView.getSelectedItem();
		assertEquals(Integer.valueOf(1), marker.getItemType());
		assertEquals("Sapporo", ((com.norvolin.android.mapnotes.data.MarkerItem) marker.getEntity()).getTitle());
		CameraPosition camera = activity.googleMap.getCameraPosition();
		assertEquals(43.0621, camera.target.latitude, 1e-6);
		assertEquals(14f, camera.zoom, 0.001f);

		// a result that comes before the map is ready, as after a rotation, is applied once it is
		NoteMapEditActivity recreated = loading(2, note);
		// The result is delivered straight to an editor whose map is not ready, and the idle then
		// lets it apply.
		recreated.onActivityResult(NoteMapEditActivity.ACTION_ADDRESS_SEARCH, Activity.RESULT_OK,
				new Intent().putExtras(AddressBundle.pack(43.0621, 141.3544, "Sapporo")));
		idle();
		assertEquals("Sapporo", ((com.norvolin.android.mapnotes.data.MarkerItem)
				recreated.noteMapView.getSelectedItem().getEntity()).getTitle());
	}

	@Test
	public void mapImageIsSavedAndShared() throws Exception {
		NoteMapEditActivity activity = open(1, new NoteItem(null, null, "", null, null));
		addItem(activity, 5);
		// External storage is marked mounted so saving the image writes a file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.findViewById(R.id.menu_save_image_text_view).performClick();
		idle();
		// Exactly one file, holding a decodable image, must appear in MapNotes/capture.
		File dir = new File(Environment.getExternalStorageDirectory(), "MapNotes/capture");
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		assertNotNull(BitmapFactory.decodeFile(files[0].getPath()));

		activity.findViewById(R.id.menu_share_text_view).performClick();
		idle();
		// Sharing sends ACTION_SEND with a content URI under the authority package name plus
		// ".provider". That URI must open through the content resolver and decode as an image.
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
		InputStream shared = app.getContentResolver().openInputStream(uri);
		assertNotNull(BitmapFactory.decodeStream(shared));
		shared.close();
	}
}
