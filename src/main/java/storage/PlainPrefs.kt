/*
 * Opens the named app-private SharedPreferences file and exposes it as prefs.
 */
package storage

import android.content.Context

class PlainPrefs(context: Context, name: String) {
    val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
