/*
 * A callback that receives EventRecord values, which carry no data of their own.
 */
package callbacks

interface EventCallback {
    fun onEvent(command: EventRecord)
}

class EventRecord
