/*
 * Maps a sheet to one row of the SHEET table and links it to its SHEET_ITEM rows and to the
 * TO_LANGUAGE row whose remote id is the sheet id and whose type is TYPE. Reads go through
 * QueryManager, which builds each Sheet from a cursor. Each build runs further queries for the
 * current-language texts and media and for the ordered item list. insert upserts by uuid and
 * returns the row id, while delete removes the sheet row, its items and its texts in every
 * language.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

import kotlin.jvm.JvmStatic

class Sheet() : ToLanguage() {

    var id: Long = -1
    var uuid: String = ""
    var sheetItemList = ArrayList<SheetItem>()
    var tag: String = ""

    /**
     * Expects a cursor on a row with the _id, UUID and Tag columns, and NULL text columns become
     * empty strings. id must be read first, since both lookups below are keyed on it.
     */
    private constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID))
        uuid = cursor.getString(cursor.getColumnIndex(COLUMN_UUID)) ?: ""
        tag = cursor.getString(cursor.getColumnIndex(COLUMN_TAG)) ?: ""
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, TYPE))
        sheetItemList = SheetItem.QueryManager.getSheetItemsFromIdSheet(id)
    }


    /**
     * Writes only UUID and Tag. It returns the new row id after an insert, or after an update the
     * _id of the first row the follow-up query finds for this uuid.
     */
    override fun insert(): Long {
        val values = ContentValues()
        values.put(COLUMN_UUID, uuid)
        values.put(COLUMN_TAG, tag)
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
        // Items are found through their _idSheet column and the language rows through id with
        // TYPE, so this sheet must carry the id it was loaded or inserted with.
        VirtuallyYours.database.delete(TABLE_NAME, "$COLUMN_ID = ?", arrayOf(id.toString()))
        VirtuallyYours.database.delete("SHEET_ITEM", "_idSheet = ?", arrayOf(id.toString()))
        ToLanguage.QueryManager.delete(id, TYPE)
    }

    object QueryManager {

        /**
         * On an empty result the cursor is past the last row at once, so the loop adds nothing and
         * an empty list is returned.
         */
        fun exeQuery(query: String, params: Array<String>): ArrayList<Sheet> {
            val result = ArrayList<Sheet>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(Sheet(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return result
        }

        @JvmStatic
        fun getSheet(id: Long): Sheet? {
            val sheets = exeQuery("SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?", arrayOf(id.toString()))
            return if (sheets.size > 0) {
                sheets[0]
            } else {
                null
            }
        }

        /**
         * Same as the id lookup but matched on UUID, which is also the key insert uses to decide
         * between update and insert.
         */
        fun getSheet(uuid: String): Sheet? {
            val sheets = exeQuery("SELECT * FROM $TABLE_NAME WHERE $COLUMN_UUID = ?", arrayOf(uuid))
            return if (sheets.size > 0) {
                sheets[0]
            } else {
                null
            }
        }

    }


    override fun toString(): String {
        return "Sheet(id=$id, uuid='$uuid', sheetItemList=$sheetItemList, tag='$tag') ${super.toString()}"
    }

    companion object {

        private const val TABLE_NAME = "SHEET"
        const val TYPE = "SHT"
        private const val TAG_QUERY = "Db_Query"
        private const val COLUMN_ID = "_id"
        private const val COLUMN_UUID = "UUID"
        private const val COLUMN_TAG = "Tag"

        val create: String
            get() = "create table $TABLE_NAME ($COLUMN_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                    "$COLUMN_UUID TEXT," +
                    "PathImage TEXT," +
                    "$COLUMN_TAG TEXT)"

        val delete: String
            get() = "DELETE FROM $TABLE_NAME"
    }

}
