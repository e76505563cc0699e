package android.support.v4.content.a;

/**
 * A row of an icon spinner: the option id and the drawable that shows it.
 */
public final class k {
    private final Integer id;
    private final int drawableResId;

    public k(Integer id, int drawableResId) {
        this.id = id;
        this.drawableResId = drawableResId;
    }

    /** The drawable resource id. */
    public final int a() {
        return drawableResId;
    }
}
