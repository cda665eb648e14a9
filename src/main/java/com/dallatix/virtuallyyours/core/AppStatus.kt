package com.dallatix.virtuallyyours.core

import android.content.ContentValues
import android.provider.BaseColumns
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class AppStatus {

    /**
     * Get the value for a key
     * @param key key to found
     * @return value
     */
    fun get(key: String): String? {
        var db = VirtuallyYours.database

        // Square brackets quote the column name key so SQLite reads it as an identifier.
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE [key] = ?"

        val cursor = db.rawQuery(selectQuery, arrayOf(key))

        // Only the first matching row is read if several share the key.
        if (cursor.moveToFirst()) {

            val value = cursor.getString(cursor.getColumnIndex("value"))

            cursor.close()

            return value
        }
        cursor.close()
        return null
    }

    /**
     * Set the value for a key
     * @param key key to set
     * @param value value to set
     */
    fun set(key: String, value: String) {
        var db = VirtuallyYours.database

        val cv = ContentValues()
        cv.put("key", key)
        cv.put("value", value)

        // Update returns the number of rows changed, so the insert runs only when the key has no
        // row yet. The table does not enforce unique keys, so this order keeps one row per key.
        if (db.update(TABLE_NAME, cv, "[key] = ?", arrayOf(key)) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            db.insert(TABLE_NAME, null, cv)
        } else {
            Log.d("Db_Query", "Updated: $this")
        }
    }

    /**
     * Delete a key and a value
     * @param key key to delete
     */
    fun delete(key: String) {
        var db = VirtuallyYours.database

        Log.d("Db_Query", "Deleting: $this")
        db.delete(TABLE_NAME, "[key] = ?", arrayOf(key))
    }

    /**
     * Get all the key valued in the table
     * @return map of keys and values
     */
    fun getAllKvP(): Map<String, String> {
        var db = VirtuallyYours.database

        val selectQuery = "SELECT * FROM $TABLE_NAME"
        val keyValue = HashMap<String, String>()
        val cursor = db.rawQuery(selectQuery, arrayOf())

        // On an empty cursor isAfterLast is already true and the loop does not run.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val key = cursor.getString(cursor.getColumnIndex("key"))
            val value = cursor.getString(cursor.getColumnIndex("value"))

            // If rows share a key, the later row overwrites the earlier one.
            keyValue.put(key, value)
            cursor.moveToNext()
        }

        cursor.close()

        // Returns a read-only copy rather than the mutable map.
        return keyValue.toMap()
    }

    companion object {
        private const val TABLE_NAME = "APP_STATUS"

        val create: String
            get() = "create table " + AppStatus.TABLE_NAME + " (" +
                    BaseColumns._ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                    "key TEXT," +
                    "value TEXT)"

        /**
         * Removes every row but keeps the table.
         */
        val delete: String
            get() = "DELETE FROM " + AppStatus.TABLE_NAME

        // Keys

        const val LAST_DEVICE_LANGUAGE = "last_device_language"

        const val FALLBACK_LANGUAGE = "fallback_language"

        const val CURRENT_LANGUAGE = "current_language"

        const val APP_VERSION = "app_version"

        const val VIRTUALLY_VERSION = "virtually_version"
    }
}
