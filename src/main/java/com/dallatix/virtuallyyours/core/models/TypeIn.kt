/*
 * Maps rows of the X_TYPE_IN table to TypeIn objects that each hold an id, a code and a
 * description, and writes those objects back. Writes go through insert, which first updates any
 * row with the same code and only inserts when none matched, so code acts as the key even though
 * the schema does not enforce it. Reads go through QueryManager.exeQuery, which builds one TypeIn
 * per cursor row; the other lookups are fixed queries on top of it. The companion's create
 * statement must have run on VirtuallyYours.database before any of these calls.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmStatic

class TypeIn {

    @Retention(AnnotationRetention.SOURCE)
    annotation class TypeInDef

    var id: Long = 0

    var code = ""

    var description = ""

    /**
     * Looks columns up by name, so any query that selects _id, Description and Code works here; a
     * NULL text column becomes "".
     */
    constructor(cursor: Cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.description = cursor.getString(cursor.getColumnIndex(TypeIn.COLUMN_DESCRIPTION)) ?: ""
        this.code = cursor.getString(cursor.getColumnIndex(TypeIn.COLUMN_CODE)) ?: ""

    }

    constructor(code: String, description: String) {
        this.code = code
        this.description = description
    }

    /**
     * Leaves id at 0 and both strings empty; getType hands back such an object when nothing
     * matches.
     */
    constructor()

    // Updates the row with the same code or inserts a new one; returns the row id
    fun insert(): Long {
        val values = ContentValues()

        values.put(COLUMN_CODE, code)
        values.put(COLUMN_DESCRIPTION, description)

        // update returns the number of rows changed, so 0 means no row has this code and a new row
        // is inserted.
        val res = if (VirtuallyYours.database.update(TABLE_NAME, values, "$COLUMN_CODE = ?", arrayOf(code)) == 0) {
            Log.d("DB_Query", "Inserting: $this")
            // Returns the new rowid, which for this table is _id, or -1 if SQLiteDatabase.insert
            // fails.
            VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d("Db_Query", "Updated: $this")
            // Reached only when at least one row was updated; if several rows share the code, all
            // of them changed and the id of the first row this query returns is used.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM $TABLE_NAME WHERE $COLUMN_CODE = ?", arrayOf(code))
            cursor.moveToFirst()
            val id = cursor.getLong(0)
            cursor.close()
            return id
        }

        // The id is returned but not stored in this.id.
        return res
    }

    override fun toString(): String {
        return "TypeIn{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", description='" + description + '\'' +
                '}'
    }

    object QueryManager {

        /**
         * moveToFirst followed by a loop until isAfterLast visits every row in query order; on an
         * empty result isAfterLast is already true, so an empty list comes back.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<TypeIn> {
            val types = ArrayList<TypeIn>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                types.add(TypeIn(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return types
        }

        /**
         * Returns the first match, or a blank TypeIn with id 0 rather than null.
         */
        fun getType(code: String): TypeIn {
            val types = exeQuery("SELECT * FROM $TABLE_NAME WHERE $COLUMN_CODE = ?", arrayOf(code))
            return if (types.size > 0) {
                types[0]
            } else TypeIn()
        }

        @JvmStatic
        fun getTypes(): HashMap<String, Long> {
            val types = exeQuery("SELECT * FROM $TABLE_NAME", null)
            val map = HashMap<String, Long>()
            for (type in types)
                map[type.code] = type.id
            return map
        }

        fun getListTypes(): ArrayList<TypeIn> {
            return exeQuery("SELECT * FROM $TABLE_NAME", null)
        }
    }

    companion object {

        private val TABLE_NAME = "X_TYPE_IN"

        private val COLUMN_DESCRIPTION = "Description"

        private val COLUMN_CODE = "Code"

        /**
         * Repeats the table and column names as literal text, so renaming a constant means editing
         * this string too.
         */
        private val QUERY_CREATE = ("create table X_TYPE_IN (" +
                "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                "Code TEXT," +
                "Description TEXT)")

        val create: String
            get() = QUERY_CREATE

        /**
         * Clears every row but keeps the table.
         */
        val delete: String
            get() = "DELETE FROM $TABLE_NAME"
    }
}
