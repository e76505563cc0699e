/*
 * Returns the edited line to the caller. It builds a result intent through LineItemExtras with the
 * same action type, the line item as changed by the spinners and color picker, and the untouched
 * point list. It then sets RESULT_OK and finishes.
 */
package com.norvolin.android.mapnotes.line;

import android.content.Intent;
import android.view.View;

final class OkClickListener implements View.OnClickListener {

    private LineItemEditActivity activity;

    OkClickListener(LineItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intent data = new Intent();
        LineItemExtras extras = new LineItemExtras();
        data.putExtras(extras.buildExtras(this.activity.actionType,
                this.activity.lineItem, this.activity.pointList));
        // setResult must run before finish so the result reaches the calling activity.
        this.activity.setResult(android.app.Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
