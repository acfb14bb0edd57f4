/*
 * hasValue tells whether value holds a real reading. Both start out false and zero, and the tests
 * set and reset them directly.
 */
package timing

// Set by whatever syncs the clock; read under lock.
object ClockState {
    val lock = Any()
    var hasValue = false
    var value = 0L
}
