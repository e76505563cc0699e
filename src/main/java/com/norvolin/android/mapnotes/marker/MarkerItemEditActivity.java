/*
 * Edits one marker in place and hands it back. onCreate reads the action type and marker from
 * extras built by MarkerItemEditArgs, fills the text fields, builds the icon and symbol spinner
 * rows from the MarkerIcon and MarkerSymbol catalogs, and paints three color swatches. The
 * listener objects share this activity's package-visible fields: the color pick listeners write
 * colors into markerItem and repaint swatches, and OkClickListener maps spinner positions back to
 * ids through iconIds and symbolIds before returning the marker.
 */
package com.norvolin.android.mapnotes.marker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.IconSpinnerAdapter;
import com.norvolin.android.mapnotes.customview.IconSpinnerRow;
import com.norvolin.android.mapnotes.data.MarkerIcon;
import com.norvolin.android.mapnotes.data.MarkerItem;
import com.norvolin.android.mapnotes.data.MarkerSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one marker's title, content, icon, symbol and info window colors, then returns it.
 */
public class MarkerItemEditActivity extends Activity {

    /**
     * 1 shows the create title and any other value the edit title; OkClickListener sends it back
     * unchanged.
     */
    int actionType = 1;
    /**
     * The single marker object edited in place: the color pick listeners write its colors at once,
     * and OkClickListener writes the text and spinner choices just before returning it.
     */
    MarkerItem markerItem = null;

    EditText titleEdit = null;
    EditText contentEdit = null;
    Spinner iconSpinner = null;
    Spinner symbolSpinner = null;

    LinearLayout textColorLayout = null;
    LinearLayout innerColorLayout = null;
    LinearLayout frameColorLayout = null;

    /**
     * Icon and symbol ids in spinner row order.
     */
    List<Integer> iconIds = new ArrayList<>();
    /**
     * Position 0 holds id 0, the no-symbol row, so position n is symbol id n, while in iconIds
     * position n is icon id n + 1.
     */
    List<Integer> symbolIds = new ArrayList<>();

    /**
     * Field initializers run before onCreate, so these listeners hold the activity while its views
     * are still null; they touch views only when clicked, after onCreate has set them.
     */
    private View.OnClickListener textColorClickListener = new TextColorClickListener(this);
    private View.OnClickListener innerColorClickListener = new InnerColorClickListener(this);
    private View.OnClickListener frameColorClickListener = new FrameColorClickListener(this);
    private View.OnClickListener okListener = new OkClickListener(this);
    private View.OnClickListener cancelListener = new CancelClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.marker_item_edit);

        Bundle extras = this.getIntent().getExtras();
        // A bundle without the action type reads as 0, which shows the edit title.
        this.actionType = MarkerItemEditArgs.getActionType(extras);
        this.markerItem = MarkerItemEditArgs.getEntity(extras);

        TextView headerTitle = (TextView) this.findViewById(R.id.header_title_text_view);
        headerTitle.setText((this.actionType == 1) ?
                R.string.marker_item_header_title_create : R.string.marker_item_header_title_edit);

        this.titleEdit = (EditText) this.findViewById(R.id.title_edit_text);
        this.titleEdit.setText(this.markerItem.getTitle());
        this.contentEdit = (EditText) this.findViewById(R.id.content_edit_text);
        this.contentEdit.setText(this.markerItem.getContent());

        // Icons start at id 1, and the catalog answers an id past the last icon with icon 1.
        List<IconSpinnerRow> iconItems = new ArrayList<>();
        Integer firstIcon = MarkerIcon.forId(this, 1).getDrawableId();
        // The id == 1 test keeps the first pass from stopping at once; afterwards the loop ends at
        // the first id whose drawable equals icon 1's. Example: with three icons, id 4 answers
        // icon 1's drawable, so iconIds is [1, 2, 3].
        for (int id = 1; id == 1 || !firstIcon.equals(MarkerIcon.forId(this, id).getDrawableId()); id++) {
            this.iconIds.add(id);
            iconItems.add(new IconSpinnerRow(id, MarkerIcon.forId(this, id).getDrawableId()));
        }
        this.iconSpinner = (Spinner) this.findViewById(R.id.icon_spinner);
        this.iconSpinner.setAdapter(new IconSpinnerAdapter(this.getApplicationContext(),
                R.layout.cap_spinner_item, R.layout.cap_spinner_dropdown_item, iconItems));
        // indexOf gives -1 for an image id not in the list, which Math.max turns into row 0, icon
        // 1; image id 3 selects row 2.
        this.iconSpinner.setSelection(Math.max(0, this.iconIds.indexOf(this.markerItem.getImageId())));

        // Symbol id 0 means no symbol; the catalog has no drawable past the last symbol.
        List<IconSpinnerRow> symbolItems = new ArrayList<>();
        this.symbolIds.add(0);
        // The platform delete drawable marks the no-symbol row.
        symbolItems.add(new IconSpinnerRow(0, android.R.drawable.ic_delete));
        // Each id is looked up twice, once to test and once for its row; a gap in the numbering
        // ends the list at the gap.
        for (int id = 1; MarkerSymbol.forId(this, id).getDrawableId() != null; id++) {
            this.symbolIds.add(id);
            symbolItems.add(new IconSpinnerRow(id, MarkerSymbol.forId(this, id).getDrawableId()));
        }
        this.symbolSpinner = (Spinner) this.findViewById(R.id.symbol_spinner);
        this.symbolSpinner.setAdapter(new IconSpinnerAdapter(this.getApplicationContext(),
                R.layout.cap_spinner_item, R.layout.cap_spinner_dropdown_item, symbolItems));
        // A symbol id not in the list falls back to row 0, no symbol.
        this.symbolSpinner.setSelection(Math.max(0, this.symbolIds.indexOf(this.markerItem.getSymbolId())));

        // The swatches show the current colors, and the color pickers update them.
        this.textColorLayout = (LinearLayout) this.findViewById(R.id.text_color_layout);
        this.textColorLayout.setBackgroundColor(this.markerItem.getTextColor());
        ((ImageView) this.findViewById(R.id.text_color_image_view)).setOnClickListener(this.textColorClickListener);

        this.innerColorLayout = (LinearLayout) this.findViewById(R.id.inner_color_layout);
        this.innerColorLayout.setBackgroundColor(this.markerItem.getInnerColor());
        ((ImageView) this.findViewById(R.id.inner_color_image_view)).setOnClickListener(this.innerColorClickListener);

        this.frameColorLayout = (LinearLayout) this.findViewById(R.id.frame_color_layout);
        this.frameColorLayout.setBackgroundColor(this.markerItem.getFrameColor());
        ((ImageView) this.findViewById(R.id.frame_color_image_view)).setOnClickListener(this.frameColorClickListener);

        Button okButton = (Button) this.findViewById(R.id.ok_button);
        okButton.setOnClickListener(this.okListener);

        Button cancelButton = (Button) this.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this.cancelListener);
    }

}
