/*
 * Stores map images with their geographic corners and pixel size in the MAP table. Loading a Map
 * from a cursor also pulls its map items and its language data, so each loaded row leads to
 * further queries keyed by the map id. insert upserts only the MAP columns by UUID. delete removes
 * the map row, the MAP_ITEM rows pointing to it and its language entries. QueryManager builds maps
 * by id, by UUID, for all rows, or from a list of map items.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class Map(): ToLanguage() {
    var id: Long = -1
    var uuid: String = ""
    /**
     * The two corners give the area the image covers; -1.0 marks a value never set or loaded.
     */
    var topLeftLatitude: Double = -1.0
    var topLeftLongitude: Double = -1.0
    var bottomRightLatitude: Double = -1.0
    var bottomRightLongitude: Double = -1.0
    /**
     * Pixel size of the image, written to INTEGER columns by insert.
     */
    var imageWidth: Int = -1
    var imageHeight: Int = -1
    /**
     * Filled only by the cursor constructor; insert does not write these items.
     */
    var mapItemList = ArrayList<MapItem>()
    var tag: String = ""

    private constructor(cursor: Cursor) : this() {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.uuid = cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
        this.topLeftLatitude = cursor.getDouble(cursor.getColumnIndex("TopLeftLatitude"))
        this.topLeftLongitude = cursor.getDouble(cursor.getColumnIndex("TopLeftLongitude"))
        this.bottomRightLatitude = cursor.getDouble(cursor.getColumnIndex("BottomRightLatitude"))
        this.bottomRightLongitude = cursor.getDouble(cursor.getColumnIndex("BottomRightLongitude"))
        this.imageWidth = cursor.getInt(cursor.getColumnIndex("ImageWidth"))
        this.imageHeight = cursor.getInt(cursor.getColumnIndex("ImageHeight"))
        // Needs id set first, since this call and the next use it to find this map's items and
        // language data.
        this.mapItemList = MapItem.QueryManager.getMapItemsFromIdMap(this.id)
        toLanguage(ToLanguage.QueryManager.getToLanguage(this.id, TYPE))
        this.tag = cursor.getString(cursor.getColumnIndex("Tag")) ?: ""
    }

    /**
     * Writes only the MAP columns, with UUID as the key: update first, insert when no row changed,
     * else look up the existing _id. Items and language data are not saved here, and the object's
     * id is not updated.
     */
    override fun insert(): Long {
        val values = ContentValues()
        values.put("UUID", uuid)
        values.put("TopLeftLatitude", topLeftLatitude)
        values.put("TopLeftLongitude", topLeftLongitude)
        values.put("BottomRightLatitude", bottomRightLatitude)
        values.put("BottomRightLongitude", bottomRightLongitude)
        values.put("ImageWidth", imageWidth)
        values.put("ImageHeight", imageHeight)
        values.put("Tag", tag)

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
        // Removes the items linked through _idMap so none point at a deleted map.
        VirtuallyYours.database.delete("MAP_ITEM", "_idMap = ?", arrayOf(id.toString()))
        ToLanguage.QueryManager.delete(id, TYPE)
    }

    override fun toString(): String {
        return "Map(id=$id, uuid='$uuid', topLeftLatitude=$topLeftLatitude, topLeftLongitude=$topLeftLongitude, bottomRightLatitude=$bottomRightLatitude, bottomRightLongitude=$bottomRightLongitude, imageWidth=$imageWidth, imageHeight=$imageHeight, mapItemList=$mapItemList, tag='$tag') ${super.toString()}"
    }

    object  QueryManager {

        fun exeQuery(query: String, params: Array<String>?): ArrayList<Map> {
            val setMaps = ArrayList<Map>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                setMaps.add(Map(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return setMaps
        }

        /**
         * This method returns a map given the map id
         * @param id Map id
         */
        @JvmStatic
        fun getMap(id: Long): Map? {
            // Returns null when no row has this id.
            return this.exeQuery("SELECT * FROM $TABLE_NAME WHERE _id = ?", arrayOf(id.toString())).firstOrNull()
        }

        /**
         * This method return the maps information
         */
        fun getMaps(): ArrayList<Map> {
            return this.exeQuery("SELECT * FROM $TABLE_NAME", null)
        }

        private fun getIdListFromMapItem( listMapItem: ArrayList<MapItem>): ArrayList<Long> {
            val listId = ArrayList<Long>()
            // Collects item ids in list order for the IN clause built below.
            listMapItem.forEach { listId.add(it.id) }
            return listId
        }

        /**
         * This query takes a list of map items and returns a list of Maps
         * @param listMapItem list of Map Item
         * @return the list of maps to the list of the map items
         */
        fun getMapsFromidMapItemList(listMapItem: ArrayList<MapItem>): ArrayList<Map>{
            // Example: items with ids 4 and 9 give "IN (4,9)", and the outer query returns each
            // map owning either item once, even if it owns both.
            return this.exeQuery(
                "SELECT * FROM $TABLE_NAME " +
                        "WHERE _id IN (SELECT _idMap FROM MAP_ITEM WHERE _id IN (${TextUtils.join(",", getIdListFromMapItem(listMapItem))}))",
                null
            )
        }

        /**
         * This method returns a map given its UUID
         * @param uuid The map UUID
         */
        fun getMapByUUID(uuid: String): Map? {
            return this.exeQuery("SELECT * FROM $TABLE_NAME Where UUID = ?", arrayOf(uuid)).firstOrNull()
        }

    }

    companion object {
        const val TYPE = "MAP"
        private const val TABLE_NAME = "MAP"

        /**
         * Column names here must match those read in the cursor constructor and written in insert.
         */
        val create: String
            get() = "create table $TABLE_NAME" +
                    " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE" +
                    ",UUID TEXT" +
                    ",TopLeftLatitude REAL" +
                    ",TopLeftLongitude REAL" +
                    ",BottomRightLatitude REAL" +
                    ",BottomRightLongitude REAL" +
                    ",ImageWidth INTEGER" +
                    ",ImageHeight INTEGER" +
                    ",Tag TEXT)"

        /**
         * Clears every map row; unlike delete, it leaves MAP_ITEM and language rows in place.
         */
        val delete: String
            get() = "DELETE FROM $TABLE_NAME"
    }

}
