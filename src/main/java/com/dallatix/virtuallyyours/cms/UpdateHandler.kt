/*
 * Keeps the local SQLite content in step with path data from the CMS JSON. It decides which stored
 * paths to remove, removes them per language, and sweeps dependent tables of rows that no
 * remaining path reaches. It also works out which media files to download or drop. normalizeDB
 * drives the delete side: it gathers stale UUIDs and UUIDs about to be replaced, snapshots media
 * absent from the JSON, then calls deletePathFromDB for each path. The download side compares
 * media named in the JSON against the MEDIA table by UUID, and deleteAll empties the same tables
 * outright.
 */
package com.dallatix.virtuallyyours.cms

import android.text.TextUtils
import android.util.Log
import com.dallatix.virtuallyyours.cms.jsonmodels.CategoryPathJson
import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathFull
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathListJson
import com.dallatix.virtuallyyours.cms.support.containsCategoryPath
import com.dallatix.virtuallyyours.cms.support.containsCategoryPathJson
import com.dallatix.virtuallyyours.cms.support.containsMediaFile
import com.dallatix.virtuallyyours.cms.support.containsMediaFileJson
import com.dallatix.virtuallyyours.cms.support.containsPath
import com.dallatix.virtuallyyours.cms.support.containsPathJson
import com.dallatix.virtuallyyours.cms.support.distinctMediaFile
import com.dallatix.virtuallyyours.cms.support.getUUIDPathFullJson
import com.dallatix.virtuallyyours.cms.support.getUUIDPathListJson
import com.dallatix.virtuallyyours.core.models.CategoryPath
import com.dallatix.virtuallyyours.core.models.Language
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.TypeOut
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

/**
 * Holds no stored state; idPaths is recomputed from the database on every read, so each use sees
 * the rows as they are at that moment.
 */
object UpdateHandler {

