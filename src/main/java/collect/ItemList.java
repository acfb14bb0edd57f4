/*
 * of wraps one element, which may be null, in a singleton list. copyOf snapshots the collection
 * into a new ArrayList, so later changes to the source do not show through.
 */
package collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

// Unmodifiable lists.
public final class ItemList {
    public static List<Object> of(Object e) {
        return Collections.singletonList(e);
    }

    public static List<Object> copyOf(Collection<?> collection) {
        return Collections.unmodifiableList(new ArrayList<>(collection));
    }
}
