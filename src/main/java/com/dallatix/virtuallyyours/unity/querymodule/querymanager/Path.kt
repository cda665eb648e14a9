package com.dallatix.virtuallyyours.unity.querymodule.querymanager

import com.dallatix.virtuallyyours.core.models.CategoryPath
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.unity.querymodule.converter.sqlInCondition
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.PathListQuery

import java.io.File

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * It makes path ids from list of category path ids and list of category path tags
 *
 * @param lstId      List of category path ids.
 * @param lstTag     List of category path tags.
 * @return        It returns list of path ids.
 */
fun getIdPathFromCategoryPath(lstId: ArrayList<Long>, lstTag: ArrayList<String>): ArrayList<Long> {
    if (lstTag.size > 0) {
        // Tag matches are appended to lstId itself, so the caller's list grows.
        lstId.addAll(CategoryPath.QueryManager.exeQuery("select * from X_CATEGORY_PATH where Tag in (" + sqlInCondition(lstTag) + ")", null).map { categoryPath ->
            return@map categoryPath.id
        })
    }
    // An empty id list returns an empty result rather than building an empty IN clause.
    if (lstId.size > 0){
        return ArrayList(Path.QueryManager.exeQuery(
            "select * from PATH where _id in (select _idPath from PATH_CATEGORY_PATH where _idCategoryPath in (" + sqlInCondition(lstId) + "))",
            null
        ).map { path ->
            return@map path.id
        })
    }
    return ArrayList()
}

/**
 * It makes json string of the given list of paths.
 *
 * @return It returns resultant paths as json string.
 */
fun makeJsonListPath(lstPath: ArrayList<Path>): String {


        val pathArray = JSONArray()

        val paths = JSONObject()
        try {

            for (path in lstPath) {
                val pathJson = JSONObject()
                pathJson.put("id", path.id)
                pathJson.put("title", path.title)
                pathJson.put("subtitle", path.subtitle)
                pathJson.put("description", path.description)
                if (path.mediaFile?.fileName.isNullOrEmpty()) {
                    pathJson.put("mediaPath", "")
                } else {
                    pathJson.put("mediaPath", File(VirtuallyYours.getInstance().configuration.appContentsPath.path, path.mediaFile!!.fileName))
                }
                pathJson.put("tag", path.tag)
                pathArray.put(pathJson)
            }

            paths.put("paths", pathArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


    return paths.toString()
}

fun makeQueryPathFromPayload(payload: PathListQuery):String{
    var query:String
    val lstId = arrayListOf<Long>()
    val excludeLstId = arrayListOf<Long>()
    // Both lists are built from category ids and tags the same way.
    lstId.addAll(getIdPathFromCategoryPath(payload.categoriesId, payload.categoriesTag))
    excludeLstId.addAll(getIdPathFromCategoryPath(payload.excludeCategoriesId, payload.excludeCategoriesTag))
    payload.ids?.let{
        lstId.addAll(it)
    }
    query = "select * from PATH "

    // With no include ids the query has no where clause, so every path not excluded is selected.
    // This includes categories that matched nothing.
    if (lstId.size > 0){
        query += "where _id in (" + sqlInCondition(lstId) + ") "
    }
    if (excludeLstId.size > 0){
        // The exclusion joins with "and" after an include clause, or opens the where clause
        // itself.
        if(lstId.size > 0){
            query += " and"
        } else {
            query += "where"
        }
        query += " _id not in (" + sqlInCondition(excludeLstId) + ") "
    }
    // Limit and offset are added only when positive; zero or less leaves them out. SQLite takes an
    // offset only after a limit, so an offset alone comes with LIMIT -1 (no limit).
    if (payload.limit > 0){
        query += "LIMIT "+payload.limit+" "
    }
    if (payload.offset > 0){
        query += (if (payload.limit > 0) "" else "LIMIT -1 ") + "OFFSET "+payload.offset
    }
    return query
}

fun getListPath(payload: PathListQuery): String {
    return makeJsonListPath(Path.QueryManager.exeQuery(makeQueryPathFromPayload(payload),null))
}

/**
 * It returns all paths as json string.
 *
 */
fun getListPath(): String {
    return makeJsonListPath(Path.QueryManager.exeQuery("select * from PATH",null))
}
