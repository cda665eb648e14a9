/*
 * Stores one CMS map item under its map, links it to its poi by the poi's uuid, and records its
 * own uuid against the new id. If poiUuid is unknown or missing, getValue throws
 * NoSuchElementException.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.MapItem

class MapItemJson {
    var uuid: String? = null
    var poiUuid: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var xCoord: Double? = null
    var yCoord: Double? = null
    var mediaUuid: String? = null

    fun toVirtually(mapId: Long): Long {
        val mapItem = MapItem()
        mapItem.idMap = mapId
        mapItem.uuid = this.uuid ?: ""
        // A missing coordinate becomes -1.0, and a missing uuid becomes an empty string.
        mapItem.latitude = this.latitude ?: -1.0
        mapItem.longitude = this.longitude ?: -1.0
        mapItem.xCoord = this.xCoord ?: -1.0
        mapItem.yCoord = this.yCoord ?: -1.0
        // The pois are imported before the maps, so the poi is already mapped.
        mapItem.idPoi = UuidMapper.poiMapper.getValue(this.poiUuid ?: "")
        mapItem.mediaUuid = this.mediaUuid ?: ""
        val id = mapItem.insert()
        // The map item's id is recorded under its uuid for later lookups.
        UuidMapper.mapItemMapper[mapItem.uuid] = id
        return id
    }
}
