/*
 * A player that keeps its last timestamp and refreshes, with the refresh optionally forced.
 */
package player

interface PlayerHandler {
    var lastTimestamp: Long
    fun refresh(force: Boolean)
}
