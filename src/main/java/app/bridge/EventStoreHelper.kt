/*
 * Opens a SQLite database by name at the given version. The first open runs onCreate, which makes
 * an events table keyed by an integer id with a blob payload column. An upgrade runs no
 * statements.
 */
package app.bridge

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class EventStoreHelper(version: Int, context: Context, name: String) :
    SQLiteOpenHelper(context, name, null, version) {

    companion object {
        const val SCHEMA_VERSION = 1
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, payload BLOB)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
