/*
 * A HashSet of LibraryInfo with one static instance field. Because the field is volatile, a newly
 * assigned tracker is visible to other threads.
 */
package library;

import java.util.HashSet;

// The global set of libraries in use.
public final class LibraryTracker extends HashSet<LibraryInfo> {
    public static volatile LibraryTracker instance;

    public LibraryTracker(int capacity) {
        super(capacity);
    }
}
