package android.support.c.a;

/**
 * A pair of values, such as a line cap id and its drawable.
 */
public final class g<A, B> {
    private final A first;
    private final B second;

    public g(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /** The first value. */
    public final A a() {
        return first;
    }

    /** The second value. */
    public final B b() {
        return second;
    }
}
