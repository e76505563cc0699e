package com.norvolin.android.mapnotes.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;

import java.util.List;

/**
 * Shows one label per row (menu options, address search results). A tap on a row reports its
 * position to the ItemClickListener.
 *
 */
public final class SearchResultAdapter extends ArrayAdapter implements View.OnClickListener {

    //the layout ID for a row, defined in xml
    private int itemLayoutId = 0;

    //the row background while pressed, and otherwise
    private int pressedColor = 0;
    private int normalColor = 0;

    //items in the list
    private List items = null;

    private LayoutInflater inflater = null;

    private ItemClickListener itemClickListener = null;

    /**
     * Constructs the adapter.
     * @param context An Android Context.
     * @param itemLayoutId The row layout, with title_text_view.
     * @param pressedColorId The colour resource of a pressed row.
     * @param normalColorId The colour resource of a row otherwise.
     * @param items The rows, each a LabelRow.
     */
    public SearchResultAdapter(Context context, int itemLayoutId, int pressedColorId,
            int normalColorId, List items) {
        super(context, itemLayoutId, items);
        this.itemLayoutId = itemLayoutId;
        // Colours are resolved once here, not per row.
        this.pressedColor = context.getResources().getColor(pressedColorId);
        this.normalColor = context.getResources().getColor(normalColorId);
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Background and click listener are set only when a row is inflated; a recycled row keeps
        // them, so only its tag needs refreshing.
        if(convertView == null) {
            convertView = inflater.inflate(itemLayoutId, parent, false);
            // Each row gets a new drawable, since a drawable's pressed state belongs to one view.
            convertView.setBackground(RowBackground.create(pressedColor, normalColor));
            convertView.setOnClickListener(this);
        }
        //the row reports the position it is bound to now
        convertView.setTag(Integer.valueOf(position));

        // items must hold LabelRow objects only; another type throws ClassCastException.
        LabelRow item = (LabelRow)items.get(position);
        ((TextView)convertView.findViewById(R.id.title_text_view)).setText(item.getLabel());
        return convertView;
    }

    @Override
    public final void onClick(View row) {
        if(itemClickListener != null) {
            // The tag was set in getView, so this is the position the row was last bound to.
            itemClickListener.onItemClick(((Integer)row.getTag()).intValue());
        }
    }
}
