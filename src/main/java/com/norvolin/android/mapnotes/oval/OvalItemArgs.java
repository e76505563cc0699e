/*
 * Builds and reads the bundle exchanged with the oval editor: an item type tag written through
 * ItemTypeBundle, the action code, and the serialized OvalItem. The getters are static, but
 * createBundle needs an instance, so OkClickListener calls it as new OvalItemArgs().createBundle.
 */
package com.norvolin.android.mapnotes.oval;

import android.os.Bundle;

import com.norvolin.android.mapnotes.balloon2.ItemTypeBundle;
import com.norvolin.android.mapnotes.data.OvalItem;

// 楕円形アイテム編集画面へのパラメータ
public final class OvalItemArgs extends ItemTypeBundle {
	// アクション種別を判別するキー
    private static String actionTypeKey = "action_type";

    // アクション種別を取り出す。
    public static int getActionType(Bundle parameters) {
        // A bundle lacking this key returns 0. OvalItemEditActivity treats 0 like any other value
        // that is not 1.
        return parameters.getInt(actionTypeKey);
    }

    // 楕円エンティティを格納するためのキー
    private static String ovalItemEntityKey = "oval_item_entity";

    // 楕円オブジェクトを取り出す。
    public static OvalItem getOvalItem(Bundle parameters) {
        // A missing entry yields null, because casting null succeeds.
        return (OvalItem)parameters.getSerializable(ovalItemEntityKey);
    }

    public final Bundle createBundle(int action, OvalItem oval) {
        // パラメータを生成する。
        Bundle parameters = new Bundle();

        // アイテム種別を格納する。
        ItemTypeBundle.putType(parameters, 5);

        // 実行種別を格納する。
        parameters.putInt(actionTypeKey, action);

        // 対象の楕円オブジェクトを格納する。
        parameters.putSerializable(OvalItemArgs.ovalItemEntityKey, oval);

        return parameters;
    }
}
