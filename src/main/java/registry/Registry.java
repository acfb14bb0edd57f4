/*
 * Looks up sets of objects by Key. A key with no entry gives the shared immutable empty set rather
 * than null, so the result can always be iterated. The map is kept by reference, so later changes
 * to it show through.
 */
package registry;

import injection.Container;
import injection.Key;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class Registry implements Container {
    private final Map<Key, Set<Object>> sets;

    public Registry(Map<Key, Set<Object>> sets) {
        this.sets = sets;
    }

    public Set<Object> getAll(Key key) {
        return sets.getOrDefault(key, Collections.emptySet());
    }
}
