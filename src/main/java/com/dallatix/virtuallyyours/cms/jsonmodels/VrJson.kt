/*
 * Turns one parsed VR record into a stored Vr row and a ToLanguage row that ties it to a language,
 * and returns the new row id. Null text fields become empty strings. The Vr is inserted first, and
 * its id is then recorded in UuidMapper.vrMapper under the record's uuid. The ToLanguage row is
 * built only after that, using the id.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.ToLanguage
import com.dallatix.virtuallyyours.core.models.Vr

class VrJson {
    var frameType: String? = null
    var layout3D: String? = null
    var mappingLayout: String? = null
    var mediaType: String? = null
    var mode: String? = null
    var rotation: Float = 0f
    var uuid: String? = null
    var mediaUuid: String? = null
    var thumbMediaUuid: String? = null
    var lastUpdate: String? = null
    var hotspots: ArrayList<String>? = null

    fun toVirtually(languageId: Long): Long {
        val vr = Vr()
        vr.frameType = this.frameType ?: ""
        vr.layout3d = this.layout3D ?: ""
        vr.mappingLayout = this.mappingLayout ?: ""
        // getValue throws if the media type (or "" when it is null) is not a key, unless the map
        // has a default.
        vr.idTypeMedia = UuidMapper.typeMediaMapper.getValue(this.mediaType ?: "")
        vr.mode = this.mode ?: ""
        vr.rotation = this.rotation
        vr.uuid = this.uuid ?: ""

        //Insert
        val idRemote = vr.insert()
        UuidMapper.vrMapper.put(this.uuid ?: "", idRemote)

        val toLang = ToLanguage()
        toLang.idLanguage = languageId
        toLang.idRemote = idRemote
        toLang.mediaUuid = this.mediaUuid ?: ""
        toLang.mediaUuidThumb = this.thumbMediaUuid ?: ""
        toLang.lastUpdate = this.lastUpdate ?: ""
        toLang.typeRemote = Vr.TYPE
        toLang.insert()
        return idRemote
    }
}
