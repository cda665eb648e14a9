/*
 * Builds JSON strings that describe maps and their items on a path, using relations stored in the
 * database. getListMap picks relations triggered by a given activation object, or else the path's
 * entry point, and turns each activated map into an object through fillMap. getMapFromPoiPath
 * instead finds, with one SQL query, the entry-point map of a path that contains a given poi. Both
 * serialize items through getMapItems, which looks up what each item activates on the same path. A
 * media file name becomes a File under the configured app contents directory, or an empty string
 * when there is none.
 */
package com.dallatix.virtuallyyours.unity.querymodule.querymanager

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.TypeOut
import com.dallatix.virtuallyyours.core.models.Vr
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

import java.io.File

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * It returns made specific maps object as Json.
 *
 * @param idPath            Id of current path.
 * @param typeIn             Activation type code.
 * @param idIn               Id of activation object.
 * @return                    It returns created maps as json string.
 */
fun getListMap(idPath: Long, typeIn: String, idIn: Long): String {

    var mapMainObject = JSONObject()

    val lstMapJson = JSONArray()

    try {
        // An idIn of zero or less means no activation object, so the maps come from the path's
        // entry point instead of from relations fed by idIn.
        if (idIn > 0) {
            Relation.inputFound(idIn, typeIn, idPath, object : RelationListener(true) {
                override fun activateMap(map: Map, relation: Relation) {
                    // Each map the relation lookup activates is appended in callback order; other
                    // activation kinds are ignored because only activateMap is overridden.
                    lstMapJson.put(fillMap(relation))
                }
            })
        } else {
            Relation.getEntryPoint(idPath, object : RelationListener(true) {
                override fun activateMap(map: Map, relation: Relation) {
                    lstMapJson.put(fillMap(relation))
                }
            })
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    // The "maps" key is always written, so a path with no activated maps yields {"maps":[]}.
    mapMainObject.put("maps", lstMapJson)
    return mapMainObject.toString()
}

/**
 * It makes the json object of the map which is the output of given relation.
 */
fun fillMap(relation: Relation): JSONObject {
    val mapJson = JSONObject()
    // The map is the relation's output object, and the code requires it to exist: map!! below
    // throws if getMap returns null.
    val map = Map.QueryManager.getMap(relation.idOut)

    mapJson.put("id", map!!.id)
    // A null media file and a null or empty file name both give "mediaPath": "".
    if (map.mediaFile?.fileName.isNullOrEmpty()) {
        mapJson.put("mediaPath", "")
    } else {
        mapJson.put(
            "mediaPath",
            File(VirtuallyYours.getInstance().configuration.appContentsPath.path, map.mediaFile!!.fileName)
        )
    }

    mapJson.put("title", map.title)
    mapJson.put("subtitle", map.subtitle)
    mapJson.put("description", map.description)
    // Items are resolved against the relation's own path, so their activations are looked up on
    // the same path as the map.
    mapJson.put("mapItems", getMapItems(map, relation.idPath))

    return mapJson
}

/**
 * Not implemented
 */
fun getIdMapFromCategoryPath(lstId: ArrayList<Long>,lstTag:ArrayList<String>): ArrayList<Long> {
   return ArrayList<Long>()
}

/**
 * Not implemented
 */
fun getIdMapFromPath(lstId: ArrayList<Long>): ArrayList<Long> {
    return ArrayList<Long>()
}

/**
 * Not implemented
 */
fun getIdMapFromMapTag(lstTag:ArrayList<String>):ArrayList<Long>{
    return ArrayList<Long>()
}

/**
 * It returns the entry point map of the path which contains given poi as json string.
 */
@Throws(JSONException::class)
fun getMapFromPoiPath(idPoi: Long, idPath: Long): String {
    var mapJson = JSONObject()

    // Keeps only maps that are the MAP output of an entry-point (EPT) relation on the path and
    // that own a MAP_ITEM pointing at the poi. The bind values go in placeholder order: idPoi
    // fills the subquery, idPath fills the where clause.
    var map = Map.QueryManager.exeQuery("select MAP.* from " +
        "RELATION " +
            "join X_TYPE_IN on _idTypeIn = X_TYPE_IN._id and X_TYPE_IN.code like 'EPT' " +
            "join X_TYPE_OUT on _idTypeOut = X_TYPE_OUT._id and X_TYPE_OUT.code like 'MAP' " +
            "join MAP on _idOut = MAP._id and MAP._id in (select _idMap from MAP_ITEM where _idPoi = ?) " +
            "where _idPath = ?", arrayOf(idPoi.toString(),idPath.toString()))

    // When several maps match, only the first row is used; with no match the result is the empty
    // object "{}".
    if (map.size > 0) {
        mapJson.put("id", map[0].id)
        if (map[0].mediaFile != null) {
            if (map[0].mediaFile!!.fileName != "") {
                mapJson.put("mediaPath", File(VirtuallyYours.getInstance().configuration.appContentsPath.path, map[0].mediaFile!!.fileName))
            } else {
                mapJson.put("mediaPath", "")
            }
        } else {
            mapJson.put("mediaPath", "")
        }
        mapJson.put("title", map[0].title)
        mapJson.put("subtitle", map[0].subtitle)
        mapJson.put("description", map[0].description)
        mapJson.put("mapItems", getMapItems(map[0], idPath))

    }
    return mapJson.toString()
}

@Throws(JSONException::class)
fun getMapItems(map: Map, idPath: Long): JSONArray {
    val mapItemArrayJson = JSONArray()
    for (mapItem in map.mapItemList) {

        val mapItemJson = JSONObject()

        // Looks up relations fed by this map item (type code MAP_ITM) on the path. Each activation
        // kind writes the same two keys, so if more than one fires, the last one wins because put
        // replaces a key; if none fires, the item has no activationId or activationType.
        Relation.inputFound(mapItem.id, "MAP_ITM", idPath, object : RelationListener(true) {

            override fun activateMap(map: Map, relation: Relation) {
                // The target id is written as a string, while "id" and "poiId" stay numeric.
                mapItemJson.put("activationId", relation.idOut.toString())
                mapItemJson.put(
                    "activationType",
                    TypeOut.QueryManager.getType(relation.idTypeOut).code
                )
            }

            override fun activateGallery(gallery: Gallery, relation: Relation) {
                mapItemJson.put("activationId", relation.idOut.toString())
                mapItemJson.put(
                    "activationType",
                    TypeOut.QueryManager.getType(relation.idTypeOut).code
                )
            }

            override fun activatePoi(poi: Poi, relation: Relation) {
                mapItemJson.put("activationId", relation.idOut.toString())
                mapItemJson.put(
                    "activationType",
                    TypeOut.QueryManager.getType(relation.idTypeOut).code
                )
            }

            override fun activateVr(vr: Vr, relation: Relation) {
                mapItemJson.put("activationId", relation.idOut.toString())
                mapItemJson.put(
                    "activationType",
                    TypeOut.QueryManager.getType(relation.idTypeOut).code
                )
            }

            override fun activateSheet(sheet: Sheet, relation: Relation) {
                mapItemJson.put("activationId", relation.idOut.toString())
                mapItemJson.put(
                    "activationType",
                    TypeOut.QueryManager.getType(relation.idTypeOut).code
                )
            }
        })

        mapItemJson.put("id", mapItem.id)
        if (mapItem.mediaFile?.fileName.isNullOrEmpty()) {
            mapItemJson.put("mediaPath", "")
        } else {
            mapItemJson.put(
                "mediaPath",
                File(VirtuallyYours.getInstance().configuration.appContentsPath.path, mapItem.mediaFile!!.fileName)
            )
        }

        mapItemJson.put("latitude", mapItem.latitude)
        mapItemJson.put("longitude", mapItem.longitude)

        // Every map item must have a poi; a missing one throws here and aborts the whole array.
        val poi = mapItem.poi!!
        mapItemJson.put("poiId", poi.id)
        // Coordinates are converted with toInt(), which drops any fraction, so an xCoord of 12.7
        // is written as 12.
        mapItemJson.put("x", mapItem.xCoord.toInt())
        mapItemJson.put("y", mapItem.yCoord.toInt())
        mapItemArrayJson.put(mapItemJson)
    }
    return mapItemArrayJson
}
