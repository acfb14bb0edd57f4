/*
 * Singleton that writes debug messages to the Android log; get returns the same object.
 */
package logging

import android.util.Log

object Logger {
    fun get() = this

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
