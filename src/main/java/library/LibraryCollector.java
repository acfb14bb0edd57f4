/*
 * Carries a raw set of libraries together with a LibraryTracker. Both are stored by reference
 * exactly as given.
 */
package library;

import java.util.Set;

public final class LibraryCollector {
    public final Set libraries;
    public final LibraryTracker tracker;

    public LibraryCollector(Set libraries, LibraryTracker tracker) {
        this.libraries = libraries;
        this.tracker = tracker;
    }
}
