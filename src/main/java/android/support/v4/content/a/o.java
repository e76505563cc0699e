package android.support.v4.content.a;

/**
 * A row with an id and a label: menu options and address search results, shown by
 * SearchResultAdapter.
 */
public final class o {
    private final Long id;
    private final String label;

    public o(Long id, String label) {
        this.id = id;
        this.label = label;
    }

    /** The label. */
    public final String a() {
        return label;
    }
}
