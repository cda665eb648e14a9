/*
 * Maps rows of the POI table to Poi objects that also carry their categories and, through
 * ToLanguage, their per-language data. Building from a cursor triggers further queries: categories
 * through PoiCategoryPoi and language data through ToLanguage.QueryManager with this row's id and
 * TYPE, so each loaded row costs several queries. insert writes only UUID and Tag to this table,
 * updating by UUID or inserting when none matched. delete removes the row by _id and then the
 * ToLanguage entries stored under the same id and TYPE.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

@Suppress("deprecation")
class Poi : ToLanguage {
        /**
         * Stays -1 for objects not read from the table; insert returns the id without storing it
         * here.
         */
        var id: Long = -1
        var uuid: String = ""
        /**
         * Filled from the PoiCategoryPoi join table when loaded from a cursor; insert does not
         * write it.
         */
        var categoryPoi: ArrayList<CategoryPoi> = ArrayList()
        var tag: String = ""


        object QueryManager {

                /**
                 * Each Poi built here runs its own category and language queries while this cursor
                 * is still open.
                 */
                fun exeQuery(query: String, selectionParams: Array<String>): ArrayList<Poi> {
                        val toReturn = ArrayList<Poi>()

                        val db = VirtuallyYours.database
                        val cursor = db.rawQuery(query, selectionParams)
                        cursor.moveToFirst()
                        while (!cursor.isAfterLast) {
                                toReturn.add(Poi(cursor))
                                cursor.moveToNext()
                        }

                        cursor.close()


                        return toReturn
                }

                /**
                 * JvmStatic lets Java callers use this as a static method.
                 */
                @JvmStatic
                fun getPoi(id: Long): Poi? {
                        return exeQuery("SELECT * FROM " + TABLE_NAME + " Where _id = ?", arrayOf(id.toString()))
                                .firstOrNull()
                }

                /**
                 * Queries the table by the literal name Poi, which SQLite matches to POI
                 * case-insensitively.
                 */
                fun getPoi(UUID: String): Poi?
                {
                        return exeQuery("SELECT * FROM Poi Where UUID = ?", arrayOf(UUID))
                                .firstOrNull()
                }

                fun getPoisFromCategoryPoi(idCategoryPoi : Long) : ArrayList<Poi> = PoiCategoryPoi.QueryManager.getPoisFromCategoryPoi(idCategoryPoi)

                /**
                 * An unknown tag falls back to category id -1 before the join-table lookup.
                 */
                fun getPoisFromCategoryPoi(tag : String) : ArrayList<Poi> =
                        getPoisFromCategoryPoi(CategoryPoi.QueryManager.getCategoryPoiFromTag(tag)?.id?:-1)




        }

        /**
         * _id is read first because the category and language lookups below both need it.
         */
        constructor(cursor: Cursor) {
                id = cursor.getLong(cursor.getColumnIndex("_id"))
                uuid = cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
                categoryPoi = PoiCategoryPoi.QueryManager.getCategoryPoisFromPoi(id)
                tag = cursor.getString(cursor.getColumnIndex("Tag")) ?: ""
                // Copies the language entries stored under this id and the POI type into this
                // object.
                toLanguage(ToLanguage.QueryManager.getToLanguage(id, TYPE))
        }

        constructor() {
                id = -1L
                uuid = ""
                categoryPoi = ArrayList()
                tag = ""
        }


        // Updates the row matching uuid, inserting it if none exists; returns the row id.
        override fun insert(): Long {
                val values = ContentValues()
                values.put("UUID", uuid)
                values.put("Tag", tag)

                val id: Long
                // Keyed on UUID alone, so every row with this UUID gets the new tag.
                val updated = VirtuallyYours.database.update(
                        TABLE_NAME, values, "UUID = ?", arrayOf(uuid)
                )
                // No row changed means a new UUID; insert returns the new rowid or -1 on failure.
                if (updated == 0) {
                        Log.d("Db_Query", "Inserting: $this")
                        id = VirtuallyYours.database.insert(
                                TABLE_NAME, null, values
                        )
                } else {
                        Log.d("Db_Query", "Updated: $this")
                        // The update count carries no id, so the _id of the first matching row is
                        // read back.
                        val query = "SELECT _id FROM "+TABLE_NAME+" WHERE UUID = ?"
                        val cursor = VirtuallyYours.database.rawQuery(query, arrayOf(uuid))
                        cursor.moveToFirst()
                        id = cursor.getLong(0)
                        cursor.close()

                }

                return id
        }

        fun delete() {
                Log.d("Db_Query", "Deleting: $this")
                VirtuallyYours.database.delete(
                        TABLE_NAME,
                        "_id = ?",
                        arrayOf(id.toString())
                )

                // ToLanguage entries are keyed by owner id and TYPE, so they are removed with the
                // same id after the row.
                ToLanguage.QueryManager.delete(id,TYPE)
        }

        override fun toString(): String {
                // Appends the ToLanguage part of the state after this class's own fields.
                return "Poi(id=$id, uuid='$uuid', categoryPoi=$categoryPoi, tag='$tag') " + super.toString()
        }

        companion object {

                /**
                 * Used as the owner type in ToLanguage lookups and deletes, so changing it orphans
                 * the existing language entries.
                 */
                const val TYPE = "POI"

                private const val TABLE_NAME : String = "POI"

                val create: String
                        get() {


                                return "create table " + TABLE_NAME +
                                        " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                                        "UUID TEXT," +
                                        "PathImage TEXT," +
                                        "Tag TEXT)"
                        }

                /**
                 * Removes every row in the table, leaving the ToLanguage entries untouched.
                 */
                val delete: String
                        get() = "DELETE FROM " + TABLE_NAME
        }
}
