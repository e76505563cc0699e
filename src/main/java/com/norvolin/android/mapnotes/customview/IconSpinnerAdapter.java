package com.norvolin.android.mapnotes.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.norvolin.android.mapnotes.R;

import java.util.List;

/**
 * Used to display a list of icons in a spinner drop down box.
 *
 */
public final class IconSpinnerAdapter extends ArrayAdapter {

    private Context context = null;

    //the layout ID for the item layout, defined in xml
    private int itemLayoutId = 0;

    //the layout ID for the item layout in the drop down, defined in xml
    private int dropDownLayoutId = 0;

    //items in the list
    private List items = null;

    //inflates spinner views from an xml resource
    private LayoutInflater inflater = null;

    /**
     * Constructs an instance of IconSpinnerAdapter.
     * @param context An Android Context.
     * @param itemLayoutId An XML layout resource that renders an ImageView for the Spinner's view.
     * @param dropDownLayoutId An XML layout resource that renders an ImageView for the Spinner's
     *                         dropdown box.
     * @param items The items to be bound to the adapter.
     */
    public IconSpinnerAdapter(Context context, int itemLayoutId, int dropDownLayoutId,
            List items) {
        // Unlike FolderSpinnerAdapter, the caller's layout IDs are used, and each layout must
        // contain icon_image_view.
        super(context, itemLayoutId, items);
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.dropDownLayoutId = dropDownLayoutId;
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Retrieves the icon to be associated with this view, and sets the icon as the image of
     * the image view in the layout.
     * @param position The position in the data array to bind the values from.
     * @param convertView The view the information has been bound to.
     */
    private void bindIcon(int position, View convertView) {
        // Every item in the list must be of this type, or the cast throws ClassCastException.
        // getDrawableResId() is used as a drawable resource ID.
        IconSpinnerRow iconContainer = (IconSpinnerRow)items.get(position);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.icon_image_view);
        imageView.setImageResource(iconContainer.getDrawableResId());
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // A null parent means the root layout params from the XML file are dropped.
            convertView = inflater.inflate(dropDownLayoutId, null);
        }
        bindIcon(position, convertView);
        return convertView;
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are rebound every time, so an icon from an earlier position never carries
        // over.
        if(convertView == null) {
            convertView = inflater.inflate(itemLayoutId, null);
        }
        bindIcon(position, convertView);
        return convertView;
    }
}
