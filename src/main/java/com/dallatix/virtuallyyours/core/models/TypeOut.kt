/*
 * Persists output type codes in the X_TYPE_OUT table as TypeOut objects and loads them back.
 * insert treats code as the key: it updates matching rows and inserts only when the update changed
 * nothing, and it returns the row id in both cases. QueryManager reads through exeQuery, which
 * maps every row of a cursor to a TypeOut, and provides lookups by code or id, a code-to-id map
 * and a full list. The companion builds the create statement from its name constants and gives a
 * statement that empties the table.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmStatic

class TypeOut {

    @Retention(AnnotationRetention.SOURCE)
    annotation class TypeOutDef

    var id: Long = 0

    var code = ""

    var description = ""

    /**
     * Finds each column by name; a NULL Code or Description is read as "".
     */
    constructor(cursor: Cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.description = cursor.getString(cursor.getColumnIndex(TypeOut.COLUMN_DESCRIPTION)) ?: ""
        this.code = cursor.getString(cursor.getColumnIndex(TypeOut.COLUMN_CODE)) ?: ""

    }

    constructor(code: String, description: String) {
        this.code = code
        this.description = description
    }

    /**
     * Blank instance with id 0; both getType overloads fall back to it.
     */
    constructor()

    // Updates the row with the same code or inserts a new one; returns the row id
    fun insert(): Long {
        val values = ContentValues()

        values.put(COLUMN_CODE, code)
        values.put(COLUMN_DESCRIPTION, description)

        // Zero rows changed means the code is new and a row is inserted.
        val res = if (VirtuallyYours.database.update(TABLE_NAME, values, "$COLUMN_CODE = ?", arrayOf(code)) == 0) {
            Log.d("DB_Query", "Inserting: $this")
            VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d("Db_Query", "Updated: $this")
            // Only reached after at least one row was updated; with duplicate codes the first _id
            // this query yields is returned.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM $TABLE_NAME WHERE $COLUMN_CODE = ?", arrayOf(code))
            cursor.moveToFirst()
            val id = cursor.getLong(0)
            cursor.close()
            return id
        }

        // Comes from SQLiteDatabase.insert: the new _id, or -1 if the insert failed; this.id is
        // not updated either way.
        return res
    }

    override fun toString(): String {
        return "TypeOut{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", description='" + description + '\'' +
                '}'
    }

    object QueryManager {

        /**
         * Starting at moveToFirst and stopping at isAfterLast covers every row, and on an empty
         * result the loop body never runs.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<TypeOut> {
            val types = ArrayList<TypeOut>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                types.add(TypeOut(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return types
        }

        /**
         * A missing code yields a blank TypeOut with id 0, never null, so callers check the id to
         * detect a miss.
         */
        fun getType(code: String): TypeOut {
            val types = exeQuery("SELECT * FROM $TABLE_NAME WHERE $COLUMN_CODE = ?", arrayOf(code))
            return if (types.size > 0) {
                types[0]
            } else TypeOut()
        }

        /**
         * The id is passed as a string and SQLite's integer affinity on _id makes it compare as a
         * number.
         */
        fun getType(id: Long): TypeOut {
            val types = exeQuery("SELECT * FROM $TABLE_NAME WHERE _id = ?", arrayOf(id.toString()))
            return if (types.size > 0) {
                types[0]
            } else TypeOut()
        }

        @JvmStatic
        fun getTypes(): HashMap<String, Long> {
            val types = exeQuery("SELECT * FROM $TABLE_NAME", null)
            val map = HashMap<String, Long>()
            for (type in types)
                map[type.code] = type.id
            return map
        }

        fun getListTypes(): ArrayList<TypeOut> {
            return exeQuery("SELECT * FROM $TABLE_NAME", null)
        }
    }

    companion object {

        private val TABLE_NAME = "X_TYPE_OUT"

        private val COLUMN_DESCRIPTION = "Description"

        private val COLUMN_CODE = "Code"


        /**
         * Built from TABLE_NAME and the column constants, so renaming one of them changes the
         * schema as well.
         */
        private val QUERY_CREATE = ("create table $TABLE_NAME (" +
                "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                "$COLUMN_CODE TEXT," +
                "$COLUMN_DESCRIPTION TEXT)")

        val create: String
            get() = QUERY_CREATE

        /**
         * Empties the table without dropping it.
         */
        val delete: String
            get() = "DELETE FROM $TABLE_NAME"
    }

}
