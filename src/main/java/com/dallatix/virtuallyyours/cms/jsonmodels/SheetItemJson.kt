/*
 * Stores one CMS sheet item under its sheet. A missing uuid becomes an empty string and a missing
 * order becomes 0.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.SheetItem

class SheetItemJson {
    var uuid: String? = null
    var order: Long? = null

    fun toVirtually(sheetId: Long): Long {
        val sheetItem = SheetItem()
        sheetItem.idSheet = sheetId
        sheetItem.uuid = this.uuid ?: ""
        sheetItem.order = this.order ?: 0
        // The id that insert returns is used both as the map's value and as the result.
        val id = sheetItem.insert()
        // Relations with inType SHT_ITM resolve the item through this map.
        UuidMapper.sheetItemMapper[sheetItem.uuid] = id
        return id
    }
}
