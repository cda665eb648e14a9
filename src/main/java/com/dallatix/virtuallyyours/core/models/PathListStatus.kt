/*
 * Maps rows of the PATHLIST_STATUS SQLite table to mutable objects that hold a path's JSON, media
 * JSON, category JSON, a status string and a last-update string, keyed in practice by UUID plus
 * language. Reads go through QueryManager.exeQuery, which runs a raw query on
 * VirtuallyYours.database and builds one object per row; the lookups differ only in their WHERE
 * clause and in whether they keep the first row or the whole list. Writes go through insert, which
 * updates by UUID and language and inserts when nothing matched, although the table declares no
 * unique constraint on that pair. delete works by _id, so it needs an id read back from the table.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class PathListStatus {


        /**
         * Stored by name in the Status column, while the status field itself is a plain String, so
         * nothing forces it to hold one of these lowercase names.
         */
        enum class Status {
                new,update,delete,ok
        }

        /**
         * Stays -1 unless the row came through the cursor constructor, because insert returns the
         * new id without assigning it here; delete on an object still holding -1 removes nothing,
         * since AUTOINCREMENT ids start at 1.
         */
        var id: Long = -1
        var uuid: String = ""
        var language: String = ""
        var status: String = ""
        var json: String = ""
        var jsonMedia: String = ""
        var jsonCategory: String = ""
        var lastUpdate : String = ""


        constructor()

        /**
         * Reads the cursor's current row by column name without moving the cursor; NULL text
         * columns become empty strings.
         */
        constructor(cursor: Cursor) {
                id = cursor.getLong(cursor.getColumnIndex("_id"))
                uuid = cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
                language = cursor.getString(cursor.getColumnIndex("Language")) ?: ""
                status = cursor.getString(cursor.getColumnIndex("Status")) ?: ""
                json = cursor.getString(cursor.getColumnIndex("Json")) ?: ""
                jsonMedia = cursor.getString(cursor.getColumnIndex("JsonMedia")) ?: ""
                jsonCategory = cursor.getString(cursor.getColumnIndex("JsonCategory")) ?: ""
                lastUpdate = cursor.getString(cursor.getColumnIndex("LastUpdate")) ?: ""
        }

        /**
         * Builds an unsaved row with id -1; note that language comes before uuid in the parameter
         * order.
         */
        constructor(language: String, uuid: String,  status: String, json: String,jsonMedia : String, jsonCategory : String, lastUpdate : String) {
                this.id = -1
                this.language = language
                this.uuid = uuid
                this.status = status
                this.json = json
                this.jsonMedia = jsonMedia
                this.jsonCategory = jsonCategory
                this.lastUpdate = lastUpdate
        }

        object QueryManager {


                /**
                 * On an empty result moveToFirst fails and isAfterLast is already true, so the
                 * loop is skipped and an empty list is returned.
                 */
                fun exeQuery(query: String, selectionParams: Array<String>): ArrayList<PathListStatus> {
                        val toReturn = ArrayList<PathListStatus>()

                        val db = VirtuallyYours.database
                        val cursor = db.rawQuery(query, selectionParams)
                        cursor.moveToFirst()
                        while (!cursor.isAfterLast) {
                                toReturn.add(PathListStatus(cursor))
                                cursor.moveToNext()
                        }

                        cursor.close()


                        return toReturn
                }


                /**
                 * Placeholders take uuid and then language, in that order; if several rows share
                 * the pair, whichever SQLite returns first wins.
                 */
                fun getPathListStatus(language: String, uuid: String): PathListStatus? {
                        val query = "SELECT * FROM " + TABLE_NAME + " WHERE UUID = ? AND Language = ?"
                        val selectionParams = arrayOf(uuid,language)
                        return exeQuery(query,selectionParams).firstOrNull()

                }

                fun getPathListStatus(id :Long): PathListStatus? {
                        val query = "SELECT * FROM " + TABLE_NAME + " WHERE _id = ?"
                        val selectionParams = arrayOf(id.toString())
                        return exeQuery(query,selectionParams).firstOrNull()

                }

                /**
                 * Same lookup as the two-argument version but with the current app language; the
                 * lowercase uuid column name still matches because SQLite column names are
                 * case-insensitive.
                 */
                fun getPathListStatus(uuid: String): PathListStatus? {
                        val query = "SELECT * FROM " + TABLE_NAME + " WHERE uuid = ? AND Language = ?"
                        val selectionParams = arrayOf(uuid,VirtuallyYours.currentLanguage.code)
                        return exeQuery(query,selectionParams).firstOrNull()

                }

                fun getAllPathsListStatus(languageCode : String): List<PathListStatus> {
                        val query = "SELECT * FROM " + TABLE_NAME + " WHERE Language = ?"
                        val selectionParams = arrayOf(languageCode)
                        return exeQuery(query,selectionParams)

                }

                fun getAllPathsListStatus(): List<PathListStatus> {
                        val query = "SELECT * FROM " + TABLE_NAME
                        return exeQuery(query,arrayOf())

                }

                /**
                 * Linear scan that parses each row's JSON for the language; a row whose JSON
                 * parses to null never matches, because null?.tag is null, and the first matching
                 * row is returned.
                 */
                fun getPathListStatusFromTag(tag: String, languageCode : String): PathListStatus? {

                        for (pathListStatus in getAllPathsListStatus(languageCode)) {
                                val pathJson = PathJson.fromJson(pathListStatus.json)
                                if (pathJson?.tag == tag) {
                                        return pathListStatus
                                }
                        }

                        return null

                }




                /**
                 * JvmStatic lets Java callers use this as a static method.
                 */
                @JvmStatic
                fun getAllPathsListStatus(languageId: Long): HashMap<String, Long> {
                        // The subquery turns the numeric language id into its code through
                        // X_LANGUAGE, since this table stores the code.
                        val query = "SELECT * FROM " + TABLE_NAME +
                                " WHERE Language IN (SELECT Code FROM X_LANGUAGE WHERE _id = ?)"

                        val selectionParams = arrayOf(languageId.toString())
                        val allPathsListStatus = exeQuery(query, selectionParams)

                        // Maps UUID to row id; if two rows share a UUID, the later row overwrites
                        // the earlier one, e.g. rows (5,"a") and (9,"a") leave "a" -> 9.
                        val temp = HashMap<String, Long>()
                        for (pls in allPathsListStatus) {
                                temp[pls.uuid] = pls.id
                        }

                        return temp
                }


        }



        // Updates the row matching uuid and language, inserting it if none exists; returns the row id.
        fun insert(): Long {
                val values = ContentValues()

                values.put("UUID", uuid)
                values.put("Language", language)
                values.put("Status", status)
                values.put("Json", json)
                values.put("JsonMedia", jsonMedia)
                values.put("JsonCategory", jsonCategory)
                values.put("LastUpdate", lastUpdate)


                val id: Long
                // Returns the number of rows changed; every row with this UUID and language is
                // overwritten.
                val updated = VirtuallyYours.database.update(
                        TABLE_NAME, values, "UUID = ? AND Language = ?", arrayOf(uuid, language)
                )

                // Zero means no row exists yet; insert then returns the new rowid, or -1 if it
                // fails.
                if (updated == 0) {
                        Log.d("Db_Query", "Inserting: $this")
                        id = VirtuallyYours.database.insert(
                                TABLE_NAME, null, values
                        )
                } else {
                        Log.d("Db_Query", "Updated: $this")
                        // update does not report the id, so it is read back; with duplicate pairs
                        // the first row returned supplies it.
                        val query = "SELECT _id FROM " + TABLE_NAME + " WHERE UUID = ? AND Language = ?"
                        val cursor = VirtuallyYours.database.rawQuery(query, arrayOf(uuid, language))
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
        }

        override fun toString(): String {
                return "PathListStatus(id=$id, uuid='$uuid', language='$language', status='$status', json='$json', jsonMedia='$jsonMedia', jsonCategory='$jsonCategory', lastUpdate='$lastUpdate')"
        }


        /**
         * Soft delete that ignores this object: each row is marked delete, its lastUpdate cleared
         * and written back through insert, and ids without a row are skipped through the safe
         * calls.
         */
        fun deletePathStatusList(pathStatusIdListToDelete: List<Long>) {

                for (id in pathStatusIdListToDelete) {
                        val pathListStatus = QueryManager.getPathListStatus(id)
                        pathListStatus?.status = Status.delete.name
                        pathListStatus?.lastUpdate = ""
                        pathListStatus?.insert()
                }

        }

        companion object {

                const val TYPE = "PATH_STATUS"

                private const val TABLE_NAME : String = "PATHLIST_STATUS"

                /**
                 * Builds the DDL on every access; only _id is unique, so UUID and language may
                 * repeat.
                 */
                val create: String
                        get() {


                                return "create table " + TABLE_NAME +
                                        " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                                        "UUID TEXT," +
                                        "Language TEXT," +
                                        "Status TEXT," +
                                        "Json TEXT," +
                                        "JsonMedia TEXT," +
                                        "JsonCategory TEXT," +
                                        "LastUpdate TEXT)"
                        }


                /**
                 * Removes every row in the table.
                 */
                val delete: String
                        get() = "DELETE FROM " + TABLE_NAME
        }
}
