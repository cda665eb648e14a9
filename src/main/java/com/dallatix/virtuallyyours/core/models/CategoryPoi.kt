/*
 * Maps a POI category to a row of X_CATEGORY_POI, with localized texts kept through ToLanguage
 * under TYPE. The Cursor constructor builds one object per row for QueryManager.exeQuery and loads
 * its language entries. insert upserts on UUID, and delete drops the row together with its
 * language entries.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects

class CategoryPoi : ToLanguage {
    var id: Long = -1
    var uuid = ""
    var color: String? = null
    var tag = ""

    constructor()

    /**
     * UUID and Tag go through Objects.toString with a default, so NULL columns become empty
     * strings, while a NULL Color stays null.
     */
    constructor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")

        val colorIndex = cursor.getColumnIndex("Color")
        color = if (cursor.isNull(colorIndex)) null else cursor.getString(colorIndex)

        // Uses the id read above to fetch the language entries for this row.
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, CategoryPoi.TYPE))

        tag = Objects.toString(cursor.getString(cursor.getColumnIndex("Tag")), "")
    }

    /**
     * Updates all rows whose UUID matches. If none changed it inserts and returns the new id,
     * which is -1 if the insert fails; otherwise it returns the _id of the first matching row. The
     * object's own id is left as it was.
     */
    override fun insert(): Long {
        var categoryPoiId: Long = -1
        val values = ContentValues()
        values.put("UUID", uuid)
        values.put("Color", color)
        values.put("Tag", tag)


        // Se l'UPDATE modifica almeno una riga il CategoryPoiItem e' gia' stato inserito
        if (VirtuallyYours.database.update(CategoryPoi.TABLE_NAME, values, "UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            // nel caso in cui il CategoryPoiItem non sia stato inserito lo creo
            val id = VirtuallyYours.database.insert(CategoryPoi.TABLE_NAME, null, values)
            categoryPoiId = id
        } else {
            Log.d("Db_Query", "Updated: $this")
            // So gia' che c'e' solo un risultato per cui non devo fare il loop
            val res = VirtuallyYours.database
                    .rawQuery("SELECT _id FROM X_CATEGORY_POI WHERE UUID = ?", arrayOf(uuid))
            res.moveToFirst()
            categoryPoiId = res.getLong(0)
            res.close()
        }
        return categoryPoiId
    }

    /**
     * Removes the row by _id and then its language entries under the same id and TYPE.
     */
    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete(CategoryPoi.TABLE_NAME, "_id = ?", arrayOf(id.toString()))
        ToLanguage.QueryManager.delete(id, CategoryPoi.TYPE)
    }

    override fun toString(): String {
        // Appends the ToLanguage part of the object after the category fields; a null color prints
        // as 'null' inside the quotes.
        return "CategoryPoi(id=$id, uuid='$uuid', color='$color', tag='$tag') ${super.toString()}"
    }

    object QueryManager {
        fun exeQuery(query: String?, param: Array<String>?): ArrayList<CategoryPoi> {
            val c = VirtuallyYours.database.rawQuery(query, param)
            val categoryPoiArray = ArrayList<CategoryPoi>()
            c.moveToFirst()
            while (!c.isAfterLast) {
                categoryPoiArray.add(CategoryPoi(c))
                c.moveToNext()
            }
            c.close()
            return categoryPoiArray
        }

        val categoryPoiList: ArrayList<CategoryPoi>
            get() = CategoryPoi.QueryManager.exeQuery("SELECT * FROM " + CategoryPoi.TABLE_NAME, null)

        fun getCategoryPoi(id: Long): CategoryPoi? {
            val categoryPoi = CategoryPoi.QueryManager.exeQuery("SELECT * FROM " + CategoryPoi.TABLE_NAME + " WHERE _id = ?", arrayOf(id.toString()))
            return categoryPoi.firstOrNull()
        }

        /**
         * Same as the id lookup but keyed on UUID, which insert uses as the row's identity.
         */
        fun getCategoryPoi(uuid: String): CategoryPoi? {
            val categoryPoi = CategoryPoi.QueryManager.exeQuery("SELECT * FROM " + CategoryPoi.TABLE_NAME + " WHERE UUID = ?", arrayOf(uuid))
            return categoryPoi.firstOrNull()
        }

        fun getCategoryPoiFromTag(tag: String): CategoryPoi? {
            val categoryPoi = CategoryPoi.QueryManager.exeQuery("SELECT * FROM " + CategoryPoi.TABLE_NAME + " WHERE Tag = ?", arrayOf(tag))
            return categoryPoi.firstOrNull()
        }
    }

    companion object {
        const val TYPE = "CATEGORY_POI"
        private const val TABLE_NAME = "X_CATEGORY_POI"


        /**
         * Unlike X_CATEGORY_PATH, this table has no Order column.
         */
        val create: String
            get() = ("create table " + CategoryPoi.TABLE_NAME + " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE"
                    + ",UUID TEXT,Color TEXT,Tag TEXT)")


        val delete: String
            get() = "DELETE FROM " + CategoryPoi.TABLE_NAME
    }
}
