/*
 * Builds the JSON payloads that describe which sheets a path's inputs activate, along with
 * everything those sheets link to. getListSheetFromInputs calls getListSheet once per activator.
 * getListSheet resolves the activator's relations and, through RelationListener callbacks, calls
 * fillSheet for each activated sheet. fillSheet looks up each sheet item's own relation, and
 * whichever activate callback fires embeds nested data as a string from fillSheet again,
 * getGallery, getUnityScene, getVirtualTour, getPath or getPathStatus. Listener callbacks write
 * into JSON objects that are read as soon as the triggering call returns, so only callbacks that
 * run before that return are included.
 */
package com.dallatix.virtuallyyours.unity.querymodule.querymanager

import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.GalleryItem
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.SheetItem
import com.dallatix.virtuallyyours.core.models.TypeIn
import com.dallatix.virtuallyyours.core.models.TypeMedia
import com.dallatix.virtuallyyours.core.models.TypeOut
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.models.Vr
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.ActivatorPayload
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.MultipleSheetListQuery

import java.io.File
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Produces {"activatedList":[{"activator":{"id","type"},"list":{"sheets":[...]}}, ...]}, with one
 * container per activator in array order. For example, two activators give two containers, each
 * queried separately.
 */
@Throws(JSONException::class)
fun getListSheetFromInputs(multipleSheetListQuery: MultipleSheetListQuery): JSONObject {
    val mainJson = JSONObject()
    val activatedList = JSONArray()
    val activatorPayloads: Array<ActivatorPayload> = multipleSheetListQuery.activators
    for (md in activatorPayloads) {
        val container = JSONObject()
        val activator = JSONObject()
        activator.put("id", md.id)
        activator.put("type", md.type)
        container.put("activator", activator)
        // Every activator is resolved against the query's single pathId; only the input type and
        // id change per entry.
        container.put("list",getListSheet(multipleSheetListQuery.pathId ,md.type, md.id))
        activatedList.put(container)
    }
    mainJson.put("activatedList", activatedList)
    return mainJson

}


/**
 * Converts the type code to its id and loads the relations of that input within idPath, then
 * returns {"sheets":[...]}.
 */
