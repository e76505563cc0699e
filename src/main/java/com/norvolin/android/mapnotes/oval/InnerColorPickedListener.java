/*
 * Applies a color chosen in the inner color picker in two places: the oval item's inner color and
 * the activity's inner color swatch. It then dismisses the dialog, so the swatch always matches
 * what the item holds. The change stays on the activity's item until OK returns it.
 */
package com.norvolin.android.mapnotes.oval;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.customview.ColorPickListener;

// カラーピックされた時
final class InnerColorPickedListener implements ColorPickListener {
    // このビューリスナを保有する親アクティビティ
    private InnerColorClickListener owner;

    InnerColorPickedListener(InnerColorClickListener owner) {
        this.owner = owner;
    }

    // ボタン押下時
    @Override
    public final void onColorPicked(DialogInterface dialog, int color) {
        // Integer に含み直して内部色としてのセットに利用する
        this.owner.activity.ovalItem.setInnerColor(Integer.valueOf(color));
        // 表示用のレイアウトに内部色のセットを行う
        this.owner.activity.innerColorLayout.setBackgroundColor(color);
        // ダイアログを閉じる
        dialog.dismiss();
    }
}
