/*
 * Maps rows of the QRCODE SQLite table to QrCode objects and writes them back through the shared
 * VirtuallyYours.database. Reads go through QueryManager.exeQuery, which runs raw SQL and builds
 * one object per cursor row; both lookups return the first match or null. insert writes by UUID
 * and returns a row id without storing it in id, while delete removes by id.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class QrCode {

    companion object {
        const val TYPE = "QRC"
        private const val TABLE_NAME = "QRCODE"
        /**
         * UUID has no unique constraint, so several rows can share one, and the lookups then
         * return only the first.
         */
        val create: String
            get() =
                "create table $TABLE_NAME (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                        "UUID TEXT,ScanInfo TEXT)"
        val delete: String
            get() = "DELETE FROM $TABLE_NAME"
    }

    var id: Long = -1
    var uuid: String = ""
    var scanInfo: String = ""

    /**
     * Columns are read by name, so any query passed to exeQuery must select _id, UUID and
     * ScanInfo; null text becomes "".
     */
    private constructor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        uuid = cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
        scanInfo = cursor.getString(cursor.getColumnIndex("ScanInfo")) ?: ""
    }

    object QueryManager {
        fun exeQuery(query: String, params: Array<String>): ArrayList<QrCode> {
            val qrCodes = ArrayList<QrCode>()
            val cursorQrCode: Cursor =
                VirtuallyYours.database.rawQuery(query, params)
            // On an empty result isAfterLast is already true, so the loop is skipped and an empty
            // list is returned.
            cursorQrCode.moveToFirst()
            while (!cursorQrCode.isAfterLast) {
                val qrCode = QrCode(cursorQrCode)
                qrCodes.add(qrCode)
                cursorQrCode.moveToNext()
            }
            cursorQrCode.close()
            return qrCodes
        }

        fun getQrcodeFromScaninfo(scanInfo: String): QrCode? {
            val qrCodes =
                exeQuery("SELECT * FROM $TABLE_NAME WHERE ScanInfo = ?", arrayOf(scanInfo))
            return if (qrCodes.isEmpty()) null else qrCodes[0]
        }

        fun getQrcode(uuid: String): QrCode? {
            val qrCodes =
                exeQuery("SELECT * FROM $TABLE_NAME WHERE UUID = ?", arrayOf(uuid))
            return if (qrCodes.isEmpty()) null else qrCodes[0]
        }
    }

    constructor()

    // Updates the row with this UUID or inserts a new one; returns the row id
    fun insert(): Long {
        var returnedVal: Long = -1
        val values = ContentValues()
        values.put("UUID", uuid)
        values.put("ScanInfo", scanInfo)
        // update returns the count of changed rows; 0 means no row has this UUID, so a new row is
        // inserted.
        if (VirtuallyYours.database.update(TABLE_NAME, values, "UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            returnedVal = VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d("Db_Query", "Updated: $this")
            // update gives no id, so _id is read back; if several rows share the UUID, all were
            // updated and the first id is returned.
            val c: Cursor = VirtuallyYours.database.rawQuery(
                "SELECT _id FROM $TABLE_NAME WHERE UUID = ?",
                arrayOf(
                    uuid
                )
            )
            c.moveToFirst()
            returnedVal = c.getLong(0)
            c.close()
        }
        return returnedVal
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete(TABLE_NAME, "_id = ?", arrayOf(id.toString()))
    }

    override fun toString(): String {
        return "QrCode{" +
                "id=" + id +
                ", UUID='" + uuid + '\'' +
                ", scanInfo='" + scanInfo + '\'' +
                '}'
    }
}
