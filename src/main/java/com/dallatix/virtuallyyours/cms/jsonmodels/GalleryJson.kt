package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.Gallery

class GalleryJson {
    var uuid: String? = null
    var tag: String? = null
    var items: List<String>? = null
    var lastUpdate: String? = null

    fun toVirtually(): Long {
        val gallery = Gallery()
        gallery.uuid = this.uuid ?: ""
        gallery.tag = this.tag ?: ""

        val id = gallery.insert()

        // Keyed the same as gallery.uuid, with the empty string when uuid is missing.
        UuidMapper.galleryMapper[this.uuid ?: ""] = id

        return id
    }
}
