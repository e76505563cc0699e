/*
 * Handles the OK button of TextItemEditActivity: checks the content, copies content, size and
 * style into the activity's text item, and returns it as the result in a TextItemBundler bundle.
 */
package com.norvolin.android.mapnotes.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.CommonUtil;
import com.norvolin.android.mapnotes.util.ToastHelper;

/**
 * Refuses an empty text, which would have no area to touch; otherwise stores the inputs and
 * returns the text with the action type that came in.
 */
final class OkClickListener implements View.OnClickListener {
    private TextItemEditActivity activity;

    OkClickListener(TextItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only newlines are stripped from both ends, so spaces stay and a lone space passes.
        // Example: newline, Hi, newline is stored as Hi; two newlines become an empty string and
        // are refused.
        String text = CommonUtil.strip(activity.contentEdit.getText().toString(), "\n");
        if (text == null || text.equals("")) {
            ToastHelper.showToast(activity, R.string.text_item_please_input_content);
            return;
        }
        activity.textItem.setContent(text);
        // The spinner position maps to a size through sizeIds; position 3 gives size id 24.
        activity.textItem.setSizeId(activity.sizeIds[activity.sizeSpinner.getSelectedItemPosition()]);
        // Style comes from the three check boxes; the color was already stored by
        // ColorPickedListener.
        activity.textItem.setBold(activity.boldCheck.isChecked());
        activity.textItem.setItalic(activity.italicCheck.isChecked());
        activity.textItem.setUnderline(activity.underlineCheck.isChecked());

        Intent data = new Intent();
        data.putExtras(new TextItemBundler().buildArguments(activity.actionType, activity.textItem));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
