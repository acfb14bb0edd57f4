/*
 * Holds the current event sink, or null when no stream is listening.
 */
package streams

import sinks.SinkAdapter

class StreamPlugin {
    var sink: SinkAdapter? = null
}
