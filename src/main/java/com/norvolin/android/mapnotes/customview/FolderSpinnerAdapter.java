package com.norvolin.android.mapnotes.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;

import java.util.List;

/**
 * An adapter for a Spinner drop down listing all the Marker's folders, to allow transfer of
 * a Marker from one folder to another. In the drop down the topmost parent is indented by 10dp,
 * and each level further down the tree adds another 10dp.
 * 
 *
 */
public final class FolderSpinnerAdapter extends ArrayAdapter {
    
    private Context context = null;
    
    //the inflater used to get views from this layout
    private LayoutInflater inflater = null;

    //the layout ID for root's item layout, defined in xml (eg. R.layout.some_layout_item)
    private int itemLayoutId = 0;
    
    //the layout ID for the item layout in the drop down, defined in xml
    private int dropDownLayoutId = 0;
    
    //items in the list
    private List items = null;

    /**
     * Constructs the adapter.
     * @param context An Android Context.
     * @param itemLayoutId Unused; the spinner always uses R.layout.folder_spinner_item.
     * @param dropDownId Unused; the drop down always uses R.layout.folder_spinner_dropdown_item.
     * @param items A list of folders to display in the spinner and its drop down box.
     */
    public FolderSpinnerAdapter(Context context, int itemLayoutId, int dropDownId, List items) {
        // The itemLayoutId and dropDownId arguments are ignored; both layouts are fixed here, so
        // callers cannot swap in another layout.
        super(context, R.layout.folder_spinner_item, items);
        this.context = context;
        this.itemLayoutId = R.layout.folder_spinner_item;
        this.dropDownLayoutId = R.layout.folder_spinner_dropdown_item;
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Takes an existing View (from an existing layout, the layout must have an image view with
     * a folder icon and a title text view with the folder's title) and binds the folder at the
     * given position to it.
     * @param position The position in the list of folders to bind.
     * @param convertView The view to bind the information with.
     * @param isDropDown Is the view we are rendering in the dropdown box.
     */
    private void bindView(int position, View convertView, boolean isDropDown) {

        //retrieve the folder we're binding to the view, and the image view that holds the
        //folder icon
        FolderSpinnerRow folder = (FolderSpinnerRow)items.get(position);
        // Both fixed layouts must contain icon_image_view and title_text_view, or the findViewById
        // result is null and binding fails.
        ImageView imageView = (ImageView)convertView.findViewById(R.id.icon_image_view);
        imageView.setImageResource(R.drawable.folder);

        //now indent the folder icon to give position clues we need to display an indent relative
        //to the folder's depth
        if(isDropDown) {
            // Depth 0 is the topmost folder and gets the base 10dp indent.
            int folderDepth = folder.getDepth();
            //start with 10dp, then add 10 dp for each level down the tree the folder is located
            int indentSize = 10 + (folderDepth * 10);
            float indentDPs = indentSize * context.getResources().getDisplayMetrics().density;
            // The icon's parent must supply MarginLayoutParams, or this cast throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)imageView.getLayoutParams();
            // The cast truncates, so 10dp at density 1.33 gives 13px, not 13.3px.
            params.leftMargin = (int)indentDPs;
            imageView.setLayoutParams(params);
        }

        //set the correct title according to the title of the folder
        TextView titleTextView = (TextView)convertView.findViewById(R.id.title_text_view);
        titleTextView.setText(folder.getTitle());
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep the margin from earlier binds, but every drop-down bind sets it
        // again, so no stale indent remains. Spinner views never get a margin set, so the
        // drop-down and spinner layouts must not be mixed during recycling.
        if(convertView == null) {
            // Inflating with a null parent ignores the root layout params from the XML file.
            convertView = inflater.inflate(dropDownLayoutId, null);
        }
        bindView(position, convertView, true);
        return convertView;
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(itemLayoutId, null);
        }
        bindView(position, convertView, false);
        return convertView;
    }
}
