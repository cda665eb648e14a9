/*
 * Imports one full path download for one language into the local database inside a single
 * transaction. UuidMapper's type, media-type and path-status tables are refilled first. Then media
 * files, the path with its language text and category links, and each kind of child record are
 * stored in a fixed order. Container records pass their new ids to the items they list, and uuids
 * that earlier steps registered in UuidMapper are looked up by later ones.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathCategoryPath
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.ToLanguage
import com.dallatix.virtuallyyours.core.models.TypeIn
import com.dallatix.virtuallyyours.core.models.TypeMedia
import com.dallatix.virtuallyyours.core.models.TypeOut
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class PathFull {

    var uuid = ""

    var color: String? = null

    var tag: String? = null

    var title: String? = null

    var subtitle: String? = null

    var description: String? = null

    var mediaUuid: String? = null

    var lastUpdate: String? = null

    var categories: List<String>? = null

    var poiCategories: List<PoiCategoryJson>? = null

    var pois: List<PoiJson>? = null

    var sheets: List<SheetJson>? = null

    var sheetItems: List<SheetItemJson>? = null

    var mapItems: List<MapItemJson>? = null

    var galleries: List<GalleryJson>? = null

    var galleryItems: List<GalleryItemJson>? = null

    var vrs: List<VrJson>? = null

    var unityscenes: List<UnitySceneJson>? = null

    var beacons: List<BeaconJson>? = null

    var gps: List<GpsJson>? = null

    var qrCodes: List<QrCodeJson>? = null

    var pinCodes: List<PinCodeJson>? = null

    var mediaFiles: List<MediaFileJson>? = null

    var maps: List<MapJson>? = null

    var poiOrder: List<PoiToOrderJson>? = null

    var relations: List<RelationJson>? = null


    fun toVirtually(languageId: Long): Path {

        // Cleared before refilling so that types left from an earlier import do not carry over
        // into this one.
        UuidMapper.typeInMapper.clear()
        UuidMapper.typeOutMapper.clear()
        UuidMapper.typeMediaMapper.clear()
        UuidMapper.pathStatusMapper.clear()

        UuidMapper.typeInMapper.putAll(TypeIn.QueryManager.getTypes())
        UuidMapper.typeOutMapper.putAll(TypeOut.QueryManager.getTypes())
        UuidMapper.typeMediaMapper.putAll(TypeMedia.QueryManager.getTypes())
        // Path statuses are loaded for the requested language only.
        UuidMapper.pathStatusMapper.putAll(PathListStatus.QueryManager.getAllPathsListStatus(languageId))

        // All inserts below share one transaction, and nothing is marked successful unless the end
        // of the try block is reached.
        VirtuallyYours.database.beginTransaction()
        try {
            mediaFiles?.forEach { it.toVirtually() }


            val pathObj = Path()
            pathObj.uuid = this.uuid
            pathObj.color = this.color
            pathObj.tag = this.tag ?: ""
            val idPath = pathObj.insert()
            // Registers the new row id under the path uuid so it can be looked up by uuid.
            UuidMapper.pathMapper.put(pathObj.uuid, idPath)


            val languageObj = ToLanguage()
            languageObj.idLanguage = languageId
            languageObj.idRemote = idPath
            languageObj.title = this.title ?: ""
            languageObj.subtitle = this.subtitle ?: ""
            languageObj.description = this.description ?: ""
            languageObj.mediaUuid = this.mediaUuid ?: ""
            languageObj.lastUpdate = this.lastUpdate ?: ""
            languageObj.typeRemote = Path.TYPE
            languageObj.insert()


            this.categories?.forEach {
                val cp = PathCategoryPath()
                cp.idPath = idPath
                // getValue throws if the category uuid is not already in pathCategoryMapper, which
                // this method does not fill, so an unknown category aborts the whole import.
                cp.idCategoryPath = UuidMapper.pathCategoryMapper.getValue(it)
                cp.insert()
            }

            this.poiCategories?.forEach { it.toVirtually(languageId) }

            this.pois?.forEach { it.toVirtually(languageId) }

            this.sheets?.forEach { sh ->
                val sheetId = sh.toVirtually(languageId)
                if (sh.items != null) {
                    // Each item uuid the sheet lists is matched against sheetItems. A uuid with no
                    // match adds nothing, and one that matches two entries is stored twice. A null
                    // sheetItems list throws here when the sheet lists at least one item.
                    for (itemId in sh.items!!) {
                        this.sheetItems!!
                            .filter { it.uuid == itemId }
                            .map { it.toVirtually(sheetId) }
                    }
                }
            }

            this.beacons?.forEach { it.toVirtually() }

            this.gps?.forEach { it.toVirtually() }

            this.pinCodes?.forEach { it.toVirtually() }

            this.qrCodes?.forEach { it.toVirtually() }

            this.maps?.forEach { m ->
                val mapId = m.toVirtually(languageId)
                if (m.items != null) {
                    for (itemId in m.items!!) {
                        // Map items are matched the same way as sheet items, with the stored map's
                        // id as their parent.
                        this.mapItems!!
                            .filter { it.uuid == itemId }
                            .map { it.toVirtually(mapId) }
                    }
                }

            }

            this.galleries?.forEach { gallery ->
                val galleryId = gallery.toVirtually()
                if (gallery.items != null) {
                    for (itemId in gallery.items!!) {
                        // Gallery items take the language id as well as the parent gallery id.
                        this.galleryItems!!
                            .filter { it.uuid == itemId }
                            .map { it.toVirtually(galleryId, languageId) }
                    }
                }
            }

            this.vrs?.forEach { it.toVirtually(languageId) }

            this.unityscenes?.forEach { it.toVirtually() }



            // Each ordering entry is tied to the new path id.
            this.poiOrder?.forEach { it.toVirtually(idPath) }

            //relations are processed sequentially to set their order in the relations table
            var order = 1
            // For example, three relations are stored with order 1, 2 and 3.
            this.relations?.forEach {
                it.toVirtually(idPath, order)
                order++
            }

            // This point is reached only if every step above returned normally.
            VirtuallyYours.database.setTransactionSuccessful()

            // Returns the Path object built here rather than its row id.
            return pathObj
        } finally {
            // Ended even when an insert or lookup throws, so the shared database is not left in
            // a transaction.
            VirtuallyYours.database.endTransaction()
        }
    }

}
