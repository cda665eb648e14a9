package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.models.ToLanguage
import com.dallatix.virtuallyyours.core.support.orInvalid

class MapJson {
    var uuid: String? = null
    var tag: String? = null
    var height: Int? = null
    var width: Int? = null
    var topLeftLatitude: Double? = null
    var topLeftLongitude: Double? = null
    var bottomRightLatitude: Double? = null
    var bottomRightLongitude: Double? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var mediaUuid: String? = null
    var lastUpdate: String? = null
    var items: List<String>? = null

    fun toVirtually(languageId: Long): Long {

        val map = Map()
        map.uuid = this.uuid ?: ""
        // Missing bounds and sizes are replaced by the orInvalid fallback; width and height are
        // stored as imageWidth and imageHeight.
        map.topLeftLatitude = topLeftLatitude.orInvalid()
        map.topLeftLongitude = topLeftLongitude.orInvalid()
        map.bottomRightLatitude = bottomRightLatitude.orInvalid()
        map.bottomRightLongitude = bottomRightLongitude.orInvalid()
        map.imageWidth = width.orInvalid()
        map.imageHeight = height.orInvalid()
        map.tag = this.tag ?: ""

        val id = map.insert()

        UuidMapper.mapMapper[map.uuid] = id

        val toLanguage = ToLanguage()
        toLanguage.idLanguage = languageId
        toLanguage.idRemote = id
        toLanguage.title = this.title ?: ""
        toLanguage.subtitle = this.subtitle ?: ""
        toLanguage.description = this.description ?: ""
        // Unlike the category path conversion, a missing mediaUuid is stored here as an empty
        // string.
        toLanguage.mediaUuid = this.mediaUuid ?: ""
        toLanguage.lastUpdate = this.lastUpdate ?: ""
        toLanguage.typeRemote = Map.TYPE
        toLanguage.insert()

        return id
    }
}
