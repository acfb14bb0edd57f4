/*
 * Exposes an Android Context; the bridge tests pass one in to open the event store.
 */
package providers

import android.content.Context

interface ContextProvider {
    val context: Context
}
