/*
 * Turns the tracker into a cold Flow. Each collection starts a callbackFlow producer that hands
 * this holder and its producer scope to SubscribeCoroutine.
 */
package app.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class StateHolder(val tracker: StateTracker) {
    fun track(): Flow<Any?> = callbackFlow { SubscribeCoroutine(this@StateHolder, this).run() }
}
