// Stand-in for WorkManager's database, an AAR that Maven can't put on the class path.
package androidx.work.impl;

/**
 * Concrete and empty, unlike WorkManager's abstract Room database.
 */
public class WorkDatabase {
}
