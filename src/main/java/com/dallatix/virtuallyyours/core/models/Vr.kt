/*
 * Maps rows of the VR table to Vr objects and back, and keeps the matching ToLanguage rows in
 * step. Reading goes through QueryManager.exeQuery, which turns each cursor row into a Vr with the
 * private cursor constructor. Writing goes through insert, which updates or inserts by UUID, and
 * delete, which removes the row and its ToLanguage rows by id. The companion's create string is
 * run by DatabaseHandler.onCreate to build the table.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects

class Vr() : ToLanguage() {
    var uuid = ""
    /**
     * Stays -1 unless the object was read from a cursor, because insert returns the row id without
     * storing it here.
     */
    var id: Long = -1
    var idTypeMedia: Long = -1
    var mode: String = ""
    var rotation: Float = -1f
    var mappingLayout: String = ""
    var frameType: String = ""
    var layout3d: String = ""

    /**
     * Expects the cursor to sit on a row that has every column read below, as SELECT * on this
     * table gives.
     */
    private constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        // Objects.toString turns a SQL NULL into "", so the text fields are never null.
        uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")
        idTypeMedia = cursor.getLong(cursor.getColumnIndex("_idTypeMedia"))
        mode = Objects.toString(cursor.getString(cursor.getColumnIndex("Mode")), "")
        rotation = cursor.getFloat(cursor.getColumnIndex("Rotation"))
        mappingLayout = Objects.toString(cursor.getString(cursor.getColumnIndex("MappingLayout")), "")
        frameType = Objects.toString(cursor.getString(cursor.getColumnIndex("FrameType")), "")
        layout3d = Objects.toString(cursor.getString(cursor.getColumnIndex("Layout3D")), "")

        // Runs after id is read, because the ToLanguage lookup is keyed by this row id and TYPE.
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, TYPE))
    }

    override fun insert(): Long {
        val cv = ContentValues()
        cv.put("UUID", uuid)
        cv.put("_idTypeMedia", idTypeMedia)
        cv.put("Mode", mode)
        cv.put("Rotation", rotation)
        cv.put("MappingLayout", mappingLayout)
        cv.put("FrameType", frameType)
        cv.put("Layout3D", layout3d)

        val db = VirtuallyYours.database

        // Upsert keyed on UUID: update first, and insert only if no row matched. UUID is not
        // unique in the schema, so two matching rows are both updated.
        val i = db.update(TABLE_NAME, cv, "UUID = ?", arrayOf(this.uuid))
        if (i == 0) {
            Log.d("Db_Query", "Inserting: " + toString())
            // SQLiteDatabase.insert returns the new row id, or -1 on error.
            return db.insert(TABLE_NAME, null, cv)
        } else {
            Log.d("Db_Query", "Updated: " + toString())
            // update gives only a row count, so the _id is read back. With duplicate UUIDs, the
            // first row returned is used.
            val c = db.rawQuery("SELECT _id FROM " + TABLE_NAME + " WHERE UUID = ?", arrayOf(this.uuid))
            c.moveToFirst()
            val updatedId = c.getLong(0)
            c.close()
            return updatedId
        }
    }

    /**
     * Deletes by id, so on an object never read from the database (id -1) no VR row matches.
     */
    fun delete() {
        Log.d("Db_Query", "Deleting: " + toString())
        val db = VirtuallyYours.database
        db.delete(TABLE_NAME, "_id = ?", arrayOf(id.toString()))
        ToLanguage.QueryManager.delete(id, TYPE)
    }

    companion object {
        const val TYPE: String = "VR"
        private const val TABLE_NAME: String = TYPE

        // CREATE
        val create: String
            get() = "create table " + TABLE_NAME + " (" +
                    "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                    "_idTypeMedia INTEGER NOT NULL," +
                    "UUID TEXT," +
                    "Mode TEXT," +
                    "Rotation REAL," +
                    "MappingLayout TEXT," +
                    "FrameType TEXT," +
                    "Layout3D TEXT)"

        // DELETE
        val delete: String
            get() = "DELETE FROM " + TABLE_NAME
    }

    // Custom query

    object QueryManager {
        /**
         * On an empty result, moveToFirst fails and isAfterLast is already true, so an empty list
         * is returned. The query must select every column the cursor constructor reads.
         */
        fun exeQuery(query: String, args: Array<String>): ArrayList<Vr> {
            val queryOut = ArrayList<Vr>()
            val db = VirtuallyYours.database
            val c = db.rawQuery(query, args)
            c.moveToFirst()
            while (!c.isAfterLast) {
                queryOut.add(Vr(c))
                c.moveToNext()
            }
            c.close()
            return queryOut
        }

        /**
         * getOrNull(0) gives null when no row has this _id.
         */
        fun getVr(idVr: Long): Vr? {
            return exeQuery("SELECT * FROM $TABLE_NAME WHERE _id = ?", arrayOf(idVr.toString())).getOrNull(0)
        }

        fun getVr(uuid: String): Vr? {
            return exeQuery("SELECT * FROM $TABLE_NAME WHERE UUID = ?", arrayOf(uuid)).getOrNull(0)
        }
    }
}
