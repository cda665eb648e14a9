/*
 * Persists languages in the X_LANGUAGE table, using Code as the key for saving and lookup while
 * _id identifies a row for deletion. Rows become Language objects only inside QueryManager,
 * through the private cursor constructor. Any Language can be turned into JSON with Gson.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.gson.Gson
import com.google.gson.JsonElement

class Language(var code: String, var description: String) {
    var id: Long = -1

    private constructor(cursor: Cursor) : this("", "") {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.code = cursor.getString(cursor.getColumnIndex("Code")) ?: ""
        this.description = cursor.getString(cursor.getColumnIndex("Description")) ?: ""
    }

    fun insert(): Long {
        val values = ContentValues()
        values.put("Code", code)
        values.put("Description", description)
        // Update rows with this code first, insert only when none changed, otherwise look up and
        // return the existing _id; the object's id field is left as it was.
        return if (VirtuallyYours.database.update(TABLE_NAME, values, "Code = ?", arrayOf(code)) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d("Db_Query", "Updated: $this")
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM $TABLE_NAME WHERE Code = ?", arrayOf(code))
            cursor.moveToFirst()
            val id = cursor.getLong(0)
            cursor.close()
            id
        }
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete(TABLE_NAME, "_id = ?", arrayOf(id.toString()))
    }


    override fun toString(): String {
        return "Language{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", description='" + description + '\'' +
                '}'
    }

    fun toJsonElement(): JsonElement {
        val gson = Gson()
        // Serialises to a string and parses it back, so the tree holds the fields id, code and
        // description as Gson writes them.
        return gson.fromJson(toJson(), JsonElement::class.java)
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    object QueryManager {
        fun exeQuery(query: String, params: Array<String>?): ArrayList<Language> {
            val languagesList = ArrayList<Language>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            // An empty result leaves the cursor after the last row at once, giving an empty list.
            while (!cursor.isAfterLast) {
                languagesList.add(Language(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return languagesList
        }

        fun getAllAvailableLanguages(): ArrayList<Language> {
            return exeQuery("SELECT * FROM $TABLE_NAME ", null)
        }

        fun getLanguage(code: String): Language? {
            // Returns null when no row has the code; with duplicates, the first row the query
            // yields wins.
            return exeQuery("SELECT * FROM $TABLE_NAME WHERE Code = ?", arrayOf(code)).firstOrNull()
        }
    }

    companion object {
        private const val TABLE_NAME = "X_LANGUAGE"

        val create: String
            get() = "create table $TABLE_NAME (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,Code TEXT,Description TEXT)"

        val delete: String
            get() = "DELETE FROM " + TABLE_NAME
    }
}
