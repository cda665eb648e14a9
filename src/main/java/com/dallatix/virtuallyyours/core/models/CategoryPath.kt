/*
 * Maps a path category to a row of X_CATEGORY_PATH, with its localized texts held through
 * ToLanguage under TYPE. The Cursor constructor, called by QueryManager.exeQuery once per row,
 * reads the columns and then loads the language entries for the row's _id. insert upserts the row
 * on UUID, and delete removes both the row and its language entries. getUpgrade and create give
 * the schema, where Order has to be bracketed because ORDER is an SQL keyword.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.core.support.orZero

class CategoryPath : ToLanguage {
    var id: Long = -1
    var uuid = ""
    var color: String? = null
    var tag = ""
    /**
     * Sort position; rows whose Order column is NULL, such as rows that existed before the column
     * was added, read as 0.
     */
    var order = 0

    constructor()

    constructor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        val uuidIndex = cursor.getColumnIndex("UUID")
        uuid = (if (cursor.isNull(uuidIndex)) null else cursor.getString(uuidIndex)) ?: ""

        val colorIndex = cursor.getColumnIndex("Color")
        color = if (cursor.isNull(colorIndex)) null else cursor.getString(colorIndex)

        // Needs id set first, since the language entries are looked up by this row's _id and TYPE.
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, CategoryPath.TYPE))

        val tagIndex = cursor.getColumnIndex("Tag")
        tag = (if (cursor.isNull(tagIndex)) null else cursor.getString(tagIndex)) ?: ""

        val orderIndex = cursor.getColumnIndex("Order")
        order = (if (cursor.isNull(orderIndex)) null else cursor.getInt(orderIndex)).orZero()
    }

    /**
     * Writes only the category row, matched on UUID: an update of zero rows leads to an insert,
     * otherwise the _id of the first row with that UUID is returned. The result is not assigned to
     * id.
     */
    override fun insert(): Long {
        var categoryPathId: Long = -1
        val values = ContentValues()
        values.put("UUID", uuid)
        values.put("Color", color)
        values.put("Tag", tag)
        // The bracketed key quotes the keyword in the generated SQL; the cursor reads the same
        // column back under the name Order.
        values.put("[Order]", order)

        // Se l'UPDATE modifica almeno una riga il CategoryPathItem e' gia' stato inserito
        if (VirtuallyYours.database.update(CategoryPath.TABLE_NAME, values, "UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            // nel caso in cui il CategoryPathItem non sia stato inserito lo creo
            val id = VirtuallyYours.database.insert(CategoryPath.TABLE_NAME, null, values)
            categoryPathId = id
        } else {
            Log.d("Db_Query", "Updated: $this")
            // So gia' che c'e' solo un risultato per cui non devo fare il loop
            val res = VirtuallyYours.database
                    .rawQuery("SELECT _id FROM X_CATEGORY_PATH WHERE UUID = ?", arrayOf(uuid))
            res.moveToFirst()
            categoryPathId = res.getLong(0)
            res.close()
        }
        return categoryPathId
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete(CategoryPath.TABLE_NAME, "_id = ?", arrayOf(id.toString()))
        // Language rows are keyed by id and TYPE, so they are removed with the same id.
        ToLanguage.QueryManager.delete(id, CategoryPath.TYPE)
    }

    override fun toString(): String {
        return "CategoryPath(id=$id, uuid='$uuid', color=$color, tag='$tag', order=$order)"
    }

    object QueryManager {
        fun exeQuery(query: String?, param: Array<String>?): ArrayList<CategoryPath> {
            val c = VirtuallyYours.database.rawQuery(query, param)
            val categoryPathArray = ArrayList<CategoryPath>()
            c.moveToFirst()
            while (!c.isAfterLast) {
                categoryPathArray.add(CategoryPath(c))
                c.moveToNext()
            }
            c.close()
            return categoryPathArray
        }

        val categoryPathList: ArrayList<CategoryPath>
            @JvmStatic get() = CategoryPath.QueryManager.exeQuery("SELECT * FROM " + CategoryPath.TABLE_NAME, null)

        fun getCategoryPathFromId(idCategory: Long): CategoryPath? {
            val categoryPath = CategoryPath.QueryManager.exeQuery("SELECT * FROM " + CategoryPath.TABLE_NAME + " WHERE _id = ?", arrayOf(idCategory.toString()))
            return categoryPath.firstOrNull()
        }

        fun getCategoryPathFromTag(tag: String): CategoryPath? {
            val categoryPath = CategoryPath.QueryManager.exeQuery("SELECT * FROM " + CategoryPath.TABLE_NAME + " WHERE Tag = ?", arrayOf(tag))
            return categoryPath.firstOrNull()
        }

        fun getCategoryPathFromUUID(UUID: String): CategoryPath? {
            val categoryPath = CategoryPath.QueryManager.exeQuery("SELECT * FROM " + CategoryPath.TABLE_NAME + " WHERE UUID = ?", arrayOf(UUID))
            return categoryPath.firstOrNull()
        }
    }

    companion object {
        const val TYPE = "CATEGORY_PATH"
        private const val TABLE_NAME = "X_CATEGORY_PATH"

        /**
         * Returns the migration only for the step from version 1 to 2; any other pair, including 1
         * to 3, gives null.
         */
        fun getUpgrade(oldVersion: Int, newVersion: Int): List<String>? {
            if (oldVersion == 1 && newVersion == 2) {
                return listOf("ALTER TABLE $TABLE_NAME ADD COLUMN [Order] INTEGER")
            }
            return null
        }

        val create: String
            get() = ("create table " + CategoryPath.TABLE_NAME + " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE"
                    + ",UUID TEXT,Color TEXT,Tag TEXT,[Order] INTEGER)")


        val delete: String
            get() = "DELETE FROM " + CategoryPath.TABLE_NAME
    }
}
