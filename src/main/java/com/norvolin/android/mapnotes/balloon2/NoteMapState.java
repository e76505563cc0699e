/*
 * Snapshot of a note map: the note record plus its overlay items, used to tell whether anything
 * has changed. copy builds an independent snapshot by copying the note and deep-copying each item.
 * differsFrom compares against an earlier snapshot in this order: map position, item count, then
 * each item matched by unique id.
 */
package com.norvolin.android.mapnotes.balloon2;

import com.google.android.gms.maps.GoogleMap;
import com.norvolin.android.mapnotes.data.NoteItem;

import java.util.ArrayList;

public final class NoteMapState implements Cloneable
{
	private NoteItem mapItem = null;

	/**
	 * Untyped list of OverlayItem entries; setItems stores the caller's list as given.
	 */
	private ArrayList items = null;

	public NoteMapState()
	{
		this.mapItem = null;
		this.items = new ArrayList();
	}

	public NoteMapState copy() throws CloneNotSupportedException
	{
		NoteMapState clone = (NoteMapState)super.clone();
		// mapItem must be set before copying.
		clone.mapItem = this.mapItem.copy();
		ArrayList cloneItems = new ArrayList();
		for (int i = 0; i < this.items.size(); i++)
		{
			// Each item is copied through its own deepCopy(), so marker notes are deep-copied.
			cloneItems.add(((OverlayItem)this.items.get(i)).deepCopy());
		}
		clone.items = cloneItems;
		return clone;
	}

	public void setMapItem(NoteItem mapItem)
	{
		this.mapItem = mapItem;
	}

	public void setItems(ArrayList items)
	{
		this.items = items;
	}

	/**
	 * Items are matched by unique id, ignoring case and list position, so reordering alone does
	 * not count as a change; with equal counts, every item must find a match that does not differ.
	 */
	public boolean differsFrom(NoteMapState key, GoogleMap map)
	{
		// ベースが無い場合はきざしあり
		if (key == null)
		{
			return true;
		}

		// マップが違う場合はきざしあり
		if (this.mapItem.isPositionChanged(key.mapItem, map))
		{
			return true;
		}

		// アイテム集合のサイズが違う場合はきざしあり
		if (this.items.size() != key.items.size())
		{
			return true;
		}

		// 個別アイテムのチェック
		for (int i = 0; i < this.items.size(); i++)
		{
			OverlayItem item = (OverlayItem)this.items.get(i);
			String uniqueId = item.getUniqueId();
			OverlayItem match = null;
			for (int j = 0; j < key.items.size(); j++)
			{
				OverlayItem other = (OverlayItem)key.items.get(j);
				if (uniqueId.equalsIgnoreCase(other.getUniqueId()))
				{
					match = other;
					break;
				}
			}

			// 対象が見つからなければきざしあり
			if (match == null)
			{
				return true;
			}
			// 対象が異なればきざしあり
			else if (item.differsFrom(match))
			{
				return true;
			}
		}
		return false;
	}

	public NoteItem getMapItem()
	{
		return mapItem;
	}

	public ArrayList getItems()
	{
		return items;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return copy();
	}
}
