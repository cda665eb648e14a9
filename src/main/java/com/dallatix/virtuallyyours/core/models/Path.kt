/*
 * Maps rows of the PATH table to Path objects and writes them back. The cursor constructor reads
 * the columns of one row, then runs further queries for the path's translations (through
 * ToLanguage.QueryManager) and its linked category paths (through PathCategoryPath), so building
 * each Path costs extra database round trips. insert() works as an upsert keyed on UUID.
 * QueryManager runs raw SELECTs and builds one Path per returned row.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import kotlin.jvm.JvmStatic

class Path() : ToLanguage() {
    var id: Long = -1L
    var uuid: String = ""
    var tag: String = ""
    var categoryPaths = arrayListOf<CategoryPath>()
    var color: String? = null

    companion object {

        val create: String
            get() = "create table $TABLE_NAME (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,UUID TEXT,PathImage TEXT,Color TEXT,Tag TEXT)"


        val delete: String
            get() = "DELETE FROM PATH"

        const val TYPE = "PATH"

        private const val TABLE_NAME = "PATH"
    }

    /**
     * Expects a cursor already positioned on a row that has _id, UUID, Color and Tag columns. A
     * null UUID or Tag becomes an empty string, while a null Color stays null.
     */
    constructor(cursor: Cursor) : this() {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.uuid = cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
        val cIdx = cursor.getColumnIndex("Color")
        this.color = if (cursor.isNull(cIdx)) null else cursor.getString(cIdx)

        // Translations are looked up by id and TYPE, so id must be read from the cursor before
        // this call.
        this.toLanguage(ToLanguage.QueryManager.getToLanguage(this.id, TYPE))
        this.tag = cursor.getString(cursor.getColumnIndex("Tag")) ?: ""

        this.categoryPaths = PathCategoryPath.QueryManager.getCategoryPathsFromPath(this.id)
    }

    /**
     * Tries an update matched on UUID first. If no row matched, it inserts and returns the new row
     * id, or -1 when SQLiteDatabase.insert fails. Otherwise it queries the existing _id and
     * returns that. Example: uuid "a" is already stored with _id 7, so update returns 1 and the
     * method returns 7. The id field of this object is not changed in either branch.
     */
    override fun insert(): Long {
        val initialValues = ContentValues()
        initialValues.put("UUID", uuid)
        initialValues.put("Color", color)
        initialValues.put("Tag", tag)

        val updated = VirtuallyYours.database.update(TABLE_NAME, initialValues, "UUID = ?", arrayOf(uuid))
        return if(updated == 0) {
            Log.d("Db_Query", "Inserting: $this")
            VirtuallyYours.database.insert(TABLE_NAME, null, initialValues)
        } else {
            Log.d("Db_Query", "Updated: $this")
            // If several rows share the UUID, update changes all of them and only the first _id is
            // returned.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM $TABLE_NAME WHERE UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            val id = cursor.getLong(0)
            cursor.close()
            id
        }
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete(TABLE_NAME, "_id = ?", arrayOf(id.toString()))

        // Also removes the translation rows stored under this id and TYPE.
        ToLanguage.QueryManager.delete(this.id, TYPE)
    }


    override fun toString(): String {
        return "Path(id=$id, uuid='$uuid', color='$color', tag='$tag', categoryPaths=$categoryPaths)"
    }

    object QueryManager {

        /**
         * On an empty result, moveToFirst leaves isAfterLast true, so the loop is skipped and an
         * empty list is returned. The cursor is closed before returning.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<Path> {
            val items = arrayListOf<Path>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                items.add(Path(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return items
        }

        fun getPath(id: Long): Path? {
            return exeQuery("SELECT * FROM " + TABLE_NAME + " WHERE _id = ?", arrayOf(id.toString())).firstOrNull()
        }


        fun getPathFromTag(tag:String): Path?{
            return exeQuery("SELECT * FROM " + TABLE_NAME + " WHERE Tag = ?", arrayOf(tag)).firstOrNull()
        }
        @JvmStatic
        fun getPaths(): ArrayList<Path> {
            return exeQuery("SELECT * FROM " + TABLE_NAME, null)
        }

        fun getPaths(idCategoryPath: Long) : ArrayList<Path>{
            return PathCategoryPath.QueryManager.getPathsFromCategoryPath(idCategoryPath)
        }

        /**
         * Builds a full Path, including its translations and category paths, only to read its
         * uuid. Returns null when no row has that id.
         */
        fun getUuidByIdPath(idPath: Long): String?{
            return exeQuery("SELECT * FROM " + TABLE_NAME + " WHERE _id = ?", arrayOf(idPath.toString())).firstOrNull()?.uuid
        }
        @JvmStatic
        fun getPath(uuid: String): Path?{
            return exeQuery("SELECT * FROM " + TABLE_NAME + " WHERE UUID = ?" , arrayOf(uuid)).firstOrNull()
        }

    }
}
