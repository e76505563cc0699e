/*
 * Edits a line item's thickness, start cap, end cap and color. onCreate reads the action type,
 * line item and point list from extras built by LineItemExtras. It then fills three spinners from
 * option lists, preselects the row whose id matches the line, and wires the listeners. Those
 * listeners change the shared lineItem in place through package-visible fields. OkClickListener
 * returns the action type, line item and untouched point list, while CancelClickListener finishes
 * with no result.
 */
package com.norvolin.android.mapnotes.line;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.Thickness;
import com.norvolin.android.mapnotes.customview.IconSpinnerAdapter;
import com.norvolin.android.mapnotes.customview.IconSpinnerRow;
import com.norvolin.android.mapnotes.data.LineItemData;

import java.util.ArrayList;
import java.util.List;

public class LineItemEditActivity extends Activity {

    /**
     * 1 shows the create title and any other value the edit title. onCreate overwrites the default
     * from the extras.
     */
    int actionType = 1;
    /**
     * The object being edited. The spinner and color listeners change it in place, and
     * OkClickListener sends this same reference back.
     */
    LineItemData lineItem = null;
    /**
     * Carried from the extras to the result unchanged. Nothing in this activity reads its
     * elements.
     */
    ArrayList pointList = null;
    /**
     * A swatch whose background mirrors lineItem's color. It is kept as a field so
     * ColorPickedListener can repaint it.
     */
    LinearLayout colorLayout = null;

    /**
     * The listeners index these lists by spinner position, so each list must stay in the same
     * order as the spinner rows built from it.
     */
    ArrayList thicknessOptions = null;
    ArrayList startCapOptions = null;
    ArrayList endCapOptions = null;

    /**
     * The listeners are created at field initialization, before onCreate, but only store the
     * activity. They read the option lists and lineItem later, once onCreate has filled them.
     */
    private AdapterView.OnItemSelectedListener thicknessListener = new ThicknessSelectedListener(
            this);

    private AdapterView.OnItemSelectedListener startCapListener = new StartCapSelectedListener(
            this);
    private AdapterView.OnItemSelectedListener endCapListener = new EndCapSelectedListener(
            this);

    private View.OnClickListener colorClickListener = new ColorClickListener(
            this);

    private View.OnClickListener okListener = new OkClickListener(this);

    private View.OnClickListener cancelListener = new CancelClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 26 the screen is locked to portrait. From API 26 on, no orientation is
        // requested here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.line_item_edit);

        // Assumes the launching intent carries these extras. Without them getExtras returns null
        // and the reads below throw.
        Bundle extras = this.getIntent().getExtras();

        this.actionType = LineItemExtras.getActionType(extras);
        this.lineItem = LineItemExtras.getLineItem(extras);
        this.pointList = LineItemExtras.getPointList(extras);

        TextView headerTitle = (TextView) this
                .findViewById(R.id.header_title_text_view);
        int headerText = R.string.line_item_header_title_edit;
        if (this.actionType == 1) {
            headerText = R.string.line_item_header_title_create;
        }

        headerTitle.setText(headerText);

        // The order of this list fixes the order of the thickness spinner rows.
        this.thicknessOptions = Thickness.values();

        List<IconSpinnerRow> thicknessItems = new ArrayList<>();

        // One spinner row per thickness, pairing its id with its drawable resource.
        for (int i = 0; i < this.thicknessOptions.size(); i++) {
            Thickness thickness = ((Thickness) this.thicknessOptions.get(i));
            Integer thicknessId = thickness.getThicknessId();
            Integer thicknessDrawable = thickness.getThicknessDrawable();

            IconSpinnerRow item = new IconSpinnerRow(thicknessId,
                    thicknessDrawable.intValue());

            thicknessItems.add(item);
        }

        IconSpinnerAdapter thicknessAdapter = new IconSpinnerAdapter(
                this.getApplicationContext(), R.layout.thickness_spinner_item,
                R.layout.thickness_spinner_dropdown_item, thicknessItems);

        Spinner thicknessSpinner = (Spinner) this
                .findViewById(R.id.thickness_spinner);
        thicknessSpinner.setAdapter(thicknessAdapter);

        // Preselects the row whose id equals the line's thickness. Integer.equals compares values,
        // not references. If no id matches, the spinner stays on its first row.
        for (int i = 0; i < this.thicknessOptions.size(); i++) {
            Thickness thickness = ((Thickness) this.thicknessOptions.get(i));

            if (thickness.getThicknessId()
                    .equals(this.lineItem.getThickness())) {
                thicknessSpinner.setSelection(i);
                break;
            }
        }

