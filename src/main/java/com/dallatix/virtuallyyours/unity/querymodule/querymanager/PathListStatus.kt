/*
 * Turns stored path list statuses into the JSON string handed out as the path list, either in full
 * or filtered by a PathListQuery. The filter reloads every PathListStatus and reads, for each one,
 * its stored category JSON, its stored path JSON and its id. It includes or excludes the status by
 * tags, by path ids given directly or reached through categories, and by status ids. Path ids are
 * turned into uuids through Path.QueryManager, because the stored path JSON identifies its path by
 * uuid. makeJsonPathList then writes one object per status under a "paths" key.
 */
package com.dallatix.virtuallyyours.unity.querymodule.querymanager

import com.dallatix.virtuallyyours.cms.jsonmodels.CategoryPathJson
import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.unity.querymodule.converter.sqlInCondition
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.PathListQuery
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

fun getIdPathFromCategoryPath(lstId:ArrayList<Long>):ArrayList<Long>{
    // One statement does both steps: the inner select takes the path ids linked to the given
    // categories in PATH_CATEGORY_PATH, the outer one loads those PATH rows, and only their ids
    // are returned.
    val lstPath = Path.QueryManager.exeQuery("select * from PATH where _id in (select _idPath from PATH_CATEGORY_PATH where _idCategoryPath in ("+ sqlInCondition(lstId) +"))", null)
    return ArrayList(lstPath.map { it.id })
}

/**
 * Returns every status matched by at least one include rule, each added at most once, checked by
 * id. If no include rule matches anything, all statuses are taken instead, so an empty or
 * unmatched payload yields the full list. The statuses an exclusion rule matches are then left
 * out.
 */
fun makeQueryPathListFromPayload(payload:PathListQuery):ArrayList<PathListStatus>{
    val allPathsListStatus = PathListStatus.QueryManager.getAllPathsListStatus()
    val matchingPathsListStatus = ArrayList<PathListStatus>()
    // Statuses an exclusion rule matches; they are taken out of the result at the end.
    val excludedIds = HashSet<Long>()
    val lstIdPathCategory = arrayListOf<Long>()
    lstIdPathCategory.addAll(payload.ids)
    // Path ids given directly and those reached through categories are merged here and
    // deduplicated below before each is looked up for its uuid.
    lstIdPathCategory.addAll(getIdPathFromCategoryPath(payload.categoriesId))
    // [uuid]
    val lstUuidPathCategory = lstIdPathCategory.distinct().map { Path.QueryManager.getPath(it)?.uuid }

    val lstIdPathExcludeCategory = arrayListOf<Long>()
    lstIdPathExcludeCategory.addAll(getIdPathFromCategoryPath(payload.excludeCategoriesId))
    // [uuid]
    val lstUuidPathExcludeCategory = lstIdPathExcludeCategory.distinct().map { Path.QueryManager.getPath(it)?.uuid }

    // Each status is tested against every rule; inclusion and exclusion are collected separately,
    // so a status matched by both ends up excluded.
    allPathsListStatus.forEach { pathListStatus ->
        // qui controllo le categorie del path
        val lstCategoryPathFromPathListStatus:List<CategoryPathJson> = Gson().fromJson(pathListStatus.jsonCategory, object : TypeToken<List<CategoryPathJson?>?>() {}.type)
        // A status can carry several categories; any one of them with a listed tag is enough to
        // include or exclude the status.
        lstCategoryPathFromPathListStatus.forEach { categoryPathJson ->
            // [category]
            // filtro per i path che hanno questi tag
            if(payload.categoriesTag.contains(categoryPathJson.tag)){
                // The id check keeps each status once: if two categories both carry an included
                // tag, only the first adds the status.
                if(!matchingPathsListStatus.any { it.id == pathListStatus.id }){
                    matchingPathsListStatus.add(pathListStatus)
                }
            }
            // escludo i path che hanno questi tag
            if(payload.excludeCategoriesTag.contains(categoryPathJson.tag)){
                excludedIds.add(pathListStatus.id)
            }
        }
        // qui solo un Path
        val pathJson = PathJson.fromJson(pathListStatus.json)
        // When the path JSON does not parse, only the category tags and status ids can include or
        // exclude this status.
        if(pathJson!=null){
            // include
            if(payload.pathTag.contains(pathJson.tag)){
                if(!matchingPathsListStatus.any { it.id == pathListStatus.id }){
                    matchingPathsListStatus.add(pathListStatus)
                }
            }
            // exclude
            if(payload.excludePathTag.contains(pathJson.tag)){
                excludedIds.add(pathListStatus.id)
            }
            // include categoria
            if(lstUuidPathCategory.contains(pathJson.uuid)){
                // Uuids are compared because the payload names paths by row id, while the stored
                // path JSON holds the path's uuid.
                if(!matchingPathsListStatus.any { it.id == pathListStatus.id }){
                    matchingPathsListStatus.add(pathListStatus)
                }
            }
            // exclude categoria
            if(lstUuidPathExcludeCategory.contains(pathJson.uuid)){
                excludedIds.add(pathListStatus.id)
            }
        }

        // PathListStatus
        if(payload.statusIds.contains(pathListStatus.id)){
            // Status ids match the PathListStatus id itself, with no lookup.
            if(!matchingPathsListStatus.any { it.id == pathListStatus.id }){
                matchingPathsListStatus.add(pathListStatus)
            }
        }
    }
    // For example, with no include match and status 5 excluded, every status except 5 is returned.
    return ArrayList(if(matchingPathsListStatus.isEmpty()){
        allPathsListStatus
    }else{
        matchingPathsListStatus
    }.filter { it.id !in excludedIds })
}

