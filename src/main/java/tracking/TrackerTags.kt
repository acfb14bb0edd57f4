/*
 * Holds one constant log tag string.
 */
package tracking

object TrackerTags {
    const val TAG = "StateTracker"
}
