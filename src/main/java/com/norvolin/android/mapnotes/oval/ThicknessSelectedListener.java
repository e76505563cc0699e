/*
 * Copies the thickness chosen in the oval editor's spinner into the edited item. It maps the
 * spinner position straight to an index in the activity's thicknesses list, which relies on the
 * spinner rows being built in the same order.
 */
package com.norvolin.android.mapnotes.oval;

import android.view.View;
import android.widget.AdapterView;

import com.norvolin.android.mapnotes.balloon2.Thickness;

final class ThicknessSelectedListener implements AdapterView.OnItemSelectedListener {
    // このイベントを保有する親アクティビティ
    private OvalItemEditActivity activity;

    ThicknessSelectedListener(OvalItemEditActivity activity) {
        this.activity = activity;
    }

    // コンボボックス選択時
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // ビューモデルに選択された太さを設定する。
        Thickness thickness = (Thickness)this.activity.thicknesses.get(position);
        activity.ovalItem.setThicknessId(thickness.getThicknessId());
    }

    /**
     * Left empty, so when nothing is selected the item keeps the last thickness id it was given.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
