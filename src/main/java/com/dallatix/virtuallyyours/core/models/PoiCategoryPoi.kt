/*
 * Models the link table POI_CATEGORY_POI, which pairs a POI id with a category id. QueryManager
 * runs SQL against the shared VirtuallyYours.database and turns each result row into CategoryPoi
 * or Poi objects. An instance is built from a cursor row or left empty and filled in by the
 * caller, then inserts or deletes its own row, which is found by both ids together. The companion
 * supplies the SQL that creates the table and empties it.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class PoiCategoryPoi {
    /**
     * Stays -1 until it is read from a cursor or set by the caller.
     */
    var idPoi: Long = -1
    var idCategoryPoi: Long = -1L

    object QueryManager {
        /**
         * When the result is empty, moveToFirst leaves the cursor after the last row, so the loop
         * never runs and an empty list comes back. Each row goes to CategoryPoi's cursor
         * constructor while the cursor sits on it, and the cursor is closed before returning.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<CategoryPoi> {
            val list = ArrayList<CategoryPoi>()
            val database: SQLiteDatabase = VirtuallyYours.database
            val cursor = database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(CategoryPoi(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }

        fun getCategoryPoisFromPoi(idPoi: Long): ArrayList<CategoryPoi> {
            // The subquery gathers every category linked to the POI. The outer IN returns each
            // category row once, however many link rows point to it.
            val query = "SELECT * FROM X_CATEGORY_POI WHERE _id IN (SELECT _idCategoryPoi FROM POI_CATEGORY_POI Where _idPoi = ?)"
            val params: Array<String> = arrayOf(idPoi.toString())
            return exeQuery(query, params)
        }

        fun getCategoryPoisFromPath(idPath: Long): ArrayList<CategoryPoi> {
            // Goes from path to POIs through POI_TO_ORDER, then from those POIs to categories. A
            // category shared by several POIs on the path comes back once.
            val query = "SELECT * FROM X_CATEGORY_POI WHERE _id IN (SELECT _idCategoryPoi FROM POI_CATEGORY_POI WHERE _idPoi IN (SELECT _idPoi FROM POI_TO_ORDER WHERE _idPath = ?))"
            val params: Array<String> = arrayOf(idPath.toString())
            return exeQuery(query, params)
        }


        fun getPoisFromCategoryPoi(idCategoryPoi: Long): ArrayList<Poi> {
            val list = ArrayList<Poi>()
            val database: SQLiteDatabase = VirtuallyYours.database
            val query = "SELECT * FROM POI WHERE _id IN (SELECT _idPoi FROM POI_CATEGORY_POI Where _idCategoryPoi = ?)"
            val params: Array<String> = arrayOf(idCategoryPoi.toString())
            // The third argument is the cancellation signal; passing null means the query cannot
            // be cancelled.
            val cursor = database.rawQuery(query, params, null)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(Poi(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }
    }

    /**
     * The cursor must already be on a row. Columns are found by name, so any query feeding this
     * constructor must select _idPoi and _idCategoryPoi.
     */
    constructor(cursor: Cursor) {
        val colIdPoi = cursor.getColumnIndex("_idPoi")
        this.idPoi = cursor.getLong(colIdPoi)

        val colIdCategoryPoi = cursor.getColumnIndex("_idCategoryPoi")
        this.idCategoryPoi = cursor.getLong(colIdCategoryPoi)
    }

    constructor()

    // Inserts the row only when no existing row matches both ids; returns -1 otherwise
    fun insert(): Long {
        Log.d("Db_Query", "Inserting: $this")
        val values = ContentValues()
        values.put("_idPoi", this.idPoi)
        values.put("_idCategoryPoi", this.idCategoryPoi)
        // The update writes the same two ids back to the row, so it changes nothing and only
        // counts how many rows already match.
        val numRows = VirtuallyYours.database.update(TABLE_NAME, values, "_idPoi = ? AND _idCategoryPoi = ?", arrayOf(idPoi.toString(), idCategoryPoi.toString()))
        if (numRows == 0) {
            Log.d("Db_Query", "Inserting: $this")
            return VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d("Db_Query", "Ignoring insert: $this")
        }
        return -1
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        val database: SQLiteDatabase = VirtuallyYours.database
        // Deletes the link only when both ids match, so other categories of the same POI are kept.
        database.delete(TABLE_NAME, "_idPoi = ? AND _idCategoryPoi = ?", arrayOf(idPoi.toString(), idCategoryPoi.toString()))
    }

    override fun toString(): String {
        return "PoiCategoryPoi{" +
                "idPoi=" + idPoi +
                ", idCategoryPoi=" + idCategoryPoi +
                '}'
    }

    companion object {
        private val TABLE_NAME = "POI_CATEGORY_POI"
        public val create: String
            get() {
                // The composite primary key rejects a duplicate pair, which is why insert checks
                // first.
                return "create table $TABLE_NAME (_idPoi INTEGER,_idCategoryPoi INTEGER,PRIMARY KEY(_idPoi, _idCategoryPoi))"
            }

        public val delete: String
            get() {
                // Removes every link row but keeps the table.
                return "DELETE FROM $TABLE_NAME"
            }
    }
}
