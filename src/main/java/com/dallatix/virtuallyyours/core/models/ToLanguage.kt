/*
 * Holds the translatable texts and media of another record for one language, stored in TO_LANGUAGE
 * and keyed by the record's id (idRemote), a type string such as Sheet.TYPE and a language id.
 * Subclasses such as Sheet inherit these fields and copy a looked-up row into themselves with
 * toLanguage. Reads go through QueryManager, which builds each object from a cursor and resolves
 * its two media UUIDs with one MediaFile lookup each. insert upserts on the three keys, and delete
 * clears a record's rows in every language.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

import kotlin.jvm.JvmStatic

open class ToLanguage() {

    /**
     * Row id in TO_LANGUAGE, set only by the cursor constructor, and -1 otherwise. insert returns
     * the row id without storing it here.
     */
    private var id: Long = -1
    var idLanguage: Long = -1
    var idRemote: Long = -1
    var title: String = ""
    var subtitle: String = ""
    var description: String = ""
    var mediaUuid: String? = null
    var mediaUuidThumb: String? = null
    var lastUpdate: String = ""
    var typeRemote: String = ""

    var mediaFile: MediaFile? =  MediaFile()
    var mediaFileThumb: MediaFile? =  MediaFile()

    /**
     * Copies only the language id, the three texts and the two media objects. id, idRemote,
     * typeRemote, lastUpdate and the media UUIDs keep the receiver's values, so the receiver's
     * keys are never overwritten by the copy.
     */
    fun toLanguage(toLanguage: ToLanguage) {
        idLanguage = toLanguage.idLanguage
        title = toLanguage.title
        subtitle = toLanguage.subtitle
        description = toLanguage.description
        mediaFile = toLanguage.mediaFile
        mediaFileThumb = toLanguage.mediaFileThumb
    }

    /**
     * Reads every TO_LANGUAGE column from the cursor's current row, and NULL text columns become
     * empty strings.
     */
    constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID))
        idLanguage = cursor.getLong(cursor.getColumnIndex(COLUMN_ID_LANGUAGE))
        idRemote = cursor.getLong(cursor.getColumnIndex(COLUMN_ID_REMOTE))
        title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)) ?: ""
        subtitle = cursor.getString(cursor.getColumnIndex(COLUMN_SUBTITLE)) ?: ""
        description = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION)) ?: ""
        lastUpdate = cursor.getString(cursor.getColumnIndex(COLUMN_LAST_UPDATE)) ?: ""
        typeRemote = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE_REMOTE)) ?: ""
        // The UUID columns are kept, so insert writes them back, and are resolved into mediaFile
        // and mediaFileThumb. A NULL column is looked up as an empty string.
        mediaUuid = cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_UUID))
        mediaUuidThumb = cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_UUID_THUMB))
        mediaFile = MediaFile.QueryManager.getMedia(mediaUuid ?: "")
        mediaFileThumb = MediaFile.QueryManager.getMedia(mediaUuidThumb ?: "")
    }

    /**
     * idRemote, idLanguage and typeRemote together act as the row's identity: an update hits every
     * row matching all three, and an insert happens only when none does. The return value is the
     * new row id, or after an update the first matching _id the follow-up query finds.
     */
    open fun insert(): Long {
        val values = ContentValues()
        values.put(COLUMN_ID_REMOTE, idRemote)
        values.put(COLUMN_ID_LANGUAGE, idLanguage)
        values.put(COLUMN_TITLE, title)
        values.put(COLUMN_SUBTITLE, subtitle)
        values.put(COLUMN_DESCRIPTION, description)
        values.put(COLUMN_LAST_UPDATE, lastUpdate)
        values.put(COLUMN_TYPE_REMOTE, typeRemote)
        values.put(COLUMN_MEDIA_UUID, mediaUuid)
        values.put(COLUMN_MEDIA_UUID_THUMB, mediaUuidThumb)
        // Update the row for this remote/language/type first; insert only when none matched
        return if (VirtuallyYours.database.update(TABLE_NAME, values, "$COLUMN_ID_REMOTE = ? AND $COLUMN_ID_LANGUAGE = ? AND $COLUMN_TYPE_REMOTE = ?", arrayOf(idRemote.toString(), idLanguage.toString(), typeRemote)) == 0) {
            Log.d(TAG_QUERY, "Inserting: $this")
            VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            Log.d(TAG_QUERY, "Updated: $this")
            val cursor = VirtuallyYours.database.rawQuery("SELECT $COLUMN_ID FROM $TABLE_NAME WHERE  $COLUMN_ID_REMOTE = ? AND $COLUMN_ID_LANGUAGE = ? AND $COLUMN_TYPE_REMOTE = ?", arrayOf(idRemote.toString(), idLanguage.toString(), typeRemote))
            cursor.moveToFirst()
            val result = cursor.getLong(0)
            cursor.close()
            return result
        }
    }

    object QueryManager {

        /**
         * On an empty result the loop adds nothing and an empty list is returned. Each row that is
         * read costs two further MediaFile lookups in the constructor.
         */
        fun exeQuery(query: String, params: Array<String>): ArrayList<ToLanguage> {
            val result = ArrayList<ToLanguage>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(ToLanguage(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return result
        }


        /**
         * Always filters on the application's current language, whereas getToLanguage can take an
         * explicit one.
         */
        fun getToLanguageList(idRemote: Long, typeRemote: String): ArrayList<ToLanguage> {
            val idLanguage: Long = VirtuallyYours.currentLanguage.id
            return exeQuery("SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID_REMOTE = ? AND $COLUMN_ID_LANGUAGE = ? AND $COLUMN_TYPE_REMOTE = ?", arrayOf(idRemote.toString(), idLanguage.toString(), typeRemote))

        }

        /**
         * Uses the current language when idLanguage is null. With no match it returns a new
         * default object with idLanguage -1, empty texts and fresh MediaFile objects, so callers
         * such as the Sheet constructor always get something to copy. With several matches, the
         * first row the query yields wins.
         */
        fun getToLanguage(idRemote: Long, typeRemote: String, idLanguage: Long? = null): ToLanguage {
            val language = idLanguage ?: VirtuallyYours.currentLanguage.id
            val toLanguages = exeQuery("SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID_REMOTE = ? AND $COLUMN_ID_LANGUAGE = ? AND $COLUMN_TYPE_REMOTE = ?", arrayOf(idRemote.toString(), language.toString(), typeRemote))
            return if (toLanguages.size > 0) {
                toLanguages[0]
            } else {
                ToLanguage()
            }
        }

        @JvmStatic
        fun delete(idRemote: Long, typeRemote: String) {
            VirtuallyYours.database.delete(TABLE_NAME, "$COLUMN_ID_REMOTE = ? AND $COLUMN_TYPE_REMOTE = ?", arrayOf(idRemote.toString(), typeRemote))
        }
    }

    companion object {

        private const val TABLE_NAME = "TO_LANGUAGE"
        private const val TAG_QUERY = "Db_Query"
        private const val COLUMN_ID = "_id"
        private const val COLUMN_ID_LANGUAGE = "_idLanguage"
        private const val COLUMN_ID_REMOTE = "_idRemote"
        private const val COLUMN_TITLE = "Title"
        private const val COLUMN_SUBTITLE = "Subtitle"
        private const val COLUMN_DESCRIPTION = "Description"
        private const val COLUMN_MEDIA_UUID = "UuidMedia"
        private const val COLUMN_MEDIA_UUID_THUMB = "UuidMediaThumb"
        private const val COLUMN_LAST_UPDATE = "LastUpdate"
        private const val COLUMN_TYPE_REMOTE = "TypeRemote"

        /**
         * The columns declared here are the ones insert writes and the cursor constructor reads.
         */
        val create: String
            get() = "create table $TABLE_NAME ($COLUMN_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                    "$COLUMN_ID_REMOTE INTEGER," +
                    "$COLUMN_ID_LANGUAGE INTEGER," +
                    "$COLUMN_TITLE TEXT," +
                    "$COLUMN_SUBTITLE TEXT," +
                    "$COLUMN_DESCRIPTION TEXT," +
                    "$COLUMN_MEDIA_UUID TEXT," +
                    "$COLUMN_MEDIA_UUID_THUMB TEXT," +
                    "$COLUMN_LAST_UPDATE TEXT," +
                    "$COLUMN_TYPE_REMOTE TEXT)"

        val delete: String
            get() = "DELETE FROM $TABLE_NAME"
    }

    override fun toString(): String {
        return "ToLanguage(id=$id, idLanguage=$idLanguage, idRemote=$idRemote, title='$title', subtitle='$subtitle', description='$description', mediaUuid='$mediaUuid', mediaUuidThumb='$mediaUuidThumb', lastUpdate='$lastUpdate', typeRemote='$typeRemote', mediaFile=$mediaFile, mediaFileThumb=$mediaFileThumb)"
    }


}
