/*
 * Records into a caller-owned holder the media file name found in a gallery tagged
 * "audio-gallery". A gallery with another tag or no items leaves the holder unchanged, and a last
 * item without a media file writes null.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Relation
import kotlin.jvm.internal.Ref

class AudioNameListener(private val audioName: Ref.ObjectRef<String?>) : RelationListener() {
    override fun activateGallery(gallery: Gallery, relation: Relation) {
        if (gallery.tag == "audio-gallery") {
            // Ends up holding the file name of the last gallery item
            gallery.galleryItemList.forEach { audioName.element = it.mediaFile?.fileName }
        }
    }
}
