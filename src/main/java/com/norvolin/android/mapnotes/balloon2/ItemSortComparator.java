package com.norvolin.android.mapnotes.balloon2;

import com.norvolin.android.mapnotes.data.ItemBase;

import java.util.Comparator;

/**
 * Comparator between two items, for sorting on drawing
 */
public final class ItemSortComparator implements Comparator {

	/**
	 * Compares two objects on sort number
	 * Objects without sort number come first
	 * 
	 * @return	-1, 0 or 1
	 */
	public final int compare(final Object lhso, final Object rhso) {
        // Both arguments must be items of type OverlayItem; other objects make the cast fail.
        OverlayItem lhs = (OverlayItem) lhso;
        OverlayItem rhs = (OverlayItem) rhso;
        ItemBase lhsShape = lhs.getEntity();
        Integer lhsSortNo = lhsShape.getSortNo();
        ItemBase rhsShape = rhs.getEntity();
        Integer rhsSortNo = rhsShape.getSortNo();
        int cmp;
        // Items without a sort number sort before numbered ones, and two unnumbered items count as
        // equal. For example, null vs 3 gives -1.
        if (lhsSortNo != null && rhsSortNo == null) {
            cmp = 1;
        } else if (lhsSortNo == null && rhsSortNo != null) {
            cmp = -1;
        } else if (lhsSortNo == null && rhsSortNo == null) {
            cmp = 0;
        } else {
            // Explicit comparisons are used instead of subtraction, so extreme values cannot
            // overflow.
            int lhsSort = lhsSortNo.intValue();
            int rhsSort = rhsSortNo.intValue();
            if (lhsSort > rhsSort) {
                cmp = 1;
            } else if (lhsSort < rhsSort) {
                cmp = -1;
            } else {
                cmp = 0;
            }
        }
        return cmp;
    }
}
