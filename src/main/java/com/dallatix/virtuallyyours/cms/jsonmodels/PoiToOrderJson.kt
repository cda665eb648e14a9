/*
 * Stores one entry of a path's poi ordering as a PoiToOrder row under the given path id and
 * returns the inserted id.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.PoiToOrder
import com.dallatix.virtuallyyours.core.support.orFalse

class PoiToOrderJson {
    var index : Int? = null
    var isAccessibility : Boolean? = null
    var isEnabled : Boolean? = null
    var isHidden : Boolean? = null
    var isVisited : Boolean? = null
    var order : Int? = null
    var poiUuid : String? = null

    fun toVirtually(idPath: Long) : Long {
        val poiToOrder = PoiToOrder()
        poiToOrder.idPath = idPath
        // The poi is resolved through poiMapper, so the referenced PoiJson must be imported first.
        // A null poiUuid is looked up as the empty string.
        poiToOrder.idPoi = UuidMapper.poiMapper.getValue(poiUuid ?: "")
        poiToOrder.index = (index ?: 0).toLong()
        // Null flags become false and a null index becomes 0, while order is copied as is and may
        // stay null.
        poiToOrder.isAccessibility = (isAccessibility).orFalse()
        poiToOrder.isEnabled = (isEnabled).orFalse()
        poiToOrder.isVisited = (isVisited).orFalse()
        poiToOrder.order = order
        poiToOrder.isHidden = (isHidden).orFalse()
        return poiToOrder.insert()
    }
}
