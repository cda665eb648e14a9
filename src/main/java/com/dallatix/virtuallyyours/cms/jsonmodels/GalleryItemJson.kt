/*
 * Turns one CMS gallery item into two stored rows: first the GalleryItem under its gallery, then a
 * ToLanguage row holding its texts for one language. A missing text becomes an empty string and a
 * missing order becomes 0, while mediaUuid stays null when absent.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.GalleryItem
import com.dallatix.virtuallyyours.core.models.ToLanguage

class GalleryItemJson {
    var uuid: String? = null
    var order: Long? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var mediaUuid: String? = null
    var lastUpdate: String? = null

    fun toVirtually(galleryId: Long, languageId: Long): Long {
        val galleryItem = GalleryItem()
        galleryItem.idGallery = galleryId
        galleryItem.uuid = this.uuid ?: ""
        galleryItem.order = this.order ?: 0
        val id = galleryItem.insert()

        val toLanguage = ToLanguage()
        toLanguage.idLanguage = languageId
        // The texts point back to the item through the id that insert returned, and typeRemote
        // says which table that id belongs to.
        toLanguage.idRemote = id
        toLanguage.title = this.title ?: ""
        toLanguage.subtitle = this.subtitle ?: ""
        toLanguage.description = this.description ?: ""
        toLanguage.mediaUuid = this.mediaUuid
        toLanguage.lastUpdate = this.lastUpdate ?: ""
        toLanguage.typeRemote = GalleryItem.TYPE
        toLanguage.insert()
        return id
    }
}
