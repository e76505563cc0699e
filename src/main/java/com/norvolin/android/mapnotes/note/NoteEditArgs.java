/*
 * Packs an action code and a serializable NoteItem into a Bundle under fixed keys and reads them
 * back. The sender that builds the intent extras and the receiving screen therefore share the same
 * key strings.
 */
package com.norvolin.android.mapnotes.note;

import android.os.Bundle;

import com.norvolin.android.mapnotes.data.NoteItem;

public final class NoteEditArgs {
    // 実行種別を格納するためのキー
    private static String actionTypeKey = "action_type";

    // 実行種別を取り出す。
    public static int getActionType(Bundle parameters) {
        // A bundle without this key yields 0 from getInt rather than failing.
        return parameters.getInt(actionTypeKey);
    }

    // メモモデルを格納するためのキー
    private static String noteEntityKey = "note_entity";

    // メモモデルを取り出す。
    public static NoteItem getNoteEntity(Bundle parameters) {
        return (NoteItem)parameters.getSerializable(noteEntityKey);
    }

    public static Bundle createBundle(int action, NoteItem entity) {
        // パラメータを生成する。
        Bundle parameters = new Bundle();

        // 実行種別を格納する。
        parameters.putInt(NoteEditArgs.actionTypeKey, action);

        // 対象のモデルを格納する。
        parameters.putSerializable(NoteEditArgs.noteEntityKey, entity);

        return parameters;
    }
}
