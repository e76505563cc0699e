/*
 * Fixed set of three line thicknesses with ids 1 to 3, each with an icon drawable and, through
 * ThicknessDimens, a dimension resource.
 */
package com.norvolin.android.mapnotes.balloon2;

import com.norvolin.android.mapnotes.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class Thickness {
	/**
	 * Shared by all instances; its keys are the same ids used in values().
	 */
	private static HashMap DIMEN_BY_ID = new ThicknessDimens();
	private Integer thicknessDrawable;
	private Integer thicknessId;

    private Thickness(Integer id, Integer iconDrawable) {
        thicknessId = id;
        thicknessDrawable = iconDrawable;
    }

	/**
	 * Scans a fresh values() list and returns the first match by id, or null for an id outside 1
	 * to 3.
	 */
	public static Thickness findById(int id) {
		ArrayList<Thickness> all = values();
		Thickness ret = null;
		for (int i = 0; i < all.size(); i++) {
			Thickness thickness = all.get(i);
			if (thickness.getThicknessId().equals(id)) {
				ret = thickness;
				break;
			}
		}
		return ret;
	}

	/**
	 * Builds new instances on every call, so thicknesses must be compared by id, not by identity.
	 */
	public static ArrayList values() {
		ArrayList<Thickness> values = new ArrayList<Thickness>();
		values.add(new Thickness(1, R.drawable.thickness_thin));
		values.add(new Thickness(2, R.drawable.thickness_normal));
		values.add(new Thickness(3, R.drawable.thickness_thick));

		return values;
	}

	public Integer getThicknessId() {
		return thicknessId;
	}

	public Integer getThicknessDrawable() {
		return thicknessDrawable;
	}

    public Integer getThicknessDimen() {
        return (Integer)DIMEN_BY_ID.get(thicknessId);
    }

}
