/*
 * Maps rows of the PINCODE table, pairing a UUID with a code, to simple objects.
 * QueryManager.exeQuery runs raw SQL on VirtuallyYours.database and turns each row into a PinCode
 * through the private cursor constructor, so rows can be looked up by code or by UUID. insert
 * updates the row with the same UUID, or adds one when none matched, and returns its _id without
 * storing it on the object. delete removes by _id, so it only reaches a row for objects read from
 * the table.
 */
package com.dallatix.virtuallyyours.core.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

/**
 * Silences the lint warning that getColumnIndex may return -1 before being passed to a getter.
 */
@SuppressLint("Range")
class PinCode {

        var id: Long = -1
        var uuid: String = ""
        var code: String = ""

        object QueryManager {
                /**
                 * An empty result gives an empty list, because isAfterLast is true at once.
                 */
                fun exeQuery(query: String, selectionParams: Array<String>): ArrayList<PinCode> {
                        val toReturn = ArrayList<PinCode>()

                        val db = VirtuallyYours.database
                        val cursor = db.rawQuery(query, selectionParams)
                        cursor.moveToFirst()
                        while (!cursor.isAfterLast) {
                                toReturn.add(PinCode(cursor))
                                cursor.moveToNext()
                        }

                        cursor.close()


                        return toReturn
                }

                /**
                 * Code is not unique in the schema, so when several UUIDs share a code the first
                 * row returned is used.
                 */
                fun getPincodeFromCode(code:String) : PinCode?{
                        return exeQuery(
                                "SELECT * FROM "+TABLE_NAME+
                                        " WHERE Code = ?"
                                ,
                                arrayOf(code))
                                .firstOrNull()

                }

                /**
                 * The id argument is compared with the UUID column, not with _id.
                 */
                fun getPincode(id: String): PinCode? {
                        return exeQuery("SELECT * FROM "+TABLE_NAME+ " WHERE UUID = ?", arrayOf(id))
                                .firstOrNull()
                }



        }

        /**
         * Private, so only QueryManager builds objects from rows; NULL columns become empty
         * strings.
         */
        private constructor(cursor: Cursor) {
                id = cursor.getLong(cursor.getColumnIndex("_id"))
                uuid = cursor.getString(cursor.getColumnIndex("UUID"))
                        ?: ""
                code = cursor.getString(cursor.getColumnIndex("Code"))
                        ?: ""
        }

        constructor() {
                id = -1L
                uuid = ""
                code = ""
        }

        // Updates the row matching uuid, inserting it if none exists; returns the row id.
        fun insert(): Long {

                val values = ContentValues()

                values.put("UUID", uuid)
                values.put("Code", code)

                val id: Long
                // Keyed on UUID alone, so saving a new code for an existing UUID replaces the old
                // code in every row with that UUID.
                val updated = VirtuallyYours.database.update(
                        PinCode.TABLE_NAME, values, "UUID = ?", arrayOf(uuid)
                )
                // Zero rows changed means the UUID is new, and insert returns the new rowid or -1
                // on failure.
                if (updated == 0) {
                        Log.d("Db_Query", "Inserting: $this")
                        id = VirtuallyYours.database.insert(
                                PinCode.TABLE_NAME, null, values
                        )
                } else {
                        Log.d("Db_Query", "Updated: $this")
                        // The update count carries no id, so the _id is read back from the first
                        // matching row.
                        val query = "SELECT _id FROM "+TABLE_NAME+" WHERE UUID = ?"
                        val cursor = VirtuallyYours.database.rawQuery(query, arrayOf(uuid))
                        cursor.moveToFirst()
                        id = cursor.getLong(0)
                        cursor.close()

                }


                return id
        }

        /**
         * Uses the id field, which insert never sets, so an object created with the no-argument
         * constructor keeps -1 and matches no row.
         */
        fun delete() {
                Log.d("Db_Query", "Deleting: $this")
                VirtuallyYours.database.delete(
                        TABLE_NAME,
                        "_id = ?",
                        arrayOf(id.toString())
                )
        }

        override fun toString(): String {
                return "PinCode{" +
                        "id=" + id +
                        ", UUID='" + uuid + '\'' +
                        ", code='" + code + '\'' +
                        '}'
        }

        companion object {

                const val TYPE = "PIN"

                private const val TABLE_NAME : String = "PINCODE"

                val create: String
                        get() {


                                // _id is the integer primary key; UUID and Code carry no
                                // constraints.
                                return "create table " + TABLE_NAME +
                                        " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                        "UUID TEXT," +
                                        "Code TEXT)"
                        }

                val delete: String
                        get() = "DELETE FROM " + TABLE_NAME
        }
}