    /**
     * Removes the path's language rows for the given language ids, drops the PATH row once it has
     * none left, then deletes rows in dependent tables that no remaining path still reaches.
     * Example: path 5 stored in languages 1 and 2, called with [1]: only the language-1 row goes,
     * PATH 5 stays, and its inputs and outputs survive because 5 is still among the remaining ids.
     */
    fun deletePathFromDB(idPath: Long, lstLanguage: ArrayList<Long>) {
        // Ids are joined straight into the SQL IN list; [1, 2] gives "1,2".
        val delLangStr = TextUtils.join(",", lstLanguage)
        val database = VirtuallyYours.database

        database.delete("TO_LANGUAGE", "TypeRemote = ? and _idRemote = ? and _idLanguage in (" + delLangStr + ")", arrayOf("PATH", idPath.toString()))
        // The PATH row goes only when no TO_LANGUAGE row of type PATH still refers to it, so the
        // chosen languages must be removed first.
        database.delete("PATH", "_id = ? and _id not in (select _idRemote from TO_LANGUAGE where TypeRemote = ?)", arrayOf(idPath.toString(), "PATH"))
        database.delete("PATH_CATEGORY_PATH", "_idPath not in (select _id from PATH)", null)

        // Read after the PATH delete so the removed path is no longer in this list; every sweep
        // below keeps only rows tied to these ids.
        val remainingPathsIdsStr = TextUtils.join(",", idPaths)

        // Input tables (beacon, GPS, pin code, QR code) keep a row only if a RELATION of a
        // remaining path uses it as input with the matching X_TYPE_IN code. LIKE without wildcards
        // compares the code case-insensitively for ASCII letters.
        database.delete("BEACON", "_id not in (select _idIn from RELATION where _idPath in (" + remainingPathsIdsStr + ") and _idTypeIn in (select _id from X_TYPE_IN where Code like 'BCN'))",
                null)
        database.delete("GPS", "_id not in (select _idIn from RELATION where _idPath in (" + remainingPathsIdsStr + ") and _idTypeIn in (select _id from X_TYPE_IN where Code like 'GPS'))",
                null)
        database.delete("PINCODE", "_id not in (select _idIn from RELATION where _idPath in (" + remainingPathsIdsStr + ") and _idTypeIn in (select _id from X_TYPE_IN where Code like 'PIN'))",
                null)
        database.delete("QRCODE", "_id not in (select _idIn from RELATION where _idPath in (" + remainingPathsIdsStr + ") and _idTypeIn in (select _id from X_TYPE_IN where Code like 'QRC'))",
                null)

        // Output tables follow the same rule through _idOut and X_TYPE_OUT codes; each parent is
        // swept before its children, so the child deletes see the reduced parent table.
        database.delete("GALLERY", "_id not in (select _idOut from RELATION where _idPath in (" + remainingPathsIdsStr + ") and _idTypeOut in (select _id from X_TYPE_OUT where Code like 'GLR'))",
                null)
        database.delete("GALLERY_ITEM", "_idGallery not in (select _id from GALLERY)", null)
        // Gallery item language rows use the type GLR_ITM and are checked against GALLERY_ITEM,
        // not GALLERY.
        database.delete("TO_LANGUAGE", "TypeRemote = ? and _idRemote not in (select _id from GALLERY_ITEM)", arrayOf("GLR_ITM"))

        database.delete("SHEET", "_id not in (select _idOut from RELATION where _idPath in (" + remainingPathsIdsStr + ") and _idTypeOut in (select _id from X_TYPE_OUT where Code like 'SHT'))", null)
        database.delete("SHEET_ITEM", "_idSheet not in (select _id from SHEET)", null)
        // Sheet language rows are checked against SHEET itself, while SHEET_ITEM rows follow their
        // sheet.
        database.delete("TO_LANGUAGE", "TypeRemote = ? and _idRemote not in (select _id from SHEET)", arrayOf("SHT"))

        database.delete("VR", "_id not in (select _idOut from RELATION where _idPath in (" + remainingPathsIdsStr + ") and _idTypeOut in (select _id from X_TYPE_OUT where Code like 'VR'))", null)
        database.delete("TO_LANGUAGE", "TypeRemote = ? and _idRemote not in (select _id from VR)", arrayOf("VR"))

        // Unity scenes have no language rows to clear here.
        database.delete("UNITY_SCENE", "_id not in (select _idOut from RELATION where _idPath in (" + remainingPathsIdsStr + ") and _idTypeOut in (select _id from X_TYPE_OUT where Code like 'US_AC'))", null)

        // A POI stays while any remaining path still lists it.
        database.delete("POI", "_id not in (select _idPoi from POI_TO_ORDER where _idPath in (" + remainingPathsIdsStr + "))", null)
        database.delete("TO_LANGUAGE", "TypeRemote = ? and _idRemote not in (select _id from POI)", arrayOf("POI"))
        database.delete("POI_CATEGORY_POI", "_idPoi not in (select _id from POI)", null)
        database.delete("MAP_ITEM", "_idPoi not in (select _id from POI)", null)
        // Map items go with their POI and a map survives while any map item is left, so a map
        // disappears once all its POIs are gone.
        database.delete("MAP", "_id not in (select _idMap from MAP_ITEM)", null)
        database.delete("TO_LANGUAGE", "TypeRemote = ? and _idRemote not in (select _id from MAP)", arrayOf("MAP"))

        // Relations and POI orderings of removed paths are dropped after the sweeps above;
        // OUTPUT_TO_ORDER then loses rows whose relation is gone, so it must come after this line.
        database.delete("RELATION", "_idPath not in (" + remainingPathsIdsStr + ")", null)
        database.delete("OUTPUT_TO_ORDER", "_idRelation not in (select _id from RELATION)", null)
        database.delete("POI_TO_ORDER", "_idPath not in (" + remainingPathsIdsStr + ")", null)
        // Path categories go once no path links to them, which depends on the PATH_CATEGORY_PATH
        // sweep near the top; POI categories likewise depend on the POI_CATEGORY_POI sweep.
        database.delete("X_CATEGORY_PATH", "_id not in (select _idCategoryPath from PATH_CATEGORY_PATH)", null)
        database.delete("TO_LANGUAGE", "TypeRemote = ? and _idRemote not in (select _id from X_CATEGORY_PATH)", arrayOf("CATEGORY_PATH"))
        database.delete("X_CATEGORY_POI", "_id not in (select _idCategoryPoi from POI_CATEGORY_POI)", null)
        database.delete("TO_LANGUAGE", "TypeRemote = ? and _idRemote not in (select _id from X_CATEGORY_POI)", arrayOf("CATEGORY_POI"))
        // This runs last because each earlier TO_LANGUAGE delete can free media. A MEDIA row stays
        // while any language row uses it as media or as thumbnail, or a map item as its icon (the
        // NULL columns are left out, as NOT IN over a NULL is never true).
        database.delete("MEDIA", "UUID not in (select UuidMedia from TO_LANGUAGE where UuidMedia is not null) and UUID not in (select UuidMediaThumb from TO_LANGUAGE where UuidMediaThumb is not null) and UUID not in (select UuidMedia from MAP_ITEM where UuidMedia is not null)", null)
    }

