package com.norvolin.android.mapnotes.balloon2;

import java.util.ArrayList;

/**
 * Undo history of a note's map: NoteMapState copies, oldest first.
 */
public final class UndoHistory {

	/** 保持する状態の上限 */
	private static final int MAX = 30;

	private final ArrayList<NoteMapState> states = new ArrayList<NoteMapState>();

	/** 状態を積む (複製を保持する) */
	public void push(NoteMapState state) throws CloneNotSupportedException {
		states.add(state.copy());
		// At most 30 entries are kept; the 31st push drops the oldest at index 0.
		if (states.size() > MAX) {
			states.remove(0);
		}
	}

	/** 最新の状態を捨て、一つ前の状態の複製を返す。戻れなければnull */
	public NoteMapState undo() throws CloneNotSupportedException {
		// The newest entry is the current state, so two are needed to step back; the last entry is
		// never removed here.
		if (states.size() < 2) {
			return null;
		}
		states.remove(states.size() - 1);
		return states.get(states.size() - 1).copy();
	}

	/** 最新の状態 (複製しない)。空ならnull */
	public NoteMapState latest() {
		// Returns the stored object itself, so changing it changes the history.
		return states.isEmpty() ? null : states.get(states.size() - 1);
	}

	/** 状態の数 */
	public int size() {
		return states.size();
	}

	/** 履歴を消去 */
	public void clear() {
		states.clear();
	}
}
