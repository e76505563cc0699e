package android.support.v4.content.a;

/**
 * Text style flags of a text item: bold 1, italic 2, underline 4. The setters return new flags
 * and leave this object unchanged.
 */
public final class a {

    private static final int BOLD = 1;
    private static final int ITALIC = 2;
    private static final int UNDERLINE = 4;

    private final int flags;

    public a(Integer flags) {
        this.flags = flags == null ? 0 : flags;
    }

    /** @return bold */
    public Boolean a() {
        return (flags & BOLD) != 0;
    }

    /** @return italic */
    public Boolean b() {
        return (flags & ITALIC) != 0;
    }

    /** @return underline */
    public Boolean c() {
        return (flags & UNDERLINE) != 0;
    }

    /** @return flags with bold set or cleared */
    public Integer a(Boolean on) {
        return with(BOLD, on);
    }

    /** @return flags with italic set or cleared */
    public Integer b(Boolean on) {
        return with(ITALIC, on);
    }

    /** @return flags with underline set or cleared */
    public Integer c(Boolean on) {
        return with(UNDERLINE, on);
    }

    private Integer with(int bit, Boolean on) {
        return Boolean.TRUE.equals(on) ? flags | bit : flags & ~bit;
    }
}
