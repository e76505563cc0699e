package com.norvolin.android.mapnotes.customview;

/**
 * A row of an icon spinner: the option id and the drawable that shows it.
 */
public final class IconSpinnerRow {
    private final Integer id;
    private final int drawableResId;

    /**
     * drawableResId is a primitive, so a row always has one; id may be null.
     */
    public IconSpinnerRow(Integer id, int drawableResId) {
        this.id = id;
        this.drawableResId = drawableResId;
    }

    /** The drawable resource id. */
    public final int getDrawableResId() {
        return drawableResId;
    }
}
