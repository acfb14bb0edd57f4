/*
 * Short name for a FlowCollector of nullable values, the type that SharedState.collect takes.
 */
package observing

import kotlinx.coroutines.flow.FlowCollector

typealias StateCollector = FlowCollector<Any?>
