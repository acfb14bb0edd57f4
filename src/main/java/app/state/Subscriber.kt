/*
 * Forwards each state into its flow's channel with trySend, which never suspends the broadcast
 * thread.
 */
package app.state

import emitting.EmitterScope

class Subscriber(val holder: StateHolder, private val scope: EmitterScope) {
    fun onStateChanged(state: Any?) {
        scope.trySend(state)
    }
}
