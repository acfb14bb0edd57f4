/*
 * Wraps a MutableStateFlow. snapshot reads the current value, and compareAndSet swaps the value
 * only when the current one equals expect. For arrays, equality means identity, so expect must be
 * the very array read earlier. collect never returns; it suspends until it is cancelled.
 */
package stateflow

import kotlinx.coroutines.flow.MutableStateFlow
import observing.StateCollector

class SharedState(initial: Any?) {
    private val state = MutableStateFlow(initial)

    fun snapshot(): Any? = state.value

    fun compareAndSet(expect: Any?, update: Any?): Boolean = state.compareAndSet(expect, update)

    suspend fun collect(collector: StateCollector): Nothing = state.collect(collector)
}
