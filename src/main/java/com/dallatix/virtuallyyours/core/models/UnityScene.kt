/*
 * Saves UnityScene records (name, extra, code and uuid) in the UNITY_SCENE table and reads them
 * back. insert uses uuid as the key, updating rows that have the same uuid and inserting only when
 * none exists, while delete removes a row by id. The cursor constructor is private, so only
 * QueryManager can turn rows into objects, and its lookups by id or uuid return null on a miss.
 * Because the class does not override toString, the log lines print the default object
 * description.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class UnityScene {

    /**
     * -1 marks a scene that was never read from the table; delete then matches no row, since
     * AUTOINCREMENT ids start at 1.
     */
    var id: Long = -1

    var name = ""
    var extra = ""
    var code = ""
    var uuid = ""

    /**
     * Private, so rows become objects only through QueryManager.exeQuery; NULL text columns become
     * "".
     */
    private constructor(cursor: Cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.name = cursor.getString(cursor.getColumnIndex(UnityScene.COLUMN_NAME)) ?: ""
        this.extra = cursor.getString(cursor.getColumnIndex(UnityScene.COLUMN_EXTRA)) ?: ""
        this.code = cursor.getString(cursor.getColumnIndex(UnityScene.COLUMN_CODE)) ?: ""
        this.uuid = cursor.getString(cursor.getColumnIndex(UnityScene.COLUMN_UUID)) ?: ""
    }

    constructor()

    // Updates the row with the same UUID or inserts a new one; returns the row id
    fun insert(): Long {
        val values = ContentValues()

        values.put(COLUMN_NAME, name)
        values.put(COLUMN_EXTRA, extra)
        values.put(COLUMN_CODE, code)
        values.put(COLUMN_UUID, uuid)

        // Zero rows updated means no row has this uuid, so a new row is inserted and its _id, or
        // -1 on failure, is returned.
        val res = if (VirtuallyYours.database.update(TABLE_NAME, values, "$COLUMN_UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d("Db_Query", "Updated: $this")
            // If several rows share the uuid, all were updated and the first _id returned here is
            // reported; this.id is left unchanged.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM $TABLE_NAME WHERE $COLUMN_UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            val id = cursor.getLong(0)
            cursor.close()
            return id
        }

        return res
    }


    /**
     * Deletes by id, not by uuid, so the object must have been loaded from the table or have had
     * its id set.
     */
    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete(TABLE_NAME, "_id = ?", arrayOf(id.toString()))
    }

    object QueryManager {

        /**
         * Reads every row from moveToFirst until isAfterLast; an empty result gives an empty list.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<UnityScene> {
            val scenes = ArrayList<UnityScene>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                scenes.add(UnityScene(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return scenes
        }

        /**
         * firstOrNull turns an empty result into null instead of a blank object.
         */
        fun getUnityScene(id: Long): UnityScene? {
            return exeQuery("SELECT * FROM $TABLE_NAME WHERE _id = ?", arrayOf(id.toString())).firstOrNull()
        }

        fun getUnityScene(uuid: String): UnityScene? {
            return exeQuery("SELECT * FROM $TABLE_NAME WHERE $COLUMN_UUID = ?", arrayOf(uuid)).firstOrNull()
        }
    }

    companion object {

        private val TABLE_NAME = "UNITY_SCENE"

        private val COLUMN_NAME = "Name"
        private val COLUMN_EXTRA = "Extra"
        private val COLUMN_CODE = "Code"
        private val COLUMN_UUID = "UUID"

        const val TYPE = "US_AC"

        /**
         * _id INTEGER PRIMARY KEY makes _id the rowid, which is why insert's return value can be
         * used as the id.
         */
        private val QUERY_CREATE = ("create table $TABLE_NAME (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMN_NAME TEXT," +
                "$COLUMN_EXTRA TEXT," +
                "$COLUMN_CODE TEXT," +
                "$COLUMN_UUID TEXT" +
                ")")

        val create: String
            get() = QUERY_CREATE

        val delete: String
            get() = "DELETE FROM $TABLE_NAME"
    }
}
