/*
 * Maps rows of the GALLERY table to Gallery objects, loading each gallery's items in [Order] order
 * as the row is read. insert saves by UUID, updating an existing row or adding one, and returns
 * the row id. delete removes the gallery and its GALLERY_ITEM rows, and QueryManager runs SELECTs
 * and builds one Gallery per row.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects

class Gallery {
    var id: Long = -1
    var uuid: String = ""
    var galleryItemList: ArrayList<GalleryItem> = arrayListOf()
    var tag: String = ""

    constructor()
    /**
     * Each Gallery built here runs another query for its items, and each item then loads its
     * translation. Reading several galleries therefore runs extra queries for every gallery and
     * every item.
     */
    constructor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")
        galleryItemList =
            GalleryItem.QueryManager.getGalleryItemsFromIdGallery(id)
        tag = Objects.toString(cursor.getString(cursor.getColumnIndex("Tag")), "")
    }

    companion object {
        private const val TABLE_NAME = "GALLERY"

        const val TYPE = "GLR"

        val create : String
            get() = "create table GALLERY (_id INTEGER NOT NULL PRIMARY KEY " + "AUTOINCREMENT UNIQUE," + "UUID TEXT,Tag TEXT)"

        val delete : String
            get() = "DELETE FROM GALLERY"
    }
    fun insert() : Long {
        val values = ContentValues()
        values.put("UUID", uuid)
        values.put("Tag", tag)
        // Upsert keyed on UUID: it updates first and inserts only when no row changed. For
        // example, saving a gallery whose UUID is already stored returns the existing _id, not a
        // new one.
        val count = VirtuallyYours.database.update(TABLE_NAME, values, "UUID = ?", arrayOf(uuid))
        val _id : Long
        if (count == 0) {
            Log.d("Db_Query", "Inserting: $this")
            _id = VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d("Db_Query", "Updated: $this")
            // update does not return a row id, so the id is read back by UUID. If several rows
            // share the UUID, the first one returned is used.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM GALLERY WHERE UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            _id =  cursor.getLong(0)
            cursor.close()
        }
        return _id
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete(TABLE_NAME, "_id = ?", arrayOf(id.toString()))
        VirtuallyYours.database.delete("GALLERY_ITEM", "_idGallery = ?", arrayOf(id.toString()))
    }

    override fun toString(): String {
        return "Gallery{" +
                "id=" + id +
                ", UUID='" + uuid + '\'' +
                ", galleryItemList=" + galleryItemList +
                ", tag='" + tag + '\'' +
                '}'
    }


    object QueryManager {
        fun exeQuery(query: String, params: Array<String>?): ArrayList<Gallery> {
            val list = ArrayList<Gallery>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(
                    Gallery(cursor)
                )
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }

        @JvmStatic
        fun getGallery(id : Long): Gallery?  {
            // Returns null when no row has this id.
            return exeQuery("SELECT * FROM GALLERY Where _id = ?", arrayOf(id.toString()))
                .firstOrNull()
        }

    }

}
