/*
 * Maps rows of the GALLERY_ITEM table to GalleryItem objects. Each one carries its gallery's id, a
 * UUID, a sort position and the translated text inherited from ToLanguage. QueryManager's exeQuery
 * builds one item per cursor row and loads its translation for TYPE. insert saves by UUID, and
 * delete removes the row and its translations.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects

class GalleryItem : ToLanguage {
    var id: Long = -1
    var idGallery: Long = -1
    var uuid: String = ""
    var order: Long = 0

    constructor()
    constructor(cursor: Cursor) : super() {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        idGallery = cursor.getLong(cursor.getColumnIndex("_idGallery"))
        uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")
        // The column is named Order, which is an SQL keyword. SQL text therefore quotes it as
        // [Order], while the cursor reads the column name unquoted.
        order = cursor.getLong(cursor.getColumnIndex("Order"))
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, TYPE))
    }

    companion object {
        private const val TABLE_NAME = "GALLERY_ITEM"

        const val TYPE = "GLR_ITM"

        val create : String
            get() = "create table GALLERY_ITEM (_id INTEGER NOT NULL PRIMARY KEY " +  "AUTOINCREMENT UNIQUE," +
                    "_idGallery INTEGER,UUID TEXT,[Order] INTEGER)"

        val delete : String
            get() = "DELETE FROM GALLERY_ITEM"
    }


    /**
     * Same UUID-keyed upsert as Gallery.insert: it updates, inserts only if no row matched, and
     * returns the new or existing _id.
     */
    override fun insert() : Long {
        val values = ContentValues()

        values.put("_idGallery", idGallery)
        values.put("UUID", uuid)
        values.put("[Order]", order)
        val count = VirtuallyYours.database.update(TABLE_NAME, values, "UUID = ?", arrayOf(uuid))
        val _id : Long
        if (count == 0) {
            Log.d("Db_Query", "Inserting: $this")
            _id = VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d("Db_Query", "Updated: $this")
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM GALLERY_ITEM WHERE UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            _id = cursor.getLong(0)
            cursor.close()
        }
        return _id
    }


    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete(TABLE_NAME, "_id = ?", arrayOf(id.toString()))
        // Translations are keyed by this item's id and TYPE, matching how the cursor constructor
        // loads them.
        ToLanguage.QueryManager.delete(id, TYPE)
    }

    override fun toString(): String {
        return "GalleryItem(id=$id, idGallery=$idGallery, uuid='$uuid', order=$order) ${super.toString()}"
    }


    object QueryManager {
        fun exeQuery(query: String, params: Array<String>?): ArrayList<GalleryItem> {
            val list = ArrayList<GalleryItem>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(
                    GalleryItem(cursor)
                )
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }

        /**
         * Items come back sorted by [Order] ascending, and a gallery with no rows gives an empty
         * list.
         */
        fun getGalleryItemsFromIdGallery(idGallery: Long): ArrayList<GalleryItem> {
            return exeQuery(
                "SELECT * FROM GALLERY_ITEM WHERE _idGallery = ? Order BY [Order]",
                arrayOf(idGallery.toString())
            )
        }

        /**
         * Returns null when no row has this id, which createFavouriteObject treats as nothing to
         * add.
         */
        fun getGalleryItemFromId(idGalleryItem: Long): GalleryItem? {
            return exeQuery(
                "SELECT * FROM GALLERY_ITEM WHERE _id = ?",
                arrayOf(idGalleryItem.toString())
            )
                .firstOrNull()
        }
    }


}
