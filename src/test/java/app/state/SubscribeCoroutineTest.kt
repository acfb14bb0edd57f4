/*
 * Drives StateHolder.track end to end through Robolectric's broadcast system. The sticky intent
 * must arrive first, later broadcasts must follow in order, and cancelling the collector must
 * leave no receiver registered.
 */
package app.state

import android.content.Intent
import android.os.Looper
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscribeCoroutineTest {
    @Test
    fun trackGivesTheStickyStateThenBroadcastsAndStopsOnCancel() = runBlocking<Unit> {
        val app = RuntimeEnvironment.getApplication()
        // The sticky intent is sent before tracking starts, so the first state must come from it.
        app.sendStickyBroadcast(Intent("state").putExtra("n", 1))
        // An unlimited channel keeps the collector from ever blocking, so every state can be read
        // back in arrival order.
        val states = Channel<Any?>(Channel.UNLIMITED)
        val job = launch { StateHolder(StateTracker(app, "state")).track().collect { states.send(it) } }
        assertEquals(1, (states.receive() as Intent).getIntExtra("n", 0))
        app.sendBroadcast(Intent("state").putExtra("n", 2))
        // Broadcasts are delivered on the main looper, so it must be idled before the new state
        // can arrive.
        shadowOf(Looper.getMainLooper()).idle()
        // Registering delivers the sticky intent once more before the broadcast.
        states.receive()
        assertEquals(2, (states.receive() as Intent).getIntExtra("n", 0))
        job.cancelAndJoin()
        // After cancellation, no receiver for the action may remain registered.
        assertFalse(shadowOf(app).hasReceiverForIntent(Intent("state")))
    }
}