    /**
     * Variant by UUID and language codes; does nothing when the UUID is unknown. After the delete,
     * relations that name this path as their output are retargeted if the path disappeared in
     * every language.
     */
    fun deletePathFromDB(uuidPath: String, lstLanguage: ArrayList<String>) {
        Log.i("UpdateHandler", "Delete Path " + uuidPath + "for languages: " + lstLanguage + "from DB")
        val path = Path.QueryManager.getPath(uuidPath)
        if (path != null) {
            val lstIdLanguage = ArrayList<Long>()
            for (languageCode in lstLanguage) {
                val language = Language.QueryManager.getLanguage(languageCode)
                // Language codes not found in the database are skipped without error.
                if (language != null) lstIdLanguage.add(language.id)
            }

            // path.id comes from the object loaded before the delete, so it is still usable after
            // the row is gone.
            deletePathFromDB(path.id, lstIdLanguage)
            val pathType = TypeOut.QueryManager.getType("PATH")

            // Fetched after the delete, so only relations that survived the sweep, those owned by
            // other paths, are returned.
            val relations = Relation.QueryManager.getRelationsFromOutput(pathType.id, path.id)

            val pathListStatus = PathListStatus.QueryManager.getPathListStatus(uuidPath)

            // Relations that pointed to the deleted path now point to its list status entry; a
            // path still stored in another language keeps them.
            if (pathListStatus != null && Path.QueryManager.getPath(uuidPath) == null) {
                val newType = TypeOut.QueryManager.getType("PATH_STATUS")
                for (relation in relations) {
                    relation.idTypeOut = newType.id
                    relation.idOut = pathListStatus.id
                    relation.update()
                }
            }
        }
    }

