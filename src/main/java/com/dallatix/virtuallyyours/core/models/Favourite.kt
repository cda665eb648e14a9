/*
 * Stores favourites of gallery content in the FAVOURITE table and links each new favourite into
 * the relation, ordering and translation tables. Adding goes through createFavouriteObject, which
 * turns a gallery into one favourite per item, or handles a single item. For each new favourite it
 * inserts the FAVOURITE row, a ToLanguage row keyed by the new id and TYPE, a Relation to the
 * owning gallery, and an OutputToOrder row for that relation. Reads go through exeQuery, which
 * builds one Favourite per cursor row, and remove deletes those rows again for one parent.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.os.Build
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.time.LocalDateTime
import java.util.Objects

/**
 * Inherits its translation fields from ToLanguage. A Favourite made with the no-argument
 * constructor keeps id -1 and empty strings, and getFavouritesByParent returns one of these when
 * nothing matches.
 */
class Favourite() : ToLanguage()  {
    var id: Long = -1
    var uuidParent: String = ""
    var typeParent: String = ""
    var tag: String = ""
    var date : String = ""


    /**
     * Reads one cursor row, and Objects.toString turns a NULL column into an empty string. The
     * translation is looked up by this row's _id and TYPE, the same key that
     * insertFavouriteToLanguage writes.
     */
    private constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        uuidParent = Objects.toString(
            cursor.getString(cursor.getColumnIndex("uuidParent")),
            ""
        )
        typeParent = Objects.toString(
            cursor.getString(cursor.getColumnIndex("TypeParent")),
            ""
        )
        tag = Objects.toString(
            cursor.getString(cursor.getColumnIndex("Tag")),
            ""
        )
        date = Objects.toString(
            cursor.getString(cursor.getColumnIndex("Date")),
            ""
        )
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, TYPE))
    }

    companion object {
        private const val TABLE_NAME = "FAVOURITE"

        /**
         * Type code used both for the TypeIn lookup on relations and as TypeRemote on the
         * favourite's translation rows.
         */
        const val TYPE = "FVT"

        val create : String
            get() = "create table FAVOURITE (_id INTEGER NOT NULL PRIMARY KEY " +  "AUTOINCREMENT UNIQUE," + "Tag TEXT,uuidParent TEXT,TypeParent TEXT,Date TEXT)"

        val delete : String
            get() = "DELETE FROM FAVOURITE"

        /**
         * idPath and idPoi are copied into every relation created, and idOut is the gallery or
         * gallery item id chosen by typeOut.
         */
        fun add(idPath: Long, idPoi: Long, idOut: Long, typeOut: String) {
            createFavouriteObject(idPath, idPoi, idOut, typeOut)
        }

        private fun createFavouriteObject(
            idPath: Long,
            idPoi: Long,
            idOut: Long,
            typeOut: String
        ) {
            // Both type ids are resolved before the branch. A typeOut other than Gallery.TYPE or
            // GalleryItem.TYPE adds nothing.
            val idTypeIn = TypeIn.QueryManager.getType(TYPE).id
            val idTypeOut = TypeOut.QueryManager.getType(typeOut).id

            // A whole gallery becomes one favourite per item, each linked to gallery idOut. Items
            // that are already favourites are skipped, so calling this again adds only new items.
            if (typeOut == Gallery.TYPE) {
                val gallery = Gallery.QueryManager.getGallery(idOut)
                if (gallery == null) return

                for (galleryItem in gallery.galleryItemList) {
                    if (!existFavourite(galleryItem.uuid, GalleryItem.TYPE)) {
                        val idRemote = insertFavourite(galleryItem.uuid, GalleryItem.TYPE)
                        insertFavouriteToLanguage(
                            idRemote,
                            galleryItem.title,
                            galleryItem.subtitle,
                            galleryItem.description,
                            galleryItem.mediaFile?.uuid,
                            galleryItem.lastUpdate
                        )

                        insertRelation(idPath, idPoi, idTypeIn, idTypeOut, idRemote, idOut)
                    }
                }
            } else if (typeOut == GalleryItem.TYPE) {
                // A missing item ends the call with no change. Otherwise the relation points at
                // the item's parent gallery and uses the Gallery type id, so both branches link
                // favourites to galleries.
                val galleryItem = GalleryItem.QueryManager.getGalleryItemFromId(idOut) ?: return
                if (!existFavourite(galleryItem.uuid, GalleryItem.TYPE)) {
                    val idRemote = insertFavourite(galleryItem.uuid, GalleryItem.TYPE)
                    val idTypeOutGallery = TypeOut.QueryManager.getType(Gallery.TYPE).id
                    insertFavouriteToLanguage(
                        idRemote,
                        galleryItem.title,
                        galleryItem.subtitle,
                        galleryItem.description,
                        galleryItem.mediaFile?.uuid,
                        galleryItem.lastUpdate
                    )

                    insertRelation(idPath, idPoi, idTypeIn, idTypeOutGallery, idRemote, galleryItem.idGallery)
                }
            }


        }

        /**
         * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails. Callers
         * use this value as idRemote and idIn.
         */
        private fun insertFavourite(uuidParent : String, typeRemote: String): Long {
            val contentValues = ContentValues()
            contentValues.put(
                "uuidParent",
                uuidParent
            )
            contentValues.put(
                "TypeParent",
                typeRemote
            )

            // LocalDateTime.now needs API 26. Its ISO text compares in time order as a string, and
            // the empty Date stored on older devices sorts last under ORDER BY Date DESC.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                contentValues.put(
                    "Date",
                    LocalDateTime.now().toString()
                )
            else contentValues.put(
                "Date",
                ""
            )

            contentValues.put(
                "Tag",
                "tag di oggi"
            )

            return VirtuallyYours.database.insert(TABLE_NAME, null, contentValues )
        }

        private fun insertFavouriteToLanguage(
            idRemote: Long,
            title: String?,
            subtitle: String?,
            description: String?,
            mediaUuid: String?,
            lastUpdate: String?
        ) {
            // Written for the current language only. Null text fields become empty strings, while
            // a null media uuid stays null.
            val toLanguage = ToLanguage()
            toLanguage.idLanguage = VirtuallyYours.currentLanguage.id
            toLanguage.idRemote = idRemote
            toLanguage.title = title ?: ""
            toLanguage.subtitle = subtitle ?: ""
            toLanguage.description = description ?: ""
            toLanguage.mediaUuid = mediaUuid
            toLanguage.lastUpdate = lastUpdate ?: ""
            toLanguage.typeRemote = Favourite.TYPE
            toLanguage.insert()
        }

        private fun insertRelation(
            idPath: Long,
            idPoi: Long,
            idTypeIn: Long,
            idTypeOut: Long,
            idIn: Long,
            idOut: Long
        ) {
            val retRel = Relation()
            retRel.idPoi = idPoi
            retRel.idPath = idPath
            retRel.idTypeIn = idTypeIn
            retRel.idTypeOut = idTypeOut
            retRel.idIn = idIn
            retRel.idOut = idOut
            // The id returned by Relation.insert keys the OutputToOrder row, so the relation must
            // be inserted first.
            val idRelation = retRel.insert()
            insertOutputOrder(idRelation)
        }

        private fun insertOutputOrder(idRel: Long) {
            val outputToOrder = OutputToOrder()
            outputToOrder.idRelation = idRel
            outputToOrder.order = 0
            outputToOrder.isVisited = false
            outputToOrder.isHidden = false
            outputToOrder.insert()
        }

        /**
         * Walks from the first row until isAfterLast. On an empty result moveToFirst finds no row
         * and isAfterLast is true, so the list comes back empty. The cursor is closed before
         * returning.
         */
        fun exeQuery(query: String, params: Array<String>?) : ArrayList<Favourite> {
            val list = ArrayList<Favourite>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(Favourite(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }

        fun getAllFavourites() : ArrayList<Favourite> {
            return  exeQuery("SELECT * FROM FAVOURITE ORDER BY Date DESC", null)
        }

        /**
         * Returns the first match, or a blank Favourite with id -1 if no row matches.
         */
        fun getFavouritesByParent(uuidParent: String, typeParent: String) : Favourite {
            val list =  exeQuery("SELECT * FROM FAVOURITE WHERE uuidParent = ? AND TypeParent = ?", arrayOf(uuidParent, typeParent))
            return if (list.size > 0)
                list[0]
            else Favourite()
        }

        fun existFavourite(uuidParent: String, typeParent: String) : Boolean {
            return  exeQuery("SELECT * FROM FAVOURITE WHERE uuidParent = ? AND TypeParent = ?", arrayOf(uuidParent, typeParent)).size > 0
        }

        fun remove(uuidParent: String, typeParent: String) {
            // Reads the favourite before deleting its row, because its id is needed afterwards to
            // find the relation, order and translation rows.
            val fvtType = TypeIn.QueryManager.getType(TYPE)
            // get fvt
            val favourite = getFavouritesByParent(uuidParent, typeParent)
            // remove from Favourite
            VirtuallyYours.database.delete(TABLE_NAME, "uuidParent = ? AND TypeParent = ?", arrayOf(uuidParent, typeParent))

            // get relations
            val relationList = Relation.QueryManager.exeQuery("SELECT * FROM RELATION WHERE _idIn = ? AND _idTypeIn = ?",
                arrayOf(favourite.id.toString(), fvtType.id.toString()))
            // remove relation
            VirtuallyYours.database.delete("RELATION", "_idIn = ? AND _idTypeIn = ?",
                arrayOf(favourite.id.toString(), fvtType.id.toString()))
            // remove order
            if(relationList.size > 0)
                // relationList was read before the RELATION delete, which is why its ids are still
                // available here.
                VirtuallyYours.database.delete("OUTPUT_TO_ORDER", "_idRelation = ?", arrayOf(relationList[0].id.toString()))
            // remove Language
            VirtuallyYours.database.delete("TO_LANGUAGE", "_idRemote = ? AND _idLanguage = ? AND TypeRemote = ?",
                arrayOf(favourite.id.toString(), VirtuallyYours.currentLanguage.id.toString(), TYPE))
        }
    }
}