        thicknessSpinner.setOnItemSelectedListener(this.thicknessListener);

        // Start cap options as (cap id, drawable) pairs. The ids 1, 2 and 3 go with the arrow,
        // square and round images, and StartCapSelectedListener stores the first value of the
        // chosen pair.
        ArrayList startCaps = new ArrayList<>();
        startCaps.add(new Pair<>(1,
                R.drawable.start_cap_arrow));
        startCaps.add(new Pair<>(2,
                R.drawable.start_cap_square));
        startCaps.add(new Pair<>(3,
                R.drawable.start_cap_round));

        this.startCapOptions = startCaps;

        List<IconSpinnerRow> startItems = new ArrayList<>();

        for (int i = 0; i < this.startCapOptions.size(); i++) {
            Pair<Integer, Integer> cap = (Pair<Integer, Integer>) this.startCapOptions
                    .get(i);
            Integer capId = cap.first;
            Integer capDrawable = cap.second;

            IconSpinnerRow item = new IconSpinnerRow(capId,
                    capDrawable.intValue());

            startItems.add(item);
        }

        // This adapter is built now but only attached to its spinner further down.
        IconSpinnerAdapter startCapAdapter = new IconSpinnerAdapter(
                this.getApplicationContext(), R.layout.cap_spinner_item,
                R.layout.cap_spinner_dropdown_item, startItems);

        // End caps use the same ids 1 to 3 as start caps, paired with end-facing drawables.
        ArrayList endCaps = new ArrayList<>();
        endCaps.add(new Pair<>(1,
                R.drawable.end_cap_arrow));
        endCaps.add(new Pair<>(2,
                R.drawable.end_cap_square));
        endCaps.add(new Pair<>(3,
                R.drawable.end_cap_round));

        this.endCapOptions = endCaps;

        List<IconSpinnerRow> endItems = new ArrayList<>();

        for (int i = 0; i < this.endCapOptions.size(); i++) {
            Pair<Integer, Integer> cap = (Pair<Integer, Integer>) this.endCapOptions
                    .get(i);
            Integer capId = cap.first;
            Integer capDrawable = cap.second;

            IconSpinnerRow item = new IconSpinnerRow(capId,
                    capDrawable.intValue());

            endItems.add(item);
        }

        IconSpinnerAdapter endCapAdapter = new IconSpinnerAdapter(
                this.getApplicationContext(), R.layout.cap_spinner_item,
                R.layout.cap_spinner_dropdown_item, endItems);

        Spinner startCapSpinner = (Spinner) this
                .findViewById(R.id.start_cap_spinner);
        startCapSpinner.setAdapter(startCapAdapter);

        // Example: a line whose start cap is 2 matches the pair at index 1, so the square row is
        // shown.
        for (int i = 0; i < this.startCapOptions.size(); i++) {
            Pair<Integer, Integer> cap = (Pair<Integer, Integer>) this.startCapOptions
                    .get(i);
            if (cap.first
                    .equals(this.lineItem.getStartCap())) {
                startCapSpinner.setSelection(i);
                break;
            }
        }

        startCapSpinner.setOnItemSelectedListener(this.startCapListener);

        Spinner endCapSpinner = (Spinner) this
                .findViewById(R.id.end_cap_spinner);
        endCapSpinner.setAdapter(endCapAdapter);
        // Same preselection as for start caps, matched against the line's end cap.
        for (int i = 0; i < this.endCapOptions.size(); i++) {
            Pair<Integer, Integer> cap = (Pair<Integer, Integer>) this.endCapOptions
                    .get(i);
            if (cap.first
                    .equals(this.lineItem.getEndCap())) {
                endCapSpinner.setSelection(i);
                break;
            }
        }

        endCapSpinner.setOnItemSelectedListener(this.endCapListener);

        this.colorLayout = (LinearLayout) this.findViewById(R.id.color_layout);
        // The swatch starts with the line's stored color, before any pick.
        this.colorLayout.setBackgroundColor(this.lineItem.getColor());

        // Tapping the image view, not the swatch layout, opens the color picker.
        ImageView colorView = (ImageView) this
                .findViewById(R.id.color_image_view);
        colorView.setOnClickListener(this.colorClickListener);

        Button okButton = (Button) this.findViewById(R.id.ok_button);
        okButton.setOnClickListener(this.okListener);

        Button cancelButton = (Button) this.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this.cancelListener);
    }

}
