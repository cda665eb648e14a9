/*
 * Stores, for each POI on a path, its place in the sequence (Order), a display index and flags for
 * visited, hidden, accessibility, enabled and favourite. QueryManager reads and updates these rows
 * by path and POI id through the shared VirtuallyYours.database, and converts rows to Poi objects
 * through Poi.QueryManager when callers want places rather than link rows. Navigation depends on
 * Order: the next POI is the one whose Order is one above the highest Order that is both visited
 * and enabled on the path. Instances are built from a cursor row, insert updates or adds the row
 * for their path and POI, and delete removes a row by its _id.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class PoiToOrder {
    var id: Long = 0
    var idPoi: Long = 0
    var idPath: Long = 0
    /**
     * Null mirrors a NULL Order column; isOrdered treats a path as ordered once any row has a
     * non-null Order.
     */
    var order: Int? = null
    /**
     * Flags are stored as integers; the cursor constructor reads only 1 as true.
     */
    var isVisited: Boolean = false
    var isHidden: Boolean = false
    var isAccessibility: Boolean = false
    var isEnabled: Boolean = false
    var isFavorite: Boolean = false
    /**
     * getIndexFrom returns -1 instead of this value when the row is missing or its Index is NULL.
     */
    var index: Long = 0

    object QueryManager {
        /**
         * Returns an empty list on no rows, because the loop test fails at once. The cursor is
         * closed before the list is returned.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<PoiToOrder> {
            val list = ArrayList<PoiToOrder>()
            val database: SQLiteDatabase = VirtuallyYours.database
            val cursor = database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(PoiToOrder(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }


        fun getAllNextPoiToOrder(idPath: Long, idPoi: Long): ArrayList<PoiToOrder> {
            // The subquery finds the Order of the given POI on the same path. If that POI has no
            // row or its Order is NULL, the comparison is NULL and nothing is returned. Example:
            // with orders 1 to 5 and the POI at 3, rows 4 and 5 come back in ascending order if
            // they are not hidden. Rows whose IsHidden is NULL are also left out, since NULL = 0
            // is not true.
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND ([ORDER] > (SELECT [ORDER] FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?)) AND IsHidden = 0 ORDER BY [Order]"
            val params = arrayOf(idPath.toString(), idPath.toString(), idPoi.toString())
            return exeQuery(query, params)
        }

        fun getAllPreviousPoiToOrder(idPath: Long, idPoi: Long): ArrayList<PoiToOrder> {
            // Same rules as the next-POI query, but it keeps lower orders. With the POI at 3, rows
            // 1 then 2 come back, so the nearest one is last.
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND ([ORDER] < (SELECT [ORDER] FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?)) AND IsHidden = 0 ORDER BY [Order]"
            val params = arrayOf(idPath.toString(), idPath.toString(), idPoi.toString())
            return exeQuery(query, params)
        }

        fun getAllFavouritePoi(idPath: Long): ArrayList<PoiToOrder> {
            // Returns favourites of one path only; hidden rows are included.
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND IsFavorite = 1"
            val params = arrayOf(idPath.toString())
            return exeQuery(query, params)
        }

        fun getAllFavouritePoi(): ArrayList<PoiToOrder> {
            // Has no path filter, so a POI marked favourite on two paths appears twice.
            val query = "SELECT * FROM POI_TO_ORDER WHERE IsFavorite = 1"
            return exeQuery(query, null)
        }

        fun getAllFavouritePoi(listIdPoi: ArrayList<Long>): ArrayList<PoiToOrder> {
            // The Long ids are joined with commas into the IN list; for example, [3, 7] gives
            // IN(3,7). No path filter is applied.
            val query = "SELECT * FROM POI_TO_ORDER WHERE IsFavorite = 1 AND _idPoi IN(${TextUtils.join(",", listIdPoi)})"
            return exeQuery(query, null)
        }


        fun getAllPoiToOrder(idPath: Long): ArrayList<PoiToOrder> {
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? ORDER BY [Order]"
            val params = arrayOf(idPath.toString())
            return exeQuery(query, params)
        }

        fun setFavourite(idPath: Long, idPoi: Long) {
            // Only sets the flag; none of the methods shown here clears it.
            VirtuallyYours.database.execSQL("UPDATE POI_TO_ORDER SET IsFavorite = 1 WHERE _idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
        }

        @JvmStatic
        public fun isOrdered(idPath: Long): Boolean {
            val database: SQLiteDatabase = VirtuallyYours.database
            // COUNT always yields one row, so moveToFirst succeeds even for an unknown path, which
            // then reports false.
            val cursor = database.rawQuery("SELECT COUNT(*) FROM POI_TO_ORDER WHERE _idPath = ? AND [Order] IS NOT NULL", arrayOf(idPath.toString()))
            cursor.moveToFirst()
            val count = cursor.getInt(0)
            cursor.close()
            return count > 0
        }

        fun getNextPOI(idPath: Long): Poi? {
            // The CASE turns a NULL maximum into 0, so a path with nothing visited and enabled
            // targets Order 1. Example: visited and enabled orders 1 and 2 give a maximum of 2 and
            // a target of 3. If the row with Order 3 is hidden, nothing is returned; the query
            // does not skip ahead to 4.
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND [Order] = (SELECT CASE WHEN MAX([Order]) IS NULL THEN 0 ELSE MAX ([ORDER]) END FROM POI_TO_ORDER WHERE IsVisited = 1 AND IsEnabled = 1 AND _idPath = ?) + 1 AND IsHidden = 0"
            val params = arrayOf(idPath.toString(), idPath.toString())
            val list = exeQuery(query, params)
            if (!list.isEmpty()) {
                // Only the first match is used. The result can still be null when
                // Poi.QueryManager.getPoi finds nothing.
                return Poi.QueryManager.getPoi(list[0].idPoi)
            }
            return null
        }

        @JvmStatic
        public fun isNextPOI(idPath: Long, idPoi: Long): Boolean {
            // Uses the same target as getNextPOI but also accepts a row whose Order is NULL, and
            // it does not check IsHidden. So in an unordered path every POI counts as next.
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ? AND ([Order] = (SELECT CASE WHEN MAX([Order]) IS NULL THEN 0 ELSE MAX ([ORDER]) END FROM POI_TO_ORDER WHERE IsVisited = 1 AND IsEnabled = 1 AND _idPath = ?) + 1 OR [Order] IS NULL)"
            val params = arrayOf(idPath.toString(), idPoi.toString(), idPath.toString())
            return exeQuery(query, params).size > 0
        }

        public fun getAllNextPOI(idPath: Long, idPoi: Long): ArrayList<Poi> {
            val poiToOrder = getAllNextPoiToOrder(idPath, idPoi)
            val list = ArrayList<Poi>()
            for (i in poiToOrder) {
                // POIs that getPoi cannot load are dropped, and the rest keep the ascending Order
                // of the rows.
                Poi.QueryManager.getPoi(i.idPoi)?.let { list.add(it) }
            }
            return list
        }

        public fun getAllNextPOIVisited(idPath: Long, idPoi: Long): ArrayList<Poi> {
            // Same filter as getAllNextPoiToOrder, plus IsVisited = 1, so only already visited
            // POIs after the given one come back.
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND ([ORDER] > (SELECT [ORDER] FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?)) AND IsHidden = 0 AND IsVisited = 1 ORDER BY [Order]"
            val params = arrayOf(idPath.toString(), idPath.toString(), idPoi.toString())
            val poiToOrder = exeQuery(query, params)
            val list = ArrayList<Poi>()
            for (i in poiToOrder) {
                Poi.QueryManager.getPoi(i.idPoi)?.let { list.add(it) }
            }
            return list
        }

        public fun getAllPreviousPOI(idPath: Long, idPoi: Long): ArrayList<Poi> {
            val poiToOrder = getAllPreviousPoiToOrder(idPath, idPoi)
            val list = ArrayList<Poi>()
            for (i in poiToOrder) {
                Poi.QueryManager.getPoi(i.idPoi)?.let { list.add(it) }
            }
            return list
        }

        public fun getIndexFrom(idPath: Long, idPoi: Long): Long {
            val database: SQLiteDatabase = VirtuallyYours.database
            val cursor = database.rawQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ? AND [Index] IS NOT NULL", arrayOf(idPath.toString(), idPoi.toString()))
            // Index IS NOT NULL in the query means a NULL index falls through to the -1 result.
            // The cursor is closed on both branches.
            if (cursor.moveToFirst()) {
                val poiToOrder = PoiToOrder(cursor)
                cursor.close()
                return poiToOrder.index
            }
            cursor.close()
            return -1
        }

        public fun isAccessibilityPOI(idPath: Long, idPoi: Long): Boolean {
            // The row must be enabled; a disabled row reports false even when IsAccessibility is
            // set.
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ? AND IsEnabled = 1"
            val params = arrayOf(idPath.toString(), idPoi.toString())
            val list = exeQuery(query, params)
            if (list.size > 0) {
                val poiToOrder = list[0]
                return poiToOrder.isAccessibility
            }
            return false
        }

        @JvmStatic
        public fun isEnablePOI(idPath: Long, idPoi: Long): Boolean {
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?"
            val params = arrayOf(idPath.toString(), idPoi.toString())
            val list = exeQuery(query, params)
            // A missing row reports false, the same as a disabled one.
            if (list.size > 0) {
                val poiToOrder = list[0]
                return poiToOrder.isEnabled
            }
            return false
        }

        fun setVisited(idPath: Long, idPoi: Long) {
            VirtuallyYours.database.execSQL("UPDATE POI_TO_ORDER SET IsVisited = 1 WHERE _idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
        }

        fun setVisible(idPath: Long, idPoi: Long) {
            VirtuallyYours.database.execSQL("UPDATE POI_TO_ORDER SET IsHidden = 0 WHERE _idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
        }

        fun setEnabled(idPath: Long) {
            // Enables every row of the path at once, which makes earlier visits count toward
            // getNextPOI.
            VirtuallyYours.database.execSQL("UPDATE POI_TO_ORDER SET IsEnabled = 1 WHERE _idPath = ?", arrayOf(idPath.toString()))
        }

        fun isAllPoiVisited(idPath: Long): Boolean {
            // Unlike the navigation queries, a NULL IsHidden counts as visible here. A row whose
            // IsVisited is NULL is not counted as unvisited, because NULL = 0 is not true. An
            // empty path reports true.
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND IsVisited = 0 AND (IsHidden = 0 OR IsHidden IS NULL)"
            val params = arrayOf(idPath.toString())
            return exeQuery(query, params).size <= 0
        }

        fun resetPath(idPath: Long) {
            // Clears only the visited flags; hidden, enabled and favourite flags stay as they are.
            VirtuallyYours.database.execSQL("UPDATE POI_TO_ORDER SET IsVisited = 0 WHERE _idPath = ?", arrayOf(idPath.toString()))
        }

        public fun isVisited(idPath: Long, idPoi: Long): Boolean {
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?"
            val params = arrayOf(idPath.toString(), idPoi.toString())
            val list = exeQuery(query, params)
            if (list.size > 0) {
                val poiToOrder = list[0]
                // A visit counts only on an enabled row, as in the next-POI queries.
                return poiToOrder.isVisited && poiToOrder.isEnabled
            }
            return false
        }

        public fun isFavourite(idPath: Long, idPoi: Long): Boolean {
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?"
            val params = arrayOf(idPath.toString(), idPoi.toString())
            val list = exeQuery(query, params)
            if (list.size > 0) {
                val poiToOrder = list[0]
                return poiToOrder.isFavorite
            }
            return false
        }

        public fun isHidden(idPath: Long, idPoi: Long): Boolean {
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?"
            val params = arrayOf(idPath.toString(), idPoi.toString())
            val list = exeQuery(query, params)
            if (list.size > 0) {
                val poiToOrder = list[0]
                return poiToOrder.isHidden
            }
            return false
        }
    }

    /**
     * The cursor must be on a row that has every column of the table. Order and Index are looked
     * up without the brackets that the SQL needs, because both names are SQL keywords.
     */
    constructor(cursor: Cursor) {
        val colId = cursor.getColumnIndex("_id")
        this.id = cursor.getLong(colId)

        val colIdPoi = cursor.getColumnIndex("_idPoi")
        this.idPoi = cursor.getLong(colIdPoi)

        val colIdPath = cursor.getColumnIndex("_idPath")
        this.idPath = cursor.getLong(colIdPath)

        val colOrder = cursor.getColumnIndex("Order")
        // The isNull check keeps a NULL Order as null instead of 0.
        this.order = if (cursor.isNull(colOrder)) null else cursor.getInt(colOrder)

        val colIsVisited = cursor.getColumnIndex("IsVisited")
        this.isVisited = cursor.getLong(colIsVisited) == 1L

        val colIsHidden = cursor.getColumnIndex("IsHidden")
        this.isHidden = cursor.getLong(colIsHidden) == 1L

        val colIsAccessibility = cursor.getColumnIndex("IsAccessibility")
        this.isAccessibility = cursor.getLong(colIsAccessibility) == 1L

        val colIsEnabled = cursor.getColumnIndex("IsEnabled")
        this.isEnabled = cursor.getLong(colIsEnabled) == 1L

        val colIsFavourite = cursor.getColumnIndex("IsFavorite")
        this.isFavorite = cursor.getLong(colIsFavourite) == 1L

        val colIndex = cursor.getColumnIndex("Index")
        this.index = cursor.getLong(colIndex)
    }

    constructor()

    // Updates the row for this path and POI, inserting it when none exists; returns the row id
    fun insert(): Long {
        var idInserted: Long = 0
        val values = ContentValues()
        values.put("_idPoi", this.idPoi)
        values.put("_idPath", this.idPath)
        // The brackets quote keyword column names. A null order writes NULL.
        values.put("[Order]", this.order)
        values.put("IsVisited", this.isVisited)
        values.put("IsHidden", this.isHidden)
        values.put("IsAccessibility", this.isAccessibility)
        values.put("IsEnabled", this.isEnabled)
        values.put("IsFavorite", this.isFavorite)
        values.put("[Index]", this.index)
        // The table has no unique constraint on path and POI, so this update changes every
        // matching row.
        val numRows = VirtuallyYours.database.update(TABLE_NAME, values, "_idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
        if (numRows == 0) {
            Log.d("Db_Query", "Inserting: $this")
            idInserted = VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d("Db_Query", "Updated: $this")
            // Reads back the _id of the first matching row, because update returns only a count.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM $TABLE_NAME WHERE _idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
            cursor.moveToFirst()
            idInserted = cursor.getLong(0)
            cursor.close()
        }
        // An insert failure yields -1 from SQLiteDatabase.insert. The id field is not set from
        // this result.
        return idInserted
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        val database: SQLiteDatabase = VirtuallyYours.database
        // Matches by _id, so the instance must carry the id read from a cursor; one built empty
        // keeps id 0.
        database.delete(TABLE_NAME, "_id = ?", arrayOf(id.toString()))
    }

    override fun toString(): String {
        return "PoiToOrder{" +
                "id=" + id +
                ", idPoi=" + idPoi +
                ", idPath=" + idPath +
                ", order=" + order +
                ", isVisited=" + isVisited +
                ", isHidden=" + isHidden +
                ", isAccessibility=" + isAccessibility +
                ", isEnabled=" + isEnabled +
                ", isFavorite=" + isFavorite +
                ", index=" + index +
                '}'
    }

    companion object {
        private val TABLE_NAME = "POI_TO_ORDER"
        public val create: String
            get() {
                // _id is the only key, so nothing in the schema stops duplicate path and POI
                // pairs. Flags and Order may be NULL.
                return "create table $TABLE_NAME (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,_idPoi INTEGER,_idPath INTEGER,[Order] INTEGER,IsVisited INTEGER,IsHidden INTEGER,IsAccessibility INTEGER,IsEnabled INTEGER,[Index] INTEGER,IsFavorite INTEGER)"
            }
        public val delete: String
            get() {
                // Removes every row but keeps the table.
                return "DELETE FROM $TABLE_NAME"
            }
    }
}
