/*
 * Maps a beacon record to a row of the BEACON table in the shared VirtuallyYours.database. Rows
 * come back through the Cursor constructor, which QueryManager.exeQuery calls once per result row.
 * insert writes an object by upserting on UUID, and delete removes by _id. Lookups by proximity
 * UUID, major and minor match a scan result to a stored beacon, and the accuracy overload also
 * filters by radius. The companion supplies the CREATE and DELETE statements.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects

class Beacon {
    /**
     * Defaults of -1, and -1.0 for radius, mark a value not read from a row; getBeacon treats a
     * radius of -1.0 as no usable radius.
     */
    var id: Long = -1
    var uuid = ""
    var proximityUUID = ""
    var major: Int = -1
    var minor: Int = -1
    var radius: Double = -1.0

    constructor()

    /**
     * Columns are read by name. Radius is declared INTEGER, but a fractional radius is stored as
     * REAL and read back in full with getDouble, e.g. 2.7 reads as 2.7.
     */
    constructor(cursor: Cursor) {
        id = -1
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")
        proximityUUID = Objects.toString(cursor.getString(cursor.getColumnIndex("ProximityUUID")), "")
        major = cursor.getInt(cursor.getColumnIndex("Major"))
        minor = cursor.getInt(cursor.getColumnIndex("Minor"))
        radius = cursor.getDouble(cursor.getColumnIndex("Radius"))
    }

    /**
     * Updates every row with this UUID first, and only when none matched does it insert, so
     * repeated calls keep one row per UUID. The returned id comes from insert, which gives -1 on
     * failure, or from the first matching row. It is not stored back into id, so delete on this
     * object uses whatever id it already had.
     */
    fun insert(): Long {
        var beaconId: Long = -1
        val values = ContentValues()
        values.put("UUID", uuid)
        values.put("ProximityUUID", proximityUUID)
        values.put("Major", major)
        values.put("Minor", minor)
        values.put("Radius", radius)

        // Se l'UPDATE modifica almeno una riga il Beacon e' gia' stato inserito
        if (VirtuallyYours.database.update(Beacon.TABLE_NAME, values, "UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            // nel caso in cui il Beacon non sia stato inserito lo creo
            val id = VirtuallyYours.database.insert(Beacon.TABLE_NAME, null, values)
            beaconId = id
        } else {
            Log.d("Db_Query", "Updated: $this")
            // So gia' che c'e' solo un risultato per cui non devo fare il loop
            val res = VirtuallyYours.database
                    .rawQuery("SELECT _id FROM BEACON WHERE UUID = ?", arrayOf(uuid))
            res.moveToFirst()
            beaconId = res.getLong(0)
            res.close()
        }
        return beaconId
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete(Beacon.TABLE_NAME, "_id = ?", arrayOf(id.toString()))
    }

    override fun toString(): String {
        return "Beacon{" +
                "id=" + id +
                ", UUID='" + uuid + '\'' +
                ", proximityUUID='" + proximityUUID + '\'' +
                ", major=" + major +
                ", minor=" + minor +
                ", radius=" + radius +
                '}'
    }

    object QueryManager {
        val allBeacons: ArrayList<Beacon>
            get() = Beacon.QueryManager.exeQuery("SELECT * FROM " + Beacon.TABLE_NAME, null)

        /**
         * GROUP BY yields one row per distinct ProximityUUID; the other columns of that row come
         * from an arbitrary member of the group, but only proximityUUID is kept.
         */
        val allProximityUUID: ArrayList<String>
            get() {
                val beaconArray = Beacon.QueryManager.exeQuery("select * from " + Beacon.TABLE_NAME + " group by ProximityUUID", null)
                val proximityUUIDArray: ArrayList<String> = ArrayList()
                for (mBeacon in beaconArray) {
                    proximityUUIDArray.add(mBeacon.proximityUUID)
                }
                return proximityUUIDArray
            }

        fun exeQuery(query: String, param: Array<String>?): ArrayList<Beacon> {
            val beaconList = ArrayList<Beacon>()
            val c = VirtuallyYours.database.rawQuery(query, param)
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            c.moveToFirst() // iteratore sui risultati
            while (!c.isAfterLast) {
                beaconList.add(Beacon(c))
                c.moveToNext()
            }
            c.close()
            return beaconList
        }

        fun getBeacon(idBeacon: Long): Beacon? {
            val mBeacon = Beacon.QueryManager.exeQuery("SELECT * FROM " + Beacon.TABLE_NAME + " WHERE _id = ?", arrayOf(idBeacon.toString()))
            return mBeacon.firstOrNull()
        }

        /**
         * LIKE with % on both sides matches any stored ProximityUUID containing the given text,
         * ignoring ASCII case, so 'abc' matches 'XABCY'; a % or _ in the argument also acts as a
         * wildcard. Only the first match is returned.
         */
        fun getBeacon(proximityUUID: String, major: Int, minor: Int): Beacon? {
            val mBeacon = Beacon.QueryManager.exeQuery("SELECT * FROM " + Beacon.TABLE_NAME + " WHERE ProximityUUID like ? AND Major = ? AND Minor = ?", arrayOf("%$proximityUUID%", major.toString(), minor.toString()))
            return mBeacon.firstOrNull()
        }

        fun getBeacon(proximityUUID: String, major: Int, minor: Int, accuracy: Double): Beacon? {
            val mBeacon: Beacon? = Beacon.QueryManager.getBeacon(proximityUUID, major, minor)
            if (mBeacon == null) {
                return null
            } else {
                // Keeps a beacon only when its radius exceeds the reported accuracy: radius 5.0
                // with accuracy 2.3 is returned, while accuracy 5.0 or 6.1 gives null. A radius of
                // -1.0 is dropped even for a negative accuracy.
                if (mBeacon.radius <= accuracy || mBeacon.radius == -1.0) {
                    return null
                } else {
                    return mBeacon
                }
            }
        }
    }

    companion object {
        const val TYPE = "BCN"
        private const val TABLE_NAME = "BEACON"

        val create: String
            get() = ("create table " + Beacon.TABLE_NAME + " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,UUID TEXT,ProximityUUID TEXT,Major INTEGER,Minor INTEGER,Radius INTEGER)")

        val delete: String
            get() = "DELETE FROM " + Beacon.TABLE_NAME
    }
}
