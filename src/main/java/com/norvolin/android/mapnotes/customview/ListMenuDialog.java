package com.norvolin.android.mapnotes.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;

import java.util.ArrayList;

/**
 * A dialog that displays a list of items, provided by the caller. The caller can set what
 * function to call when each item of the list is clicked, thus turning the list into a menu
 * for outside functions to call.
 * 
 *
 */
public final class ListMenuDialog extends Dialog {

    //the title to display as the dialog's header
    private String title = null;
    
    //displays the menu items
    private ListViewLayout listView = null;
    
    //the rows of text to display as selectable menu items
    private ArrayList items = null;
    
    //contains the menu items and renders them as views in the listview
    private SearchResultAdapter adapter = null;

    /**
     * This will be called whenever an item in the list is clicked.
     */
    ListMenuItemClickListener listener = null;
    
    //forwards each item click from the adapter to the listener, together with this dialog
    private ItemClickListener adapterListener = new ListMenuItemForwarder(this);

    /**
     * Constructs a new instance of ListMenuDialog.
     * 
     * @param context An Android Context.
     * @param title The text to display as the title of the dialog box.
     * @param items The items to display in the dialog's list menu
     * @param listener The listener that will respond to item clicks.
     */
    public ListMenuDialog(Context context, String title, ArrayList items, ListMenuItemClickListener listener) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.list_menu_dialog);
        // Widens the window to full width after the content is set, because the CustomDialog style
        // would otherwise size it to its content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        //custom properties used to populate the custom heading in the dialog
        TextView headerTextView = (TextView)findViewById(R.id.header_text_view);
        headerTextView.setText(title);

        // The two colour resources are passed to SearchResultAdapter alongside the item layout;
        // items is bound by reference, so later changes to the caller's list reach the adapter.
        adapter = new SearchResultAdapter(getContext(), R.layout.list_menu_item, R.color.mid_gray,
                R.color.light_gray, items);
        // The listener is set before the adapter is attached to the list view, so clicks are
        // routed from the first render.
        adapter.setItemClickListener(adapterListener);

        listView = (ListViewLayout)findViewById(R.id.list_view);
        listView.setAdapter(adapter);
    }
}
