/*
 * Immutable holder for one tracked value, which may be null.
 */
package track;

public final class TrackItem {
    public final Object value;

    public TrackItem(Object value) {
        this.value = value;
    }
}
