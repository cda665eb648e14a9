/*
 * Keeps the visiting order of outputs along a path in the OUTPUT_TO_ORDER table: one row per
 * relation id, with an order number and visited and hidden flags. The cursor constructor turns a
 * row into an instance and maps the flag integers to booleans. insert saves an instance as an
 * update-or-insert keyed on _idRelation. QueryManager picks the next output to visit from a set of
 * relations, checks whether a path is finished, and sets or clears visited flags, reaching a
 * path's relations through the RELATION table's _idPath column.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class OutputToOrder() {

    var id: Long = -1
    var idRelation: Long = -1
    var order: Long = -1
    var isVisited: Boolean = false
    var isHidden: Boolean = false

    //region construction
    constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex(idColumn))
        idRelation = cursor.getLong(cursor.getColumnIndex(idRelationColumn))
        // the cursor reports the column without the brackets used in SQL
        order = cursor.getLong(cursor.getColumnIndex("Order"))
        val visitedValue = cursor.getLong(cursor.getColumnIndex(isVisitedColumn))
        // Only a stored 1 counts as true; any other value gives false.
        isVisited = visitedValue == 1L
        val hiddenValue = cursor.getLong(cursor.getColumnIndex(isHiddenColumn))
        isHidden = hiddenValue == 1L
    }

    //endregion
    fun insert(): Long {
        // Boolean values go into SQLite as 1 or 0, which matches the == 1L check in the cursor
        // constructor.
        val cv = ContentValues()
        cv.put(idRelationColumn, idRelation)
        cv.put(orderColumn, order)

        cv.put(isVisitedColumn, isVisited)
        cv.put(isHiddenColumn, isHidden)

        // The upsert is keyed on _idRelation, not _id. An existing row for the relation is
        // overwritten; otherwise a new row is inserted and its row id, or -1 on failure, is
        // returned. After an update the _id of the first row for that relation is read back.
        return if (VirtuallyYours.database.update(TABLE_NAME, cv, idRelationColumn + " = ?", arrayOf(this.idRelation.toString())) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            VirtuallyYours.database.insert(TABLE_NAME, null, cv)
        }
        else
        {
            Log.d("Db_Query", "Updated: $this")
            val cursor = VirtuallyYours.database.rawQuery("SELECT " + idColumn + " FROM " + TABLE_NAME +" WHERE "+idRelationColumn +" = ?",  arrayOf(this.idRelation.toString()))
            cursor.moveToFirst()

            val id = cursor.getLong(0)

            cursor.close()

            id
        }
    }

    fun delete() {

        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete(TABLE_NAME, idColumn+" = ?", arrayOf(this.id.toString()))

    }

    object QueryManager {

        fun exeQuery(query: String?, params: Array<String>?): ArrayList<OutputToOrder> {
            val outputs = ArrayList<OutputToOrder>()

            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                outputs.add(OutputToOrder(cursor))
                cursor.moveToNext()
            }

            cursor.close()

            return outputs
        }

        /**
         * First finds the lowest order among the listed rows that are neither visited nor hidden,
         * with NULL counting as not set, and then returns a listed row holding that order. For
         * example, relations 4, 7 and 9 with orders 2 (visited), 3 and 5 give 3, so the row for 7
         * is returned. The outer query does not check the flags again, so a visited row with the
         * same order also matches and firstOrNull takes whichever comes first. With no unvisited
         * rows the minimum is NULL and the result is null.
         */
        @JvmStatic
        fun getNextOutput(listIdRelation: ArrayList<Long>): OutputToOrder? {
            return exeQuery("SELECT * FROM " + TABLE_NAME +
                    " WHERE " + idRelationColumn +
                    " IN"+"("+ TextUtils.join(",", listIdRelation)+")"+
                    " AND " +
                    orderColumn + " IN " +
                    "(SELECT MIN(" + orderColumn + ") FROM " + TABLE_NAME +
                    " WHERE " +
                    "(" + isVisitedColumn + " = 0 OR " + isVisitedColumn + " IS NULL)" +
                    " AND " +
                    "(" + isHiddenColumn + " = 0 OR " + isHiddenColumn + " IS NULL)" +
                    " AND " +
                    idRelationColumn +
                    " IN"+"("+ TextUtils.join(",", listIdRelation)+")"+")", null).firstOrNull()
        }

        /**
         * Returns true when no non-hidden row for the path has IsVisited = 0; a NULL IsVisited
         * does not match = 0, so such rows are not counted as unvisited.
         */
        fun isAllOutputPoiVisited(idPath: Long): Boolean {
            return exeQuery("SELECT * FROM " + TABLE_NAME +" " +
                    "WHERE " + idRelationColumn + " IN" +
                    "(SELECT "+idRelationColumn+" FROM RELATION WHERE _idPath = ? ) " +
                    "AND " + isVisitedColumn + " = 0 " +
                    "AND ((" + isHiddenColumn + " = 0 OR " + isHiddenColumn + " IS NULL)" + " " +
                    ")", arrayOf(idPath.toString())).size <= 0
        }

        /**
         * Writes 1 or 0 to every row with that relation id, whether or not it is hidden.
         */
        fun setVisited(idRelation: Long, visited: Boolean) {
            VirtuallyYours.database.execSQL("UPDATE " + TABLE_NAME +
                    " SET " + isVisitedColumn + " = ?" +
                    " WHERE " + idRelationColumn + " = ?", arrayOf(if (visited) "1" else "0", idRelation.toString()))
        }

        /**
         * Clears IsVisited on the path's rows that are not hidden; hidden rows keep their current
         * flag.
         */
        fun resetPath(idPath: Long) {
            VirtuallyYours.database.execSQL("UPDATE "+ TABLE_NAME+" " +
                    "SET "+ isVisitedColumn +" = 0 " +
                    "WHERE "+ idRelationColumn +" IN(" +
                    "SELECT "+idRelationColumn+" FROM RELATION" +
                    " WHERE _idPath = ? ) " +
                    "AND ("+ isHiddenColumn +" = 0 OR "+ isHiddenColumn +" IS NULL)", arrayOf(idPath.toString()))
        }


    }

    companion object {


        private const val TABLE_NAME = "OUTPUT_TO_ORDER"


        private const val idColumn = "_id"
        private const val idRelationColumn = "_idRelation"
        /**
         * The brackets quote the name because ORDER is an SQL reserved word.
         */
        private const val orderColumn = "[Order]"
        private const val isVisitedColumn = "IsVisited"
        private const val isHiddenColumn = "IsHidden"


        val create: String
            get() = "create table $TABLE_NAME (" +
                    "$idColumn INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                    "$idRelationColumn INTEGER," +
                    "$orderColumn INTEGER," +
                    "$isVisitedColumn INTEGER," +
                    "$isHiddenColumn INTEGER" +
                    ")"

        val delete: String get() = "DELETE FROM $TABLE_NAME"

    }

    override fun toString(): String {
        return "OutputToOrder{" +
                "id=" + id +
                ", idRelation=" + idRelation +
                ", order=" + order +
                ", isVisited=" + isVisited +
                ", isHidden=" + isHidden +
                '}'
    }


}
