/*
 * Stores circular GPS zones as rows of an SQLite table reached through VirtuallyYours.database,
 * with one Gps object per row. A Gps is filled by hand or from a cursor row. insert saves it using
 * UUID as the key, and delete removes it by _id. QueryManager reads every row and keeps only the
 * zones whose radius reaches a given position, measuring distance with android.location.Location.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.location.Location
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class Gps {
    /**
     * Stays -1 unless read from a cursor, because insert returns the row id without storing it
     * here.
     */
    var id: Long = -1
    var uuid: String = ""
    var latitude: Double = -1.0
    var longitude: Double = -1.0
    /**
     * Compared with the result of Location.distanceTo, so it is read as meters.
     */
    var radius: Double = -1.0

    constructor()

    constructor(cursor: Cursor) : this() {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.uuid = cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
        this.latitude = cursor.getDouble(cursor.getColumnIndex("Latitude"))
        this.longitude = cursor.getDouble(cursor.getColumnIndex("Longitude"))
        this.radius = cursor.getDouble(cursor.getColumnIndex("Radius"))
    }

    fun insert(): Long {
        val values = ContentValues()
        values.put("UUID", uuid)
        values.put("Latitude", latitude)
        values.put("Longitude", longitude)
        values.put("Radius", radius)

        // Upsert keyed on UUID: the update runs first, and a row is inserted only when it changes
        // nothing, returning the new id or -1 on failure. If several rows share the UUID, all are
        // updated and the first _id found is returned.
        return if (VirtuallyYours.database.update(TABLE_NAME, values, "UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d("Db_Query", "Updated: $this")
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM $TABLE_NAME WHERE UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            val id = cursor.getLong(0)
            cursor.close()
            id
        }
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete(TABLE_NAME, "_id = ?", arrayOf(id.toString()))
    }

    object QueryManager {
        // Keeps only the entries whose radius contains the given position
        fun exeQuery(query: String, params: Array<String>?, latitude: Double, longitude: Double): ArrayList<Gps> {
            val gpsList = ArrayList<Gps>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val gps = Gps(cursor)
                // Advancing before the distance test keeps the loop moving whether or not the zone
                // is kept.
                cursor.moveToNext()
                // Example: a zone with radius 50 is kept when the position is 30 m from its centre
                // and dropped at 80 m.
                if(calculateDistance(gps.latitude, gps.longitude, latitude, longitude) <= gps.radius) {
                    gpsList.add(gps)
                }
            }
            cursor.close()
            return gpsList
        }

        private fun calculateDistance(latitudeDB: Double, longitudeDB:Double, latitudeCurrent: Double, longitudeCurrent :Double) : Double{
            val loc1 = Location("")
            loc1.latitude = latitudeDB
            loc1.longitude = longitudeDB

            val loc2 = Location("")
            loc2.latitude = latitudeCurrent
            loc2.longitude = longitudeCurrent

            return loc1.distanceTo(loc2).toDouble()
        }

        fun getGpsList(latitude: Double, longitude: Double) : List<Gps> {
            // Filtering happens in Kotlin, so every row is read on each call.
            return this.exeQuery("SELECT * FROM $TABLE_NAME", null, latitude, longitude)
        }
    }


    companion object {
        const val TYPE = "GPS"
        private const val TABLE_NAME = "GPS"

        val create: String
            get() = "create table " + TABLE_NAME +
                    " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE" +
                    ",UUID TEXT" +
                    ",Latitude REAL" +
                    ",Longitude REAL" +
                    ",Radius REAL" +
                    ")"

        val delete: String
            get() = "DELETE FROM $TABLE_NAME"
    }
}
