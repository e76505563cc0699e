/*
 * Wraps a single NoteItem in a Bundle under one key and unwraps it again.
 * NoteNameSaveClickListener uses createBundle to return the edited note as its result extras.
 */
package com.norvolin.android.mapnotes.note;

import android.os.Bundle;

import com.norvolin.android.mapnotes.data.NoteItem;

public final class NoteEntityArgs {
    // ノートモデルを格納するためのキー
    private static String noteEntityKey = "note_entity";

    // ノートモデルをパッケージングするためのBundleオブジェクトを生成する。
    public static Bundle createBundle(NoteItem entity) {
        // パラメータを生成する。
        Bundle parameters = new Bundle();

        // ノートモデルを格納する。
        parameters.putSerializable(NoteEntityArgs.noteEntityKey, entity);

        return parameters;
    }

    // ノートモデルをアンパッケージングするメソッド
    public static NoteItem getNoteEntity(Bundle parameters) {
        // Casting null succeeds, so a bundle without the entry returns null here.
        return (NoteItem)parameters.getSerializable(noteEntityKey);
    }
}
