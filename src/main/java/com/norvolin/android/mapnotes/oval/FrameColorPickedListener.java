/*
 * Applies a color chosen in the frame color picker in two places: the oval item's frame color and
 * the activity's frame color swatch. It then dismisses the dialog, so the swatch always matches
 * what the item holds. The change stays on the activity's item until OK returns it.
 */
package com.norvolin.android.mapnotes.oval;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.customview.ColorPickListener;

// カラーピックされた時
final class FrameColorPickedListener implements ColorPickListener {
    // このビューリスナを保有する親アクティビティ
    private FrameColorClickListener owner;

    FrameColorPickedListener(FrameColorClickListener owner) {
        this.owner = owner;
    }

    // ボタン押下時
    @Override
    public final void onColorPicked(DialogInterface dialog, int color) {
        // Integer に含み直して枠色としてのセットに利用する
        this.owner.activity.ovalItem.setFrameColor(Integer.valueOf(color));
        // 表示用のレイアウトに枠色のセットを行う
        this.owner.activity.frameColorLayout.setBackgroundColor(color);
        // ダイアログを閉じる
        dialog.dismiss();
    }
}
