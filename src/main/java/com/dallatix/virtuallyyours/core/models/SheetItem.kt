/*
 * Maps one entry of a sheet to a row of SHEET_ITEM, linked to its sheet by idSheet and ranked by
 * order. insert upserts by uuid and returns the row id, and delete removes the row by id.
 * QueryManager turns query results into items and lists a sheet's entries in ascending order.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class SheetItem() {

    var id: Long = -1
    var idSheet: Long = -1
    var uuid: String = ""
    var order: Long = 0

    /**
     * The cursor must sit on a row holding all four columns, and a NULL UUID becomes an empty
     * string.
     */
    private constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID))
        idSheet = cursor.getLong(cursor.getColumnIndex(COLUMN_SHEET_ID))
        uuid = cursor.getString(cursor.getColumnIndex(COLUMN_UUID)) ?: ""
        // The result column name has no brackets
        order = cursor.getLong(cursor.getColumnIndex("Order"))
    }


    /**
     * Writes the sheet id, UUID and order, so saving an existing uuid again can move the item to
     * another sheet or position. It returns the new row id after an insert, or after an update the
     * first _id the follow-up query finds for this uuid.
     */
    fun insert(): Long {
        val values = ContentValues()
        values.put(COLUMN_SHEET_ID, idSheet)
        values.put(COLUMN_UUID, uuid)
        values.put(COLUMN_ORDER, order)
        // Update by UUID first; insert only when no row matched
        return if (VirtuallyYours.database.update(TABLE_NAME, values, "$COLUMN_UUID = ?", arrayOf(uuid)) == 0) {
            Log.d(TAG_QUERY, "Inserting: $this")
            VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d(TAG_QUERY, "Updated: $this")
            val cursor = VirtuallyYours.database.rawQuery("SELECT $COLUMN_ID FROM $TABLE_NAME WHERE $COLUMN_UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            val result = cursor.getLong(0)
            cursor.close()
            return result
        }
    }

    fun delete() {
        Log.d(TAG_QUERY, "Deleting: $this")
        // Removes only this row, matched by id, so an item still at id -1 matches its own row only
        // if such an id exists.
        VirtuallyYours.database.delete(TABLE_NAME, "$COLUMN_ID = ?", arrayOf(id.toString()))
    }

    object QueryManager {

        /**
         * On an empty result the cursor is past the last row at once, so the loop adds nothing and
         * an empty list is returned.
         */
        fun exeQuery(query: String, params: Array<String>): ArrayList<SheetItem> {
            val result = ArrayList<SheetItem>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(SheetItem(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return result
        }

        fun getSheetItemsFromIdSheet(idSheet: Long): ArrayList<SheetItem> {
            // Order is a reserved SQL word, which is why the column is bracketed here and in the
            // table definition. Items that share an order value come back in no set sequence.
            return exeQuery("SELECT * FROM $TABLE_NAME WHERE $COLUMN_SHEET_ID = ? Order BY $COLUMN_ORDER", arrayOf(idSheet.toString()))
        }

    }


    override fun toString(): String {
        return "SheetItem{" +
                "id=" + id +
                ", idSheet=" + idSheet +
                ", UUID='" + uuid + '\'' +
                '}'
    }

    companion object {

        private const val TABLE_NAME = "SHEET_ITEM"
        const val TYPE = "SHT_ITM"
        private const val TAG_QUERY = "Db_Query"

        private const val COLUMN_ID = "_id"
        private const val COLUMN_SHEET_ID = "_idSheet"
        private const val COLUMN_UUID = "UUID"
        private const val COLUMN_ORDER = "[Order]"

        val create: String
            get() = "create table $TABLE_NAME ($COLUMN_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                    "$COLUMN_SHEET_ID INTEGER," +
                    "$COLUMN_UUID TEXT," +
                    "$COLUMN_ORDER INTEGER)"

        val delete: String
            get() = "DELETE FROM $TABLE_NAME"
    }

}
