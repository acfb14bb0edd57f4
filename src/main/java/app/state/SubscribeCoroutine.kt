/*
 * Registers a new subscriber with the holder's tracker, then suspends until the emitter scope
 * closes. Registration runs under the tracker's lock. The first listener reads the initial state
 * and starts tracking; every newly added listener then receives the current state at once.
 */
package app.state

import closing.CloseAwait
import emitting.EmitterScope
import logging.Logger
import tracking.TrackerTags

class SubscribeCoroutine(
    private val holder: StateHolder,
    private val scope: EmitterScope,
) {
    suspend fun run() {
        val subscriber = Subscriber(holder, scope)
        val tracker = holder.tracker
        synchronized(tracker.lock) {
            // If the set rejects the subscriber as a duplicate, no state is delivered, but the
            // coroutine still suspends below.
            if (tracker.listeners.add(subscriber)) {
                // The first listener reads the initial state and starts tracking
                if (tracker.listeners.size == 1) {
                    tracker.currentState = tracker.readState()
                    Logger.get().debug(
                        TrackerTags.TAG,
                        tracker.javaClass.simpleName + ": initial state = " + tracker.currentState
                    )
                    tracker.startTracking()
                }
                subscriber.onStateChanged(tracker.currentState)
            }
        }
        
        // The suspension happens outside the lock, so other subscribers can register while this
        // one waits.
        CloseAwait.suspendUntilClosed(scope, StateEmitter(holder, subscriber, 0))
    }
}
