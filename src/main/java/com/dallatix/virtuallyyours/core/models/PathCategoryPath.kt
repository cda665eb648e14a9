/*
 * Stores the many-to-many link between paths and category paths, one row per pair, with the pair
 * as the composite primary key. insert() only adds a pair that is not already present.
 * QueryManager resolves either side of the link with IN subqueries over this table.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class PathCategoryPath() {

    var idPath = -1L
    var idCategoryPath = -1L

    companion object {

        val create: String
            get() = "create table PATH_CATEGORY_PATH (_idPath INTEGER,_idCategoryPath INTEGER,PRIMARY KEY(_idPath, _idCategoryPath))"

        val delete: String
            get() = "DELETE FROM PATH_CATEGORY_PATH"

        const val TYPE = "PATH_CATEGORY_PATH"

        private const val TABLE_NAME = "PATH_CATEGORY_PATH"
    }

    constructor(cursor: Cursor) : this() {
        this.idPath = cursor.getLong(cursor.getColumnIndex("_idPath"))
        this.idCategoryPath = cursor.getLong(cursor.getColumnIndex("_idCategoryPath"))
    }

    /**
     * The update writes the same values it matches on, so it serves only to detect an existing
     * pair. Example: inserting (3, 5) a second time gives updated = 1 and returns -1. A -1 can
     * therefore mean either an existing pair or a failed insert.
     */
    fun insert(): Long {
        val initialValues = ContentValues()
        initialValues.put("_idPath", idPath)
        initialValues.put("_idCategoryPath", idCategoryPath)

        val updated = VirtuallyYours.database.update("PATH_CATEGORY_PATH", initialValues, "_idPath = ? AND _idCategoryPath = ?", arrayOf(idPath.toString(), idCategoryPath.toString()))
        return if(updated == 0) {
            Log.d("Db_Query", "Inserting: $this")
            VirtuallyYours.database.insert("PATH_CATEGORY_PATH", null, initialValues)
        } else {
            Log.d("Db_Query", "Ignoring insert: $this")
            -1L
        }
    }

    /**
     * Removes only the row for this exact pair.
     */
    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete("PATH_CATEGORY_PATH", "_idPath = ? AND _idCategoryPath = ?", arrayOf(idPath.toString(), idCategoryPath.toString()))
    }

    override fun toString(): String {
        return "PathCategoryPath{" +
                "idPath=" + idPath +
                ", idCategoryPath=" + idCategoryPath +
                '}'
    }

    object QueryManager {
        /**
         * Builds a CategoryPath from each row. An empty cursor yields an empty list.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<CategoryPath> {
            val items = arrayListOf<CategoryPath>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                items.add(CategoryPath(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return items
        }

        /**
         * Selects the category paths whose _id appears in link rows for the given path.
         */
        fun getCategoryPathsFromPath(idPath: Long, idLanguage: Long? =null): ArrayList<CategoryPath> {
            return exeQuery("SELECT * FROM X_CATEGORY_PATH WHERE _id IN " +
                    "(SELECT _idCategoryPath FROM PATH_CATEGORY_PATH WHERE _idPath = ?)" , arrayOf(idPath.toString()))
        }

        /**
         * Repeats the row loop of Path.QueryManager.exeQuery. Each Path built here also runs its
         * own queries for translations and category paths.
         */
        fun getPathsFromCategoryPath(idCategoryPath: Long): ArrayList<Path>{
            val items = arrayListOf<Path>()
            val cursor = VirtuallyYours.database.rawQuery("SELECT * FROM PATH WHERE _id IN (SELECT _idPath FROM PATH_CATEGORY_PATH Where _idCategoryPath = ?)", arrayOf(idCategoryPath.toString()), null)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                items.add(Path(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return items
        }
    }
}
