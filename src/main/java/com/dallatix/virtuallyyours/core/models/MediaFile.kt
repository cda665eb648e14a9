/*
 * Maps one row of the MEDIA table, holding a file's UUID, path, name, type id and size. The
 * private cursor constructor reads a row using the column-name constants from the companion, and
 * every QueryManager lookup goes through exeQuery, which turns each row of a cursor into an
 * instance. insert saves an instance as an update-or-insert keyed on UUID, and delete and
 * renameFile also find rows by UUID rather than by _id.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class MediaFile() {

    var uuid: String = ""
    var pathUrl: String = ""
    var fileName: String = ""

    var idTypeMedia: Long = -1
    var size: Long = -1
    var id: Long = -1

    //region construction
    private constructor(cursor: Cursor) : this() {
        // NULL text columns fall back to the empty string so the fields stay non-null.
        this.uuid = cursor.getString(cursor.getColumnIndex(uuidColumn)) ?: ""
        this.pathUrl = cursor.getString(cursor.getColumnIndex(pathUrlColumn)) ?: ""
        this.fileName = cursor.getString(cursor.getColumnIndex(fileNameColumn)) ?: ""

        this.idTypeMedia = cursor.getLong(cursor.getColumnIndex(idTypeMediaColumn))
        this.size = cursor.getLong(cursor.getColumnIndex(sizeColumn))
        this.id = cursor.getLong(cursor.getColumnIndex(idColumn))
    }

    //endregion

    fun insert(): Long {
        // _id is left out, so SQLite generates it on insert; the new id is only returned, and
        // this.id is left unchanged.
        val cv = ContentValues()
        cv.put(uuidColumn, uuid)
        cv.put(pathUrlColumn, pathUrl)
        cv.put(fileNameColumn, fileName)

        cv.put(idTypeMediaColumn, idTypeMedia)

        cv.put(sizeColumn, size)

        // update returns how many rows with this UUID it changed. Zero means no such row exists
        // yet, so a new one is inserted; otherwise the _id of the first row matching the UUID is
        // queried and returned.
        return if (VirtuallyYours.database.update(TABLE_NAME, cv, uuidColumn + " = ?", arrayOf(this.uuid)) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            VirtuallyYours.database.insert(TABLE_NAME, null, cv)
        }
        else
        {
            Log.d("Db_Query", "Updated: $this")
            val cursor = VirtuallyYours.database.rawQuery("SELECT " + idColumn + " FROM " + TABLE_NAME +" WHERE "+uuidColumn +" = ?",  arrayOf(this.uuid))
            cursor.moveToFirst()

            val id = cursor.getLong(0)

            cursor.close()

            id
        }
    }

    fun delete() {

        Log.d("Db_Query", "Deleting: $this")
        // Removes every row that shares this UUID.
        VirtuallyYours.database.delete(TABLE_NAME, uuidColumn+" = ?", arrayOf(this.uuid))
    }
    object QueryManager
    {
        @JvmStatic
        fun getAllMedia(): ArrayList<MediaFile> {
            return exeQuery("SELECT * FROM " + TABLE_NAME, null)
        }

        // On an empty result the cursor is after its last row right after moveToFirst, so the loop
        // is skipped and an empty list is returned.
        fun exeQuery(query: String, params: Array<String>?): ArrayList<MediaFile> {
            val outputs = ArrayList<MediaFile>()

            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()

            while(!cursor.isAfterLast){
                outputs.add(MediaFile(cursor))
                cursor.moveToNext()
            }

            cursor.close()

            return outputs
        }

        // Changes only the Filename column of the row with this media's UUID; the passed object's
        // fileName field keeps its old value.
        fun renameFile(mediaFile :MediaFile, newFileName :String) {
            val cv = ContentValues()
            cv.put(fileNameColumn, newFileName)

            VirtuallyYours.database.update(TABLE_NAME, cv, uuidColumn + " = ?", arrayOf(mediaFile.uuid))
        }

        fun getMedia(id: Long): MediaFile? {
            return exeQuery("SELECT * FROM "+ TABLE_NAME +" " +
                    "WHERE " + idColumn + " = ?",arrayOf((id).toString()) ).firstOrNull()
        }

        // With duplicate UUIDs the first row returned wins, and null means no match.
        fun getMedia(UUID: String): MediaFile? {
            return exeQuery("SELECT * FROM "+ TABLE_NAME +" " +
                    "WHERE " + uuidColumn + " = ?",arrayOf((UUID)) ).firstOrNull()
        }

    }

    companion object {

        private const val TABLE_NAME = "MEDIA"
        // Media Table

        private const val idColumn = "_id"
        private const val uuidColumn = "UUID"
        private const val pathUrlColumn = "PathUrl"
        private const val fileNameColumn = "Filename"
        private const val idTypeMediaColumn = "_idTypeMedia"
        private const val sizeColumn = "Size"

        val create: String
            get() = "create table $TABLE_NAME (" +
                    "$idColumn INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "$uuidColumn TEXT," +
                    "$pathUrlColumn TEXT," +
                    "$fileNameColumn TEXT," +
                    "$idTypeMediaColumn INTEGER," +
                    "$sizeColumn INTEGER" +
                    ")"

        val delete: String get() = "DELETE FROM $TABLE_NAME"

    }

    override fun toString(): String {
        return "MediaFile{" +
                "uuid='" + uuid + '\'' +
                ", pathUrl='" + pathUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", idTypeMedia=" + idTypeMedia +
                ", size=" + size +
                ", id=" + id +
                '}'
    }


}