    /**
     * Because of the left join every PATH id is returned, whatever its language rows; distinct
     * folds the duplicates the join produces.
     */
    private val idPaths: ArrayList<Long>
        get() {
            val lstId = ArrayList<Long>()
            val database = VirtuallyYours.database

            val cursor = database.rawQuery("select distinct PATH._id from PATH left join TO_LANGUAGE on PATH._id = TO_LANGUAGE._idRemote and TO_LANGUAGE.TypeRemote = ?", arrayOf("PATH"))

            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                lstId.add(cursor.getLong(0))
                cursor.moveToNext()
            }
            cursor.close()
            return lstId
        }

    /**
     * Returns the UUID of every stored path not listed in the path list JSON. The left join does
     * not filter paths by language: a path with no matching language row still appears once, and
     * one with two matching rows appears twice.
     */
    private fun getPathsToDelete(pathListJson: PathListJson, lstLanguage: ArrayList<Long>): ArrayList<String> {
        val lstUuidPath = ArrayList<String>()

        val lstToSearch = pathListJson.getUUIDPathListJson()

        val delLangStr = TextUtils.join(",", lstLanguage)
        val database = VirtuallyYours.database

        // Each UUID is bound as a parameter after the type value, with surrounding single quotes
        // stripped; placeholders supplies one ? per UUID.
        val cursor = database.rawQuery("select UUID from PATH left join TO_LANGUAGE on PATH._id = TO_LANGUAGE._idRemote and TO_LANGUAGE.TypeRemote = ? and TO_LANGUAGE._idLanguage in (" + delLangStr + ") where UUID not in (" + placeholders(lstToSearch.size) + ")",
                arrayOf("PATH") + lstToSearch.map { it.toString().removeSurrounding("'") })

        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            lstUuidPath.add(cursor.getString(0))
            cursor.moveToNext()
        }
        cursor.close()
        return lstUuidPath
    }

    /**
     * Returns stored path UUIDs that also appear in the full path JSON, so normalizeDB removes
     * them before new copies are written. Example: DB {A,B} and full paths {B,C} give [B].
     */
    private fun getPathsToInsertAndUpdate(pathFulls: ArrayList<PathFull>, lstLanguage: ArrayList<Long>): ArrayList<String> {
        val lstUuidPath = ArrayList<String>()

        val lstToSearch = pathFulls.getUUIDPathFullJson()

        val delLangStr = TextUtils.join(",", lstLanguage)
        val database = VirtuallyYours.database

        val cursor = database.rawQuery("select UUID from PATH left join TO_LANGUAGE on PATH._id = TO_LANGUAGE._idRemote and TO_LANGUAGE.TypeRemote = ? and TO_LANGUAGE._idLanguage in (" + delLangStr + ") where UUID in (" + placeholders(lstToSearch.size) + ")",
                arrayOf("PATH") + lstToSearch.map { it.toString().removeSurrounding("'") })

        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            lstUuidPath.add(cursor.getString(0))
            cursor.moveToNext()
        }
        cursor.close()
        return lstUuidPath
    }

    /**
     * placeholders(3) gives "?,?,?"; placeholders(0) gives an empty string.
     */
    private fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

    /**
     * Combines both lists, so a path is deleted if it is stale or about to be replaced.
     */
    fun normalizeDB(pathListJson: PathListJson, pathFulls: ArrayList<PathFull>, lstLanguage: ArrayList<Long>): ArrayList<MediaFile> {
        val lstPathToDel = ArrayList<String>()
        lstPathToDel.addAll(getPathsToDelete(pathListJson, lstLanguage))
        lstPathToDel.addAll(getPathsToInsertAndUpdate(pathFulls, lstLanguage))

        // Computed from the MEDIA table before any path is removed, as every stored media whose
        // UUID is absent from all JSON media; the cascade below may already drop those rows, but
        // the returned list keeps the in-memory objects.
        val lstMediaToDelete = getAllMediaToDelete(MediaFile.QueryManager.getAllMedia(), getAllMediaFromJson(pathListJson, pathFulls))

        // The queries give a path once per language row, so each path is deleted once.
        for (pathUuid in lstPathToDel.distinct()) {
            val path = Path.QueryManager.getPath(pathUuid)
            // `!!` throws if a UUID never resolves.
            deletePathFromDB(path!!.id, lstLanguage)
        }
        return ArrayList(lstMediaToDelete)
    }

    /**
     * Candidates come from getMediaToDownload and are then filtered against the MEDIA table.
     */
    fun getMediaFileToDownload(pathListJson: PathListJson, pathFulls: List<PathFull>): ArrayList<MediaFileJson> {
        return getMediaFileToDownload(getMediaToDownload(pathListJson, pathFulls))
    }

    /**
     * Keeps the first entry of each UUID that the MEDIA table lacks; a null UUID throws at the !!
     * check.
     */
    fun getMediaFileToDownload(mediaFileJsons: ArrayList<MediaFileJson>): ArrayList<MediaFileJson> {
        val lstDownload = ArrayList<MediaFileJson>()
        val allMediaInDb = MediaFile.QueryManager.getAllMedia()
        for (mediaFileJson in mediaFileJsons) {
            if (!allMediaInDb.containsMediaFile(mediaFileJson.uuid!!) && !lstDownload.containsMediaFileJson(mediaFileJson.uuid!!)) {
                lstDownload.add(mediaFileJson)
            }
        }

        return lstDownload
    }

    /**
     * Gathers media referenced by new paths or new categories from the list JSON, plus all media
     * of every full path. The same file can be added several times, and getMediaFileToDownload
     * drops the repeats. Throws if the list JSON has no mediaFiles.
     */
    private fun getMediaToDownload(pathListJson: PathListJson, pathFulls: List<PathFull>): ArrayList<MediaFileJson> {
        val lstMedia = ArrayList<MediaFileJson>()

        val lstPaths = getPathsToInsertOrUpdate(pathListJson.paths)
        val lstCategoryPath = getCategoryPathToInsertOrUpdate(pathListJson.pathCategories)
        val allMediaInJson = pathListJson.mediaFiles

        for (mediaInJson in allMediaInJson!!) {
            for (path in lstPaths) {
                if (path.mediaUuid != null && path.mediaUuid == mediaInJson.uuid) {
                    lstMedia.add(mediaInJson)
                }
            }
            for (categoryPath in lstCategoryPath) {
                if (categoryPath.mediaUuid != null && categoryPath.mediaUuid == mediaInJson.uuid) {
                    lstMedia.add(mediaInJson)
                }
            }
        }

        for (pathFull in pathFulls) {
            if (pathFull.mediaFiles != null) {
                lstMedia.addAll(pathFull.mediaFiles!!)
            }
        }

        return lstMedia
    }

    /**
     * Keeps JSON paths whose UUID is not stored yet, first occurrence only; a null list throws.
     */
    private fun getPathsToInsertOrUpdate(pathsJsons: List<PathJson>?): ArrayList<PathJson> {
        val lstPathJson = ArrayList<PathJson>()
        val allPathsInDb = Path.QueryManager.getPaths()

        for (pathJson in pathsJsons!!) {
            if (!allPathsInDb.containsPath(pathJson.uuid) && !lstPathJson.containsPathJson(pathJson.uuid)) {
                lstPathJson.add(pathJson)
            }
        }

        return lstPathJson
    }

    /**
     * Same filter for path categories; a null list or null UUID throws.
     */
    private fun getCategoryPathToInsertOrUpdate(categoryPathJsons: List<CategoryPathJson>?): ArrayList<CategoryPathJson> {
        val lstCategoryPathJson = ArrayList<CategoryPathJson>()
        val allCategoryPathInDb = CategoryPath.QueryManager.categoryPathList

        for (categoryPathJson in categoryPathJsons!!) {
            if (!allCategoryPathInDb.containsCategoryPath(categoryPathJson.uuid!!) && !lstCategoryPathJson.containsCategoryPathJson(categoryPathJson.uuid!!)) {
                lstCategoryPathJson.add(categoryPathJson)
            }
        }

        return lstCategoryPathJson
    }

    /**
     * Union of the list media and every full path's media, passed through distinctMediaFile.
     * Unlike the full paths, a null mediaFiles on the list JSON throws.
     */
    fun getAllMediaFromJson(pathListJson: PathListJson, pathFulls: List<PathFull>): ArrayList<MediaFileJson> {
        val allMedia = ArrayList<MediaFileJson>()

        allMedia.addAll(pathListJson.mediaFiles!!)
        for (pathFull in pathFulls) {
            if (pathFull.mediaFiles != null) {
                allMedia.addAll(pathFull.mediaFiles!!)
            }
        }

        return allMedia.distinctMediaFile()
    }

    /**
     * Map variant: keys are ignored and null media lists are skipped on both sides.
     */
    fun getAllMediaFromJson(pathListJson: Map<String, PathListJson>, pathFulls: Map<String, List<PathFull>>): ArrayList<MediaFileJson> {
        val allMedia = ArrayList<MediaFileJson>()

        for ((_, value) in pathListJson) {
            if (value.mediaFiles != null) {
                allMedia.addAll(value.mediaFiles!!)
            }
        }

        for ((_, value) in pathFulls) {
            for (pathFull in value) {
                if (pathFull.mediaFiles != null) {
                    allMedia.addAll(pathFull.mediaFiles!!)
                }
            }
        }

        return allMedia.distinctMediaFile()
    }

    /**
     * Returns JSON media whose UUID matches no stored media, keeping repeats in the JSON. Example:
     * DB {a} and JSON {a,b,b} give [b,b]. Cost grows with the product of both sizes.
     */
    fun getAllMediaToDownload(mediaFiles: List<MediaFile>, mediaFileJsons: List<MediaFileJson>): ArrayList<MediaFileJson> {
        val lstMediaToDownload = ArrayList<MediaFileJson>()
        for (mediaFileJson in mediaFileJsons) {
            var found = false
            for (mediaFile in mediaFiles) {
                if (mediaFileJson.uuid == mediaFile.uuid) {
                    found = true
                    break
                }
            }
            if (!found) {
                lstMediaToDownload.add(mediaFileJson)
            }
        }
        return lstMediaToDownload
    }

    /**
     * Inverse of getAllMediaToDownload: stored media whose UUID matches no JSON entry.
     */
    fun getAllMediaToDelete(mediaFiles: List<MediaFile>, mediaFileJsons: List<MediaFileJson>): ArrayList<MediaFile> {
        val lstMediaToDelete = ArrayList<MediaFile>()
        for (mediaFile in mediaFiles) {
            // For DB {a,b,c} and JSON {b}, the result is [a,c].
            var missingFromJson = true
            for (mediaFileJson in mediaFileJsons) {
                if (mediaFile.uuid == mediaFileJson.uuid) {
                    missingFromJson = false
                    break
                }
            }
            if (missingFromJson) {
                lstMediaToDelete.add(mediaFile)
            }
        }
        return lstMediaToDelete
    }

    /**
     * Empties every content table without conditions, including the AR tables that the per-path
     * delete never touches. No statement reads another table, so the order does not matter.
     * X_TYPE_IN and X_TYPE_OUT, which the per-path sweeps read, are not cleared.
     */
    fun deleteAll() {
        val database = VirtuallyYours.database

        database.delete("PATH", null, null)
        database.delete("PATH_CATEGORY_PATH", null, null)
        database.delete("BEACON", null, null)
        database.delete("GPS", null, null)
        database.delete("PINCODE", null, null)
        database.delete("QRCODE", null, null)
        database.delete("GALLERY", null, null)
        database.delete("GALLERY_ITEM", null, null)
        database.delete("SHEET", null, null)
        database.delete("SHEET_ITEM", null, null)
        database.delete("VR", null, null)
        database.delete("UNITY_SCENE", null, null)
        database.delete("AR", null, null)
        database.delete("AR_HOTSPOT", null, null)
        database.delete("AR_HOTSPOT_ITEM", null, null)
        database.delete("POI", null, null)
        database.delete("POI_CATEGORY_POI", null, null)
        database.delete("MAP_ITEM", null, null)
        database.delete("MAP", null, null)
        database.delete("RELATION", null, null)
        database.delete("OUTPUT_TO_ORDER", null, null)
        database.delete("POI_TO_ORDER", null, null)
        database.delete("X_CATEGORY_PATH", null, null)
        database.delete("X_CATEGORY_POI", null, null)
        database.delete("MEDIA", null, null)
        database.delete("TO_LANGUAGE", null, null)
    }
}
