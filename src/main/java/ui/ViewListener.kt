/*
 * Notified with a visibility value when a watched view changes.
 */
package ui

interface ViewListener {
    fun onChanged(visibility: Int)
}
