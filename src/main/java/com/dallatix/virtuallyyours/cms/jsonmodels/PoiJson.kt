/*
 * Converts one point of interest parsed from JSON into stored rows: a Poi record, a ToLanguage row
 * with its texts for the given language, and one PoiCategoryPoi link per category uuid. The new
 * poi id is registered in UuidMapper.poiMapper so that later imports can resolve references to it
 * by uuid.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.PoiCategoryPoi
import com.dallatix.virtuallyyours.core.models.ToLanguage

class PoiJson {
    var categories : ArrayList<String>?= null
    var description : String? = null
    var lastUpdate : String? = null
    var mediaUuid : String? = null
    var subtitle : String? = null
    var tag : String? = null
    var title : String? = null
    var uuid : String? = null

    fun toVirtually(idLanguage: Long) : Long {
        val poi = Poi()
        poi.uuid = uuid ?: ""
        poi.tag = tag ?: ""
        val idPoi = poi.insert()
        // Registered before the language and category rows are written. A null uuid is stored and
        // registered under the empty string.
        UuidMapper.poiMapper.put(poi.uuid, idPoi)

        val language = ToLanguage()
        language.idLanguage = idLanguage
        language.idRemote = idPoi
        language.title = title ?: ""
        language.subtitle = subtitle ?: ""
        language.description = description ?: ""
        language.mediaUuid = mediaUuid
        language.lastUpdate = lastUpdate ?: ""
        language.typeRemote = Poi.TYPE
        language.insert()
        categories?.forEach {
            val poiCategoryPoi = PoiCategoryPoi()
            poiCategoryPoi.idPoi = idPoi
            // The category uuid must already be in poiCategoryMapper, so its category has to be
            // imported before this call.
            poiCategoryPoi.idCategoryPoi = UuidMapper.poiCategoryMapper.getValue(it)
            poiCategoryPoi.insert()
        }
        return idPoi
    }
}
