/*
 * Wraps a Class so it can index maps such as Registry's. Equality compares the Class objects by
 * identity, and hashCode follows the Class's own, so two keys made by of with the same class find
 * the same entry.
 */
package injection;

// Keys are equal when their classes are.
public final class Key {
    private final Class<?> type;

    private Key(Class<?> type) {
        this.type = type;
    }

    public static Key of(Class<?> type) {
        return new Key(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Key && ((Key) o).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
