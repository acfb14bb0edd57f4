/*
 * Short name for a ProducerScope of nullable values, the scope that a callbackFlow producer sends
 * into.
 */
package emitting

import kotlinx.coroutines.channels.ProducerScope

typealias EmitterScope = ProducerScope<Any?>
