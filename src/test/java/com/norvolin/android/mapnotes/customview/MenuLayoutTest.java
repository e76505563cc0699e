/*
 * Checks the codes that the top folder-list menu, the note-list menu and the drawing pallet report
 * to their listeners, and the sort choices the menus save through SortPreferences. Each test
 * builds one layout, sets its listener and shows it inside a new LinearLayout as the activity's
 * content. It then clicks the layout's buttons, and the entries of its sortMenu popup through
 * SubMenuPopup.findView, collecting each reported code in order.
 */
package com.norvolin.android.mapnotes.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.SortPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuLayoutTest {

    private Activity activity;
    private final List<Integer> codes = new ArrayList<Integer>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(View view) {
        LinearLayout root = new LinearLayout(activity);
        root.addView(view);
        activity.setContentView(root);
    }

    @Test
    public void topMenuReportsNoteFolderAndSortCodes() {
        TopFolderListMenuLayout menu = new TopFolderListMenuLayout(activity, null);
        menu.setAddMenuCallback(new AddMenuCallback() {
            @Override
            public void onAddMenuSelected(int buttonNo) {
                codes.add(buttonNo);
            }
        });
        show(menu);

        menu.findViewById(R.id.add_button).performClick();
        menu.findViewById(R.id.add_folder_button).performClick();
        menu.findViewById(R.id.sort_button).performClick();
        // The sort entries are views in the popup's own content, so they are reached through
        // sortMenu.findView rather than the layout's findViewById.
        menu.sortMenu.findView(R.id.sort_order_update_time_text_view).performClick();
        menu.sortMenu.findView(R.id.sort_order_desc_image_view).performClick();

        // Five clicks report four codes: add note 1, add folder 2, and 3 twice from the sort
        // steps. Afterwards SortPreferences holds sort type 2 (update time) and sort order 2
        // (descending), as chosen in the popup.
        assertEquals(List.of(1, 2, 3, 3), codes);
        assertEquals(2, SortPreferences.getSortType(activity));
        assertEquals(2, SortPreferences.getSortOrder(activity));
    }

    @Test
    public void noteListSortChoiceReportsRefresh() {
        NoteListMenuLayout menu = new NoteListMenuLayout(activity, null);
        menu.setMenuSelectListener(new MenuSelectListener() {
            @Override
            public void onItemSelected(int itemId) {
                codes.add(itemId);
            }
        });
        show(menu);

        menu.findViewById(R.id.add_button).performClick();
        menu.findViewById(R.id.sort_button).performClick();
        menu.sortMenu.findView(R.id.sort_order_name_text_view).performClick();

        // Add reports 1 and the sort steps report a single 2, and choosing the name entry stores
        // sort type 1.
        assertEquals(List.of(1, 2), codes);
        assertEquals(1, SortPreferences.getSortType(activity));
    }

    @Test
    public void palletButtonsReportItemKinds() {
        PalletMenuLayout pallet = new PalletMenuLayout(activity, null);
        pallet.setItemTypeListener(new ItemTypeListener() {
            @Override
            public void onItemTypeSelected(int itemType) {
                codes.add(itemType);
            }
        });
        show(pallet);

        pallet.findViewById(R.id.oval_button).performClick();
        pallet.findViewById(R.id.marker_button).performClick();
        pallet.findViewById(R.id.line_button).performClick();

        assertEquals(List.of(5, 1, 4), codes);
    }
}