fun getPathList(payload:PathListQuery):String{
    val matchingPathsListStatus = makeQueryPathListFromPayload(payload)
    return makeJsonPathList(matchingPathsListStatus)
}

/**
 * Same output shape as the filtered variant, built from every status.
 */
fun getPathList():String{
    val allPathsListStatus = PathListStatus.QueryManager.getAllPathsListStatus()
    return makeJsonPathList(allPathsListStatus)
}

fun makeJsonPathList(lstPath:List<PathListStatus>):String{
    val lstPathToSend = JSONArray()
    val mainObject = JSONObject()
    lstPath.forEach { pathListStatus ->
        val pathJsonToSend = JSONObject()
        // statusId is the PathListStatus id; the path's own row id goes under "id" further down.
        pathJsonToSend.put("statusId",pathListStatus.id)
        pathJsonToSend.put("status",pathListStatus.status)
        pathJsonToSend.put("langCode",pathListStatus.language)
        // Fill json
        pathJsonToSend.put("title","")
        pathJsonToSend.put("subtitle","")
        pathJsonToSend.put("description","")
        pathJsonToSend.put("tag","")
        pathJsonToSend.put("mediaPath","")
        pathJsonToSend.put("mediaUrl","")
        // prendo la traduzione del path
        val pathJson = PathJson.fromJson(pathListStatus.json)
        if(pathJson!=null){
            pathJsonToSend.put("title",pathJson.title)
            pathJsonToSend.put("subtitle",pathJson.subtitle ?: "")
            pathJsonToSend.put("description",pathJson.description ?: "")
            pathJsonToSend.put("tag",pathJson.tag)
            // MEDIA
            var mediaJson = MediaFileJson.fromJson(pathListStatus.jsonMedia).firstOrNull { it.uuid == pathJson.mediaUuid }
            // The media is the jsonMedia entry whose uuid equals the path's mediaUuid; mediaUrl
            // comes from that entry, while mediaPath is set only if a MediaFile row exists for it
            // and has a file name, joined under appContentsPath.
            if(mediaJson!=null) {
                pathJsonToSend.put("mediaUrl",mediaJson.url)
                val media = MediaFile.QueryManager.getMedia(mediaJson.uuid ?: "")
                if(media != null){
                    val fileName = media.fileName
                    if(fileName != null){
                        pathJsonToSend.put("mediaPath", File(VirtuallyYours.getInstance().configuration.appContentsPath,fileName).path)
                    }
                }
            }
        }
        // change Uuid with Id
        val pathFromUuid = Path.QueryManager.getPath(pathListStatus.uuid)
        // "id" is the Path row id found by the status's uuid; with no matching Path the key is
        // left out, unlike the keys above.
        if(pathFromUuid!=null){
            pathJsonToSend.put("id",pathFromUuid.id)
        }

        // La aggiungo al JSONArray
        lstPathToSend.put(pathJsonToSend)
    }
    // Returned as one object with the array under "paths".
    mainObject.put("paths", lstPathToSend)
    return mainObject.toString()
}
