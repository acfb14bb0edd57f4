/*
 * Backed by a ConcurrentHashMap, so any thread may record a value without extra locking. Nothing
 * here reads the values back.
 */
package util

import java.util.concurrent.ConcurrentHashMap

// Keeps the latest value recorded under each key.
object DebugValues {
    private val values = ConcurrentHashMap<String, Any>()

    fun record(key: String, value: Any) {
        values[key] = value
    }
}
