/*
 * Checks that rows of a ListViewLayout pass their adapter position to the callbacks of
 * FolderListAdapter and SearchResultAdapter. showList makes the list the activity's content,
 * attaches the adapter, idles the main looper, then measures and lays the list out at exactly 480
 * by 800 pixels so its child row views exist to be clicked. The events list records each callback
 * as a short string, so one assertion checks both the order of the calls and their positions.
 */
package com.norvolin.android.mapnotes.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.norvolin.android.mapnotes.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListViewLayoutTest {

    private final List<String> events = new ArrayList<String>();

    private ListViewLayout showList(Activity activity, android.widget.ListAdapter adapter) {
        ListViewLayout list = new ListViewLayout(activity, null);
        activity.setContentView(list);
        list.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        // Without this explicit measure and layout the list creates no child views, and getChildAt
        // would have nothing to return. Nothing is scrolled, so child index i is adapter position
        // i.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void folderRowsReportTheirPositionOnTapAndLongPress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A raw List is used because each adapter takes rows of its own type. Row i gets id i, the
        // note icon and the title "note i".
        List rows = new ArrayList();
        for (long i = 0; i < 3; i++) {
            rows.add(new FolderListRow(i, R.drawable.note, "note " + i, "2026/12/12"));
        }
        FolderListAdapter adapter = new FolderListAdapter(activity, R.layout.two_row_list_item,
                R.color.light_gray, R.color.off_white, rows);
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                events.add("tap " + position);
            }
        });
        adapter.setPositionListener(new PositionListener() {
            @Override
            public void onPositionSelected(int pos) {
                events.add("long " + pos);
            }
        });
        ListViewLayout list = showList(activity, adapter);

        // A tap on child 2 must reach the item click callback as "tap 2", and a long press on
        // child 1 the position listener as "long 1", in that order.
        list.getChildAt(2).performClick();
        list.getChildAt(1).performLongClick();

        assertEquals(List.of("tap 2", "long 1"), events);
    }

    @Test
    public void menuRowReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List rows = new ArrayList();
        // Two label rows with ids 0 and 1; tapping child 1 must report position 1 through the item
        // click listener.
        rows.add(new LabelRow(0L, "rename"));
        rows.add(new LabelRow(1L, "delete"));
        SearchResultAdapter adapter = new SearchResultAdapter(activity, R.layout.list_menu_item,
                R.color.mid_gray, R.color.light_gray, rows);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                events.add("tap " + position);
            }
        });
        ListViewLayout list = showList(activity, adapter);

        list.getChildAt(1).performClick();

        assertEquals(List.of("tap 1"), events);
    }
}
