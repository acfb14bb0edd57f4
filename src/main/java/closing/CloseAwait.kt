/*
 * Suspends the producer until its channel closes, then runs the given action, such as a
 * StateEmitter.
 */
package closing

import emitting.EmitterScope
import kotlinx.coroutines.channels.awaitClose

object CloseAwait {
    suspend fun suspendUntilClosed(scope: EmitterScope, onClose: () -> Unit) = scope.awaitClose(onClose)
}