fun getListSheet(idPath: Long, typeIn: String, idIn: Long): JSONObject {
    val mainJson = JSONObject()
    val sheetsJson = JSONArray()
    val idTypeIn: Long = TypeIn.QueryManager.getType(typeIn).id
    val relations: ArrayList<Relation> =
        Relation.QueryManager.getRelations(idTypeIn, idIn, idPath)
    try {
        // The "EPT" type takes the path's entry point instead, so the relations loaded above go
        // unused in that branch.
        if (idTypeIn != TypeIn.QueryManager.getType("EPT").id) {
            // The relations of one input share it, and one inputFound fires all of its outputs.
            for (relation in relations.distinctBy { it.idIn to it.idPath }) {
                Relation.inputFound(
                    relation.idIn,
                    typeIn,
                    relation.idPath,
                    object : RelationListener(true) {
                        override fun activateSheet(sheet: Sheet, found: Relation) {
                            // Only sheet activations are collected here, appended in the order the
                            // callbacks arrive.
                            sheetsJson.put(fillSheet(found))
                        }
                    })
            }
        } else {
            Relation.getEntryPoint(idPath, object : RelationListener(true) {
                override fun activateSheet(sheet: Sheet, found: Relation) {
                    sheetsJson.put(fillSheet(found))
                }
            })
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    mainJson.put("sheets", sheetsJson)
    return mainJson
}

/**
 * Loads the sheet named by relation.idOut, and the !! throws NullPointerException if it is
 * missing. poiId comes from the relation, not the sheet, so one sheet can appear with different
 * poiId values.
 */
fun fillSheet(relation: Relation): JSONObject {
    val sheetJson = JSONObject()
    val sheetItemJsonList = JSONArray()
    val sheet: Sheet = Sheet.QueryManager.getSheet(relation.idOut)!!
    sheetJson.put("id", sheet.id)
    sheetJson.put("tag", sheet.tag)
    sheetJson.put("poiId", relation.idPoi)
    sheetJson.put("title", sheet.title)
    sheetJson.put("subtitle", sheet.subtitle)
    sheetJson.put("description", sheet.description)
    // A missing media file and an empty file name both give "". Otherwise a File object is stored,
    // whose string form is the contents path joined with the file name.
    if (sheet.mediaFile?.fileName.isNullOrEmpty()) {
        sheetJson.put("mediaPath", "")
    } else {
        val location: String = VirtuallyYours.getInstance().configuration.appContentsPath.path
        sheetJson.put("mediaPath", File(location, sheet.mediaFile!!.fileName))
    }
    val sheetItems: List<SheetItem> = sheet.sheetItemList
    // Each item always adds one object, even if no callback fires for it, and then it is
    // serialized as {}. If several callbacks fire, later puts overwrite the keys.
    for (item in sheetItems) {
        val sheetItemJson = JSONObject()
        // The sheet item's id is looked up as an "SHT_ITM" input in the same path as the parent
        // sheet's relation.
        Relation.inputFound(item.id, "SHT_ITM", relation.idPath, object : RelationListener() {
            override fun activateSheet(sheet: Sheet, found: Relation) {
                sheetItemJson.put("id", found.idIn)
                sheetItemJson.put("type", TypeOut.QueryManager.getType(found.idTypeOut).code)
                // extraData holds a JSON string, not an object, so clients must parse it again.
                // Sheets reached through items are expanded recursively, to the depth of that
                // chain.
                sheetItemJson.put("extraData", fillSheet(found).toString())
            }

            override fun activateGallery(gallery: Gallery, found: Relation) {
                sheetItemJson.put("id", found.idIn)
                sheetItemJson.put("type", TypeOut.QueryManager.getType(found.idTypeOut).code)
                sheetItemJson.put("extraData", getGallery(found.idOut).toString())
            }

            override fun activateUnityScene(unityScene: UnityScene, found: Relation) {
                sheetItemJson.put("id", found.idIn)
                sheetItemJson.put("type", TypeOut.QueryManager.getType(found.idTypeOut).code)
                sheetItemJson.put("extraData", getUnityScene(found.idOut).toString())
            }

            override fun activateVr(vr: Vr, found: Relation) {
                sheetItemJson.put("id", found.idIn)
                sheetItemJson.put("type", TypeOut.QueryManager.getType(found.idTypeOut).code)
                sheetItemJson.put("extraData", getVirtualTour(found.idOut).toString())
            }
            override fun activatePath(path: Path, found: Relation) {
                sheetItemJson.put("id",found.idIn)
                sheetItemJson.put("type", TypeOut.QueryManager.getType(found.idTypeOut).code)
                // Uses the id of the Path handed to the callback rather than found.idOut.
                sheetItemJson.put("extraData",getPath(path.id).toString())
            }
            override fun activatePathStatus(
                pathStatus: PathListStatus,
                found: Relation
            ) {

                sheetItemJson.put("id", found.idIn)
                // The type is the literal "PATH" instead of a TypeOut lookup, so clients see
                // status entries and plain paths under one type.
                sheetItemJson.put("type","PATH")
                // Re-reads the status by uuid rather than using the callback's object, and the !!
                // throws if no stored row matches.
                val pathStatusDb:PathListStatus = PathListStatus.QueryManager.getPathListStatus(pathStatus.uuid)!!
                sheetItemJson.put("extraData",getPathStatus(pathStatusDb ).toString())
            }
        })
        sheetItemJsonList.put(sheetItemJson)
    }
    sheetJson.put("sheetItems", sheetItemJsonList)
    return sheetJson
}

/**
 * Returns {"id","tag","galleryItems":[...]}, with item fields copied in list order. The !! throws
 * if the gallery id is unknown, and a JSONException yields a partly filled object.
 */
fun getGallery(idGallery: Long): JSONObject {
    val galleryJson = JSONObject()
    val galleryItemsJson = JSONArray()
    val gallery: Gallery = Gallery.QueryManager.getGallery(idGallery)!!
    try {
        galleryJson.put("id", gallery.id)
        galleryJson.put("tag", gallery.tag)
        val galleryItemsDb: List<GalleryItem> = gallery.galleryItemList
        for (item in galleryItemsDb) {
            val itemJson = JSONObject()
            itemJson.put("id", item.id)
            itemJson.put("title", item.title)
            itemJson.put("subtitle", item.subtitle)
            itemJson.put("description", item.description)
            if (item.mediaFile?.fileName.isNullOrEmpty()) {
                itemJson.put("mediaPath", "")
            } else {
                val location: String = VirtuallyYours.getInstance().configuration.appContentsPath.path
                itemJson.put("mediaPath", File(location, item.mediaFile!!.fileName))

            }
            // When an item has no media file, -1 is passed, and .code is read from whatever
            // getType returns for it.
            itemJson.put(
                "mediaType", TypeMedia.QueryManager.getType(
                    item.mediaFile?.idTypeMedia ?: -1
                ).code
            )
            galleryItemsJson.put(itemJson)
        }
        galleryJson.put("galleryItems", galleryItemsJson)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return galleryJson
}
/**
 * Uses the local Path row when there is one. Otherwise it falls back to the stored PathListStatus
 * snapshot found through the path's uuid. statusJson starts as a new PathListStatus, so "status"
 * and "statusId" carry its default values when neither source exists.
 */
@Throws(JSONException::class)
fun getPath(idPath: Long): JSONObject{
    val pathJson = JSONObject()
    var statusJson = PathListStatus()
    val pathDb: Path? = Path.QueryManager.getPath(idPath)
    if (pathDb != null) {
        // A Path that exists without a matching status row makes the !! throw.
        statusJson =  PathListStatus.QueryManager.getPathListStatus(pathDb.uuid)!!
        pathJson.put("id", pathDb.id)
        pathJson.put("tag", pathDb.tag)
        pathJson.put("title", pathDb.title)
        pathJson.put("subtitle", pathDb.subtitle)
        pathJson.put("description", pathDb.description)
        if (pathDb.mediaFile?.fileName.isNullOrEmpty()) {
            pathJson.put("mediaPath", "")
        } else {
            val location: String = VirtuallyYours.getInstance().configuration.appContentsPath.path
            pathJson.put("mediaPath", File(location, pathDb.mediaFile!!.fileName))
        }
        pathJson.put("mediaUrl", pathDb.mediaFile?.pathUrl ?: "")
    }else {
        // When no uuid is known for idPath, an empty string is passed to the status lookup.
        val pathStatus: PathListStatus? =
            PathListStatus.QueryManager.getPathListStatus(
                Path.QueryManager.getUuidByIdPath(
                    idPath
                ) ?: ""
            )
        if (pathStatus != null) {
            statusJson = pathStatus
            // The snapshot's JSON must parse, or the !! throws. This branch never sets "id", and
            // it sets "mediaPath" only when a local file is found.
            val path: PathJson = PathJson.fromJson(pathStatus.json)!!
            val pathMediaFiles: List<MediaFileJson> =
                MediaFileJson.fromJson(pathStatus.jsonMedia)
            pathJson.put("tag", path.tag)
            pathJson.put("title", path.title)
            pathJson.put("subtitle", path.subtitle)
            pathJson.put("description", path.description)

            var mediaFile: MediaFileJson?=null
            // Picks the first media entry whose uuid equals the path's mediaUuid. With no match,
            // neither mediaUrl nor mediaPath is set.
            for(mf in pathMediaFiles){
                if(mf.uuid==path.mediaUuid){
                    mediaFile = mf
                    break

                }
            }
            if (mediaFile != null) {
                pathJson.put("mediaUrl", mediaFile.url)

                val media: MediaFile? = MediaFile.QueryManager.getMedia(mediaFile.uuid ?: "")
                if(media!=null) {

                    if (media.fileName != null) {
                        val location = VirtuallyYours.getInstance().configuration.appContentsPath

                        // Unlike the local branch, this stores the path as a String.
                        pathJson.put(
                            "mediaPath",
                            File(location, media.fileName).path
                        )
                    }
                }

            }
        }
    }
    pathJson.put("status", statusJson.status)
    pathJson.put("statusId", statusJson.id)
    return pathJson
}
/**
 * Mirrors the fallback branch of getPath for a status already in hand. "mediaPath" defaults to "",
 * and "id" is added only when a local Path shares the snapshot's uuid.
 */
@Throws(JSONException::class)
fun getPathStatus(pathStatus:PathListStatus ): JSONObject{
    val pathJson = JSONObject()

    // The !! throws if the status JSON does not parse into a PathJson.
    val path: PathJson = PathJson.fromJson(pathStatus.json)!!
    val pathMediaFiles: List<MediaFileJson> =
        MediaFileJson.fromJson(pathStatus.jsonMedia)
    val relatedPath: Path? = Path.QueryManager.getPath(path.uuid)
    pathJson.put("tag", path.tag)
    pathJson.put("title", path.title)
    pathJson.put("subtitle", path.subtitle)
    pathJson.put("description", path.description)
    // This placeholder is overwritten below only when a matching media entry has a local file with
    // a name.
    pathJson.put("mediaPath", "")
    var mediaFile: MediaFileJson?=null
    for(mf in pathMediaFiles){
        if(mf.uuid==path.mediaUuid){
            mediaFile = mf
            break

        }
    }
    if (mediaFile != null) {
        pathJson.put("mediaUrl", mediaFile.url)

        val media: MediaFile? = MediaFile.QueryManager.getMedia(mediaFile.uuid ?: "")
        if(media!=null) {

            if (media.fileName != null) {
                val location =
                    File(VirtuallyYours.getInstance().configuration.appContentsPath, media.fileName)

                pathJson.put(
                    "mediaPath",
                    location.path
                )
            }
        }

    }


    pathJson.put("status", pathStatus.status)
    pathJson.put("statusId", pathStatus.id)
    // "id" is left out when no local Path matches, so clients must handle its absence.
    if(relatedPath!=null){
        pathJson.put("id", relatedPath.id)

    }
    return pathJson
}
/**
 * Returns {"code","name","extra"} for the scene. The !! throws on an unknown id, and JSONException
 * is printed and swallowed.
 */
fun getUnityScene(idUnityScene: Long): JSONObject {
    val extraDataJson = JSONObject()
    val unityScene: UnityScene = UnityScene.QueryManager.getUnityScene(idUnityScene)!!
    try {
        extraDataJson.put("code", unityScene.code)
        extraDataJson.put("name", unityScene.name)
        extraDataJson.put("extra", unityScene.extra)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return extraDataJson
}

/**
 * Copies the VR settings and resolves mediaPath the same way fillSheet does. The !! throws on an
 * unknown id.
 */
fun getVirtualTour(idVirtualTour: Long): JSONObject {
    val extraDataJson = JSONObject()
    val vr: Vr = Vr.QueryManager.getVr(idVirtualTour)!!
    try {
        extraDataJson.put("frameType", vr.frameType)
        extraDataJson.put("layout3d", vr.layout3d)
        extraDataJson.put("mappingLayout", vr.mappingLayout)
        // Unlike getGallery, this reads vr.idTypeMedia directly instead of the media file's type.
        extraDataJson.put("mediaType", TypeMedia.QueryManager.getType(vr.idTypeMedia).code)
        if (vr.mediaFile?.fileName.isNullOrEmpty()) {
            extraDataJson.put("mediaPath", "")
        } else {
            val location: String = VirtuallyYours.getInstance().configuration.appContentsPath.path
            extraDataJson.put("mediaPath", File(location, vr.mediaFile!!.fileName))
        }
        extraDataJson.put("mode", vr.mode)
        extraDataJson.put("rotation", vr.rotation)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return extraDataJson
}
