/*
 * Stores a point placed on a map as one row of the MAP_ITEM table, with geographic and map-space
 * coordinates, a poi id and a media UUID. The private cursor constructor builds an item from a row
 * and resolves the linked Poi and MediaFile through their own query managers, so loading items
 * costs two extra lookups per row. QueryManager runs SELECT * queries through exeQuery, which
 * walks the cursor into a list. insert writes an item back as an update-or-insert keyed on UUID,
 * and delete removes it by _id.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class MapItem() {
    var idMap: Long = -1
    var id: Long = -1
    var uuid: String = ""

    var latitude = -1.0
    var longitude = -1.0
    var xCoord = -1.0
    var yCoord = -1.0

    var idPoi: Long = -1
    var poi: Poi? = null

    var mediaUuid: String = ""
    var mediaFile : MediaFile? = null

    //region construction
    init {
        // These run before the cursor constructor body, so items built from rows start with these
        // defaults and then have both replaced by the lookup results.
        poi = Poi()
        mediaFile = MediaFile()
    }

    private constructor(cursor: Cursor) : this() {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.uuid = cursor.getString(cursor.getColumnIndex("UUID")) ?: ""

        this.idMap = cursor.getLong(cursor.getColumnIndex("_idMap"))

        latitude = cursor.getDouble(cursor.getColumnIndex("Latitude"))
        longitude = cursor.getDouble(cursor.getColumnIndex("Longitude"))

        xCoord = cursor.getDouble(cursor.getColumnIndex("XCoord"))
        yCoord = cursor.getDouble(cursor.getColumnIndex("YCoord"))

        // Each link is fetched by its own query per row: poi by _idPoi here and mediaFile by
        // UuidMedia below.
        idPoi = cursor.getLong(cursor.getColumnIndex("_idPoi"))
        this.poi = Poi.QueryManager.getPoi(idPoi)

        mediaUuid =cursor.getString(cursor.getColumnIndex("UuidMedia")) ?: ""
        this.mediaFile = MediaFile.QueryManager.getMedia(mediaUuid)
    }

    //endregion

    fun insert(): Long {
        // _id is never put, so SQLite assigns it on insert and keeps it unchanged on update.
        val cv = ContentValues()
        cv.put("UUID", uuid)
        cv.put("_idMap", idMap)

        cv.put("Latitude", latitude)
        cv.put("Longitude", longitude)

        cv.put("XCoord", xCoord)
        cv.put("YCoord", yCoord)

        cv.put("_idPoi", idPoi)

        cv.put("UuidMedia", mediaUuid)

        // Update comes first and returns the number of rows changed; only when no row has this
        // UUID is a new row inserted, returning its row id, or -1 if the insert fails. Either way
        // the id is returned but not stored in this.id.
        return if (VirtuallyYours.database.update(TABLE_NAME, cv, "UUID = ?", arrayOf(this.uuid)) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            VirtuallyYours.database.insert(TABLE_NAME, null, cv)
        }
        else
        {
            Log.d("Db_Query", "Updated: $this")
            // After an update the row id is read back by UUID; if several rows share the UUID, all
            // were updated and the id of the first row returned is used.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM " + TABLE_NAME +" WHERE UUID = ?", arrayOf(this.uuid))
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

    object QueryManager
    {
        // Queries must return every column the cursor constructor reads, which each SELECT *
        // caller here does. On an empty result the cursor is already after its last row, so an
        // empty list comes back.
        fun exeQuery(query: String?, params: Array<String>?): ArrayList<MapItem> {
            val mapItems = ArrayList<MapItem>()

            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()

            while(!cursor.isAfterLast){
                mapItems.add(MapItem(cursor))
                cursor.moveToNext()
            }

            cursor.close()

            return mapItems
        }

        fun getMapItemsFromIdMap(idMap :Long): ArrayList<MapItem> {
            return exeQuery("SELECT * FROM "+TABLE_NAME+" WHERE " +
                    "_idMap = ?", arrayOf((idMap).toString()))

        }

        // Keeps only items whose poi appears in POI_TO_ORDER for the given path with IsHidden
        // exactly 0.
        fun getMapItemsVisibleFromIdMap(idMap :Long, idPath :Long): ArrayList<MapItem> {
            return exeQuery("SELECT * FROM "+TABLE_NAME+" " +
                    "WHERE _idMap = ? " +
                    "AND _idPoi IN " +
                    "(SELECT _idPoi FROM POI_TO_ORDER " +
                    "WHERE _idPath = ? AND IsHidden = 0)", arrayOf((idMap).toString(), (idPath).toString()))

        }

        // The ids are written into the SQL rather than bound, so [3, 8] becomes IN (3,8).
        fun getMapItemsFromPoiList(idPoiList :ArrayList<Long>): ArrayList<MapItem> {
            return exeQuery("SELECT * FROM "+TABLE_NAME+" " +
                    "WHERE _idPoi IN " +
                    "("+ TextUtils.join(",", idPoiList)+")", null)

        }

        fun getMapItemFromId(idMapItem :Long): MapItem? {
            return exeQuery("SELECT * FROM "+ TABLE_NAME +" " +
                    "WHERE _id = ?",arrayOf((idMapItem).toString()) ).firstOrNull()
        }

        // Returns the first matching row when a poi has more than one item on the same map, or
        // null when it has none.
        fun getMapItemFromIdPoi(idMap :Long,idPoi :Long): MapItem? {
            return exeQuery("SELECT * FROM "+ TABLE_NAME +" " +
                    "WHERE _idPoi = ? AND _idMap = ?",
                    arrayOf((idPoi).toString(), (idMap).toString())).firstOrNull()
        }
    }



    companion object {

        @JvmField
        val TYPE= "MAP_ITM"
        private val TABLE_NAME = "MAP_ITEM"

        val create: String
            get() = "create table $TABLE_NAME (" +
                    "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                    "_idMap INTEGER, " +
                    "UUID TEXT," +
                    "Latitude REAL," +
                    "Longitude REAL," +
                    "XCoord REAL," +
                    "YCoord REAL," +
                    "PathIcon TEXT," +
                    "_idPoi INTEGER," +
                    "UuidMedia TEXT" +
                    ")"

        val delete: String get() = "DELETE FROM $TABLE_NAME"

    }

    override fun toString(): String {
        return "MapItem{" +
                "idMap=" + idMap +
                ", id=" + id +
                ", UUID='" + uuid + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", xCoord=" + xCoord +
                ", yCoord=" + yCoord +
                ", idPoi=" + idPoi +
                ", poi=" + poi +
                ", mediaUuid='" + mediaUuid + '\'' +
                ", mediaFile=" + mediaFile +
                '}'
    }
}
