/*
 * Invoked as a plain no-argument function, so it can be passed wherever a () -> Unit close action
 * is taken, such as CloseAwait.suspendUntilClosed. Any mode other than 0 makes the call do
 * nothing.
 */
package app.state

// Runs when the flow closes; mode 0 stops the subscriber's tracking.
class StateEmitter(
    private val holder: StateHolder,
    private val subscriber: Subscriber,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        if (mode == 0) holder.tracker.removeListener(subscriber)
    }
}
