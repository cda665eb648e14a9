/*
 * Stores one CMS POI category in two rows: first the CategoryPoi row with its uuid, color and tag,
 * then a ToLanguage row with its texts for one language, linked by the new id. A missing text
 * becomes an empty string, while color and mediaUuid stay null when absent.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.CategoryPoi
import com.dallatix.virtuallyyours.core.models.ToLanguage

class PoiCategoryJson {
    var uuid: String? = null
    var color: String? = null
    var tag: String? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var mediaUuid: String? = null
    var lastUpdate: String? = null

    fun toVirtually(languageId: Long): Long {
        val categoryPoi = CategoryPoi()
        categoryPoi.uuid = this.uuid ?: ""
        categoryPoi.color = this.color
        categoryPoi.tag = this.tag ?: ""
        val id = categoryPoi.insert()

        val toLanguage = ToLanguage()
        toLanguage.idLanguage = languageId
        toLanguage.idRemote = id
        toLanguage.title = this.title ?: ""
        toLanguage.subtitle = this.subtitle ?: ""
        toLanguage.description = this.description ?: ""
        toLanguage.mediaUuid = this.mediaUuid
        toLanguage.lastUpdate = this.lastUpdate ?: ""
        // typeRemote marks the texts as belonging to a category, because idRemote alone does not
        // say which table it points into.
        toLanguage.typeRemote = CategoryPoi.TYPE
        toLanguage.insert()

        // PoiJson resolves its categories through this map.
        UuidMapper.poiCategoryMapper[categoryPoi.uuid] = id
        return id
    }
}
