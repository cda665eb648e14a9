/*
 * Answers POI requests with JSON strings. getListPoi decodes a PoiListQuery with Gson and has
 * makeQueryPoiFromPayload build the SQL, binding only the path id. It then writes each POI's id
 * and texts under "pois". getIdPoiFromCategoryPoi turns category ids and tags into POI ids for
 * both the include and the exclude list. getPoiDetails wraps a single POI under "poiJson".
 */
package com.dallatix.virtuallyyours.unity.querymodule.querymanager

import com.dallatix.virtuallyyours.core.models.CategoryPoi
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.unity.querymodule.converter.sqlInCondition
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.PoiListQuery
import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun getIdPoiFromCategoryPoi(lstId:ArrayList<Long>,lstTag:ArrayList<String>):ArrayList<Long>{
    // aggiungo i category per tag
    if(lstTag.size>0){
        // Tags are bound as ? parameters, and the category ids they match are appended to lstId
        // itself, so the list passed in, the payload's, grows.
        val lstCategoryPoiFromTag = CategoryPoi.QueryManager.exeQuery("select * from X_CATEGORY_POI where Tag in ("+ lstTag.joinToString(",") { "?" } +")", lstTag.toTypedArray())
        lstId.addAll(lstCategoryPoiFromTag.map { it.id })
    }
    // With no category ids the POI table is not queried and an empty list is returned, so the
    // caller adds no condition for it.
    if(lstId.size>0){
        // [id]
        val lstPoi = Poi.QueryManager.exeQuery("select * from POI where _id in (select _idPoi from POI_CATEGORY_POI where _idCategoryPoi in ("+ sqlInCondition(lstId) +"))", arrayOf())
        return ArrayList(lstPoi.map { it.id })
    }else{
        return arrayListOf()
    }
}

fun makeQueryPoiFromPayload(payload:PoiListQuery):String{
    val lstIdPoiInCategory = arrayListOf<Long>()
    val lstIdPoiNotInCategory = arrayListOf<Long>()
    // In Condition
    lstIdPoiInCategory.addAll(getIdPoiFromCategoryPoi(payload.categoriesId,payload.categoriesTag))
    // not In Condition
    lstIdPoiNotInCategory.addAll(getIdPoiFromCategoryPoi(payload.excludeCategoriesId,payload.excludeCategoriesTag))
    // Explicit ids join the category matches in one list, so either way of naming a POI includes
    // it: categories giving 3 and 4 plus Ids 7 allow 3, 4 and 7.
    if(payload.Ids!=null){
        lstIdPoiInCategory.addAll(payload.Ids)
    }

    // CREO LA STRINGA
    var strToQuery = "select * from POI "
    // Every query is limited to POIs listed in POI_TO_ORDER for one path; getListPoi fills the ?
    // with pathId as a string.
    strToQuery += "where _id in (select _idPoi from POI_TO_ORDER where _idPath = ?)"
    if(lstIdPoiInCategory.size>0){
        strToQuery += " and _id in ("+ sqlInCondition(lstIdPoiInCategory) +") "
    }
    if(lstIdPoiNotInCategory.size>0){
        // The exclusion is ANDed with the inclusion, so a POI in both lists is left out.
        strToQuery += " and _id not in ("+ sqlInCondition(lstIdPoiNotInCategory) +") "
    }
    // LIMIT and OFFSET are appended only when positive, so zero means unbounded or no offset. An
    // offset alone comes with LIMIT -1, as SQLite takes OFFSET only after a LIMIT.
    if(payload.limit >0){
        strToQuery += "LIMIT ${payload.limit} "
    }
    if(payload.offset >0){
        strToQuery += (if (payload.limit > 0) "" else "LIMIT -1 ") + "OFFSET ${payload.offset}"
    }
    return strToQuery
}

fun getListPoi(payload:String):String{
    val payloadDeserialized = Gson().fromJson(payload, PoiListQuery::class.java)
    val query = makeQueryPoiFromPayload(payloadDeserialized)
    // The only bound argument is the path id, matching the single ? in the built query.
    val listPoi = Poi.QueryManager.exeQuery(query, arrayOf(payloadDeserialized.pathId.toString()))
    // SEND TO UNITY
    val lstPoiToSend = JSONArray()
    val mainObject = JSONObject()

    try
    {
        listPoi.forEach { poi ->
            val poiToSend = JSONObject()
            poiToSend.put("id",poi.id)
            poiToSend.put("title",poi.title)
            poiToSend.put("subtitle",poi.subtitle)
            poiToSend.put("description",poi.description)
            lstPoiToSend.put(poiToSend)
        }
        mainObject.put("pois", lstPoiToSend)
    }

    catch (e:JSONException)
    {
        // On a JSONException the stack trace is printed and the object built so far is returned,
        // which may lack the "pois" key.
        e.printStackTrace()
    }


    return mainObject.toString()
}

/**
 * Returns one POI's id, title, subtitle and description under "poiJson", in the same field form as
 * the list.
 */
fun getPoiDetails(poi:Poi,path:Path):String{
    val mainObject = JSONObject()
    val poiToSend = JSONObject()

    try
    {
        poiToSend.put("id",poi.id)
        poiToSend.put("title",poi.title)
        poiToSend.put("subtitle",poi.subtitle)
        poiToSend.put("description",poi.description)
        mainObject.put("poiJson", poiToSend)
    }

    catch (e:JSONException)
    {
        e.printStackTrace()
    }

    return mainObject.toString()
}
