/*
 * Packs and reads the action type and note item passed in a Bundle between the map screen and the
 * note edit screen, under two fixed keys.
 */
package com.norvolin.android.mapnotes.note;

import android.os.Bundle;

import com.norvolin.android.mapnotes.data.NoteItem;

/**
 * ノート編集画面とやり取りする引数
 *
 **/
public final class NoteArguments {

    private static String actionTypeKey = "action_type";
    private static String noteEntityKey = "note_entity";

    /**
     * A bundle without the action type key returns 0, the Bundle default, not 1.
     */
    public static int getActionType(Bundle arguments) {
        int actionType = arguments.getInt(actionTypeKey);
        return actionType;
    }

    public static Bundle buildArguments(int actionType, NoteItem entity)
    {
        Bundle arguments = new Bundle();
        arguments.putInt(actionTypeKey,actionType);
        arguments.putSerializable(noteEntityKey, entity);
        return arguments;
    }

    /**
     * Returns null when no note was stored under the key. A value of another type would fail the
     * cast.
     */
    public static NoteItem getNoteEntity(Bundle arguments) {
        NoteItem item = (NoteItem) arguments.getSerializable(noteEntityKey);
        return item;
    }
}
