/*
 * Opens the named app-private SharedPreferences file and exposes it as prefs.
 */
package secure

import android.content.Context

class EncryptedPrefs(context: Context, name: String) {
    val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
