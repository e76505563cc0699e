/*
 * Opens a color picker seeded with the oval's current frame color. The picker reports back through
 * a FrameColorPickedListener, which reaches the activity through this listener's package-visible
 * activity field.
 */
package com.norvolin.android.mapnotes.oval;

import android.view.View;

import com.norvolin.android.mapnotes.customview.ColorPickerDialog;

// 枠色ボタンの押下リスナ
final class FrameColorClickListener implements View.OnClickListener {
    // このイベントを保有する親アクティビティ
    final OvalItemEditActivity activity;

    FrameColorClickListener(OvalItemEditActivity activity) {
        this.activity = activity;
    }

    // ボタン押下時
    @Override
    public final void onClick(View v) {
        // カラーピッカーを表示する
        ColorPickerDialog dialog = new ColorPickerDialog(this.activity, activity.ovalItem.getFrameColor(), new FrameColorPickedListener(this));
        dialog.show();
    }

}
