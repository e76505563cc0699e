package com.norvolin.android.mapnotes.data;

/**
 * Abstract entity class for list item.
 */
public abstract class MapItem {

    /**
     * @return id as Long
     */
    public abstract Long getId();

    /**
     * @return formatted date
     */
    public abstract String getFormattedDate();

    /**
     * @return title
     */
    public abstract String getTitle();

    /**
     * @return type icon resource id
     */
    public abstract Integer getIconResId();
    
    /**
     * @return type of this object
     */
    public abstract Integer getType();
}
