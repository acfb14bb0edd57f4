/*
 * Watches broadcasts for one action and passes each received Intent to the registered Subscribers
 * under a shared lock. readState returns the current sticky Intent without registering, and
 * startTracking registers this receiver. removeListener unregisters the receiver once the last
 * subscriber leaves, so it stays registered only while someone listens.
 */
package app.state

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

// The state is the latest Intent broadcast for the action.
class StateTracker(private val context: Context, private val action: String) : BroadcastReceiver() {
    val lock = Any()
    val listeners: MutableSet<Subscriber> = LinkedHashSet()
    var currentState: Any? = null

    /**
     * Registering a null receiver only returns the current sticky Intent for the action, or null
     * when none was sent.
     */
    fun readState(): Any? = context.registerReceiver(null, IntentFilter(action))

    fun startTracking() {
        context.registerReceiver(this, IntentFilter(action))
    }

    /**
     * Holding the lock keeps a subscriber from being removed during the loop, which would make the
     * set's iterator throw ConcurrentModificationException.
     */
    override fun onReceive(context: Context, intent: Intent) {
        synchronized(lock) {
            currentState = intent
            listeners.forEach { it.onStateChanged(intent) }
        }
    }

    fun removeListener(subscriber: Subscriber) {
        synchronized(lock) {
            // Unregistering only when a removal happened and emptied the set keeps the receiver
            // from being unregistered twice, which throws IllegalArgumentException.
            if (listeners.remove(subscriber) && listeners.isEmpty()) context.unregisterReceiver(this)
        }
    }
}
