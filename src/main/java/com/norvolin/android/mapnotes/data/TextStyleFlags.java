package com.norvolin.android.mapnotes.data;

/**
 * Text style flags of a text item: bold 1, italic 2, underline 4. The setters return new flags
 * and leave this object unchanged.
 */
public final class TextStyleFlags {

    private static final int BOLD = 1;
    private static final int ITALIC = 2;
    private static final int UNDERLINE = 4;

    private final int flags;

    public TextStyleFlags(Integer flags) {
        // Null means no styles.
        this.flags = flags == null ? 0 : flags;
    }

    /** @return bold */
    public Boolean isBold() {
        return (flags & BOLD) != 0;
    }

    /** @return italic */
    public Boolean isItalic() {
        return (flags & ITALIC) != 0;
    }

    /** @return underline */
    public Boolean isUnderline() {
        return (flags & UNDERLINE) != 0;
    }

    /** @return flags with bold set or cleared */
    public Integer withBold(Boolean on) {
        return with(BOLD, on);
    }

    /** @return flags with italic set or cleared */
    public Integer withItalic(Boolean on) {
        return with(ITALIC, on);
    }

    /** @return flags with underline set or cleared */
    public Integer withUnderline(Boolean on) {
        return with(UNDERLINE, on);
    }

    private Integer with(int bit, Boolean on) {
        // A null argument counts as false and clears the bit. Other bits are kept: with flags 5
        // (bold and underline), withItalic(true) gives 7 and withBold(false) gives 4.
        return Boolean.TRUE.equals(on) ? flags | bit : flags & ~bit;
    }
}
