/*
 * Edits one text item in place and hands it back. onCreate reads the action type and item from
 * extras built by TextItemBundler, then fills the content field, size spinner, three style check
 * boxes and color swatch. ColorClickListener and ColorPickedListener write the color straight into
 * textItem, and OkClickListener copies the other inputs into it and returns it.
 */
package com.norvolin.android.mapnotes.text;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.data.TextItem;

/**
 * Edits one text's content, size, style and color, then returns it.
 */
public class TextItemEditActivity extends Activity {

    /**
     * 1 shows the create title and any other value the edit title; OkClickListener returns it
     * unchanged.
     */
    int actionType = 1;
    /**
     * Edited in place: ColorPickedListener sets its color, OkClickListener the rest.
     */
    TextItem textItem = null;

    EditText contentEdit = null;
    Spinner sizeSpinner = null;
    CheckBox boldCheck = null;
    CheckBox italicCheck = null;
    CheckBox underlineCheck = null;
    /**
     * The swatch ColorPickedListener repaints after a pick.
     */
    LinearLayout colorLayout = null;

    /**
     * Size ids in spinner row order; each is a size the text size table knows.
     */
    Integer[] sizeIds = null;

    /**
     * Created before onCreate while the views are still null; they use views only on clicks, after
     * onCreate has set them.
     */
    private View.OnClickListener colorClickListener = new ColorClickListener(this);
    private View.OnClickListener okListener = new OkClickListener(this);
    private View.OnClickListener cancelListener = new CancelClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must precede setContentView, because window features can only be requested before
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.text_item_edit);

        Bundle extras = this.getIntent().getExtras();
        // A bundle without the action type reads as 0, which shows the edit title.
        this.actionType = TextItemBundler.getActionType(extras);
        this.textItem = TextItemBundler.getTextItem(extras);

        TextView headerTitle = (TextView) this.findViewById(R.id.header_title_text_view);
        headerTitle.setText((this.actionType == 1) ?
                R.string.text_item_header_title_create : R.string.text_item_header_title_edit);

        this.contentEdit = (EditText) this.findViewById(R.id.content_edit_text);
        this.contentEdit.setText(this.textItem.getContent());

        // The sizes the text size table (balloon2.TextSizeDimens) knows; the size id is the
        // size itself, so the rows show the ids.
        this.sizeIds = new Integer[] {12, 16, 20, 24, 32, 48};
        this.sizeSpinner = (Spinner) this.findViewById(R.id.size_spinner);
        // The adapter shows each Integer through toString, so the rows read 12 up to 48.
        ArrayAdapter<Integer> sizeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, this.sizeIds);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.sizeSpinner.setAdapter(sizeAdapter);
        // getPosition gives -1 for a size id not in sizeIds, such as 14, which Math.max turns into
        // row 0, size 12; size id 24 selects row 3.
        this.sizeSpinner.setSelection(Math.max(0, sizeAdapter.getPosition(this.textItem.getSizeId())));

        this.boldCheck = (CheckBox) this.findViewById(R.id.bold_check_box);
        this.boldCheck.setChecked(this.textItem.isBold());
        this.italicCheck = (CheckBox) this.findViewById(R.id.italic_check_box);
        this.italicCheck.setChecked(this.textItem.isItalic());
        this.underlineCheck = (CheckBox) this.findViewById(R.id.underline_check_box);
        this.underlineCheck.setChecked(this.textItem.isUnderline());

        this.colorLayout = (LinearLayout) this.findViewById(R.id.color_layout);
        // Shows the current color; the color image below opens the picker.
        this.colorLayout.setBackgroundColor(this.textItem.getColor());
        ((ImageView) this.findViewById(R.id.color_image_view)).setOnClickListener(this.colorClickListener);

        Button okButton = (Button) this.findViewById(R.id.ok_button);
        okButton.setOnClickListener(this.okListener);

        Button cancelButton = (Button) this.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this.cancelListener);
    }

}
