/*
 * Converts one sheet parsed from JSON into a Sheet row plus a ToLanguage row with its texts for
 * the given language. The sheet id is registered in sheetMapper so that relations with output type
 * SHT can resolve it. It returns the new sheet id.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.ToLanguage

class SheetJson {
    var description : String?= null
    var items : List<String>? = null
    var lastUpdate : String? = null
    var mediaUuid : String?= null
    var subtitle : String? = null
    var tag : String? = null
    var title : String? = null
    var uuid : String? = null

    fun toVirtually(idLanguage: Long) : Long {
        val sheet = Sheet()
        sheet.uuid = uuid ?: ""
        sheet.tag = tag ?: ""
        val idSheet = sheet.insert()
        // A null uuid is stored and registered under the empty string, as in PoiJson.
        UuidMapper.sheetMapper[uuid ?: ""] = idSheet

        val language = ToLanguage()
        language.idLanguage = idLanguage
        // idRemote together with typeRemote Sheet.TYPE identifies the owning sheet, the same
        // pairing PoiJson uses with Poi.TYPE.
        language.idRemote = idSheet
        language.title = title ?: ""
        language.subtitle = subtitle ?: ""
        language.description = description ?: ""
        language.mediaUuid = mediaUuid
        language.lastUpdate = lastUpdate ?: ""
        language.typeRemote = Sheet.TYPE
        language.insert()

        return idSheet
    }
}
