/*
 * Opens a color picker seeded with the oval's current inner color. The picker reports back through
 * an InnerColorPickedListener, which reaches the activity through this listener's package-visible
 * activity field.
 */
package com.norvolin.android.mapnotes.oval;

import android.view.View;

import com.norvolin.android.mapnotes.customview.ColorPickerDialog;

// 内部色ボタンの押下リスナ
final class InnerColorClickListener implements View.OnClickListener {
    // このイベントを保有する親アクティビティ
    final OvalItemEditActivity activity;

    InnerColorClickListener(OvalItemEditActivity activity) {
        this.activity = activity;
    }

    // ボタン押下時
    @Override
    public final void onClick(View v) {
        // カラーピッカーを表示する
        ColorPickerDialog dialog = new ColorPickerDialog(this.activity, activity.ovalItem.getInnerColor(), new InnerColorPickedListener(this));
        dialog.show();
    }

}
