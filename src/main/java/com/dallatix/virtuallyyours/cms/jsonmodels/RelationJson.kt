/*
 * Builds one Relation row of a path from uuids and type codes, translating each through UuidMapper
 * tables filled by earlier imports. The input type code selects which mapper resolves inUuid, and
 * the output type code selects the mapper for outUuid. Unlisted codes leave that id unset. Unless
 * the input type is EPT, an OutputToOrder row records the relation's position and its visited and
 * hidden flags.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.OutputToOrder
import com.dallatix.virtuallyyours.core.models.Relation

class RelationJson {
    var isHidden : Boolean = false
    var isVisited : Boolean = false
    var poiUuid : String = ""
    var inType : String = ""
    var inUuid : String = ""
    var outType : String = ""
    var order : Int = -1
    var outUuid : String = ""
    fun toVirtually(idPath: Long, indexOrder: Int) : Long {
        val relation = Relation()
        relation.idPoi = UuidMapper.poiMapper.getValue(this.poiUuid)
        relation.idPath = idPath
        // idTypeIn is resolved from the same code that picks the mapper for idIn below, which
        // keeps the type and the id paired.
        relation.idTypeIn = UuidMapper.typeInMapper.getValue(this.inType)
        when (this.inType) {
            "SHT_ITM" -> relation.idIn = UuidMapper.sheetItemMapper.getValue(this.inUuid)
            "BCN" -> relation.idIn = UuidMapper.beaconMapper.getValue(this.inUuid)
            "GPS" -> relation.idIn = UuidMapper.gpsMapper.getValue(this.inUuid)
            "PIN" -> relation.idIn = UuidMapper.pinCodeMapper.getValue(this.inUuid)
            "QRC" -> relation.idIn = UuidMapper.qrCodeMapper.getValue(this.inUuid)
            "MAP_ITM" -> relation.idIn = UuidMapper.mapItemMapper.getValue(this.inUuid)
            else -> {}
        }
        relation.idTypeOut = UuidMapper.typeOutMapper.getValue(this.outType)
        when (this.outType) {
            "MAP" -> relation.idOut = UuidMapper.mapMapper.getValue(this.outUuid)
            "GLR" -> relation.idOut = UuidMapper.galleryMapper.getValue(this.outUuid)
            "SHT" -> relation.idOut = UuidMapper.sheetMapper.getValue(this.outUuid)
            "POI" -> relation.idOut = UuidMapper.poiMapper.getValue(this.outUuid)
            "VR" -> relation.idOut = UuidMapper.vrMapper.getValue(this.outUuid)
            "PATH" -> {
                // A result of -1 marks a path uuid that pathMapper does not hold. Only in that
                // case does the relation switch to a path status target.
                val idPathFrom = UuidMapper.pathMapper.getValue(this.outUuid)
                if (idPathFrom != -1L) {
                    relation.idOut = idPathFrom
                } else {
                    // Unknown path: point the relation at the path status instead
                    relation.idTypeOut = UuidMapper.typeOutMapper.getValue("PATH_STATUS")
                    relation.idOut = UuidMapper.pathStatusMapper.getValue(this.outUuid)
                    // Runs only after both the type and the id have been replaced with the path
                    // status pair.
                    relation.checkForPlaceholderRelation()
                }
            }
            "US_AC" -> relation.idOut = UuidMapper.unitySceneMapper.getValue(this.outUuid)
            else -> {}
        }
        // The insert must come first because OutputToOrder needs the new relation id.
        val idRelation = relation.insert()

        // Relations with input type EPT get no ordering row. Every other relation is positioned by
        // the caller-supplied indexOrder, so index 2 stores order 2.
        if (this.inType != "EPT") {
            val outputToOrder = OutputToOrder()
            outputToOrder.idRelation = idRelation
            outputToOrder.order = indexOrder.toLong()
            outputToOrder.isVisited = isVisited
            outputToOrder.isHidden = isHidden
            outputToOrder.insert()
        }
        // The relation id is returned whether or not an OutputToOrder row was written.
        return idRelation
    }
}
