/*
 * Handles a sheet only when it carries the image-mapping gallery tag. It gathers the file names of
 * galleries related to that sheet's first item within path idPath. It then stores in the shared
 * intent reference an Intent for GalleryIntroActivity that carries an ImageGalleryViewModel. The
 * caller reads intent.element after the relation lookup, and other sheets leave it untouched.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent
import com.dallatix.vdtbase.activities.GalleryIntroActivity
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

class ImageMappingItemClickListener(
    private val idPath: Long,
    private val intent: Ref.ObjectRef<Intent?>,
) : RelationListener() {
    override fun activateSheet(sheet: Sheet, relation: Relation) {
        if (sheet.tag == "image-mapping-item-image-gallery-sheet") {
            val stringList = ArrayList<String>()

            // A sheet with no items ends here without setting the intent.
            val sheetItem = sheet.sheetItemList.firstOrNull() ?: return
            Relation.inputFound(sheetItem.id, "SHT_ITM", idPath, object : RelationListener() {
                override fun activateGallery(gallery: Gallery, relation: Relation) {
                    gallery.galleryItemList.forEach {
                        // An item without a media file adds an empty name, so the list keeps one
                        // entry per gallery item.
                        stringList.add(it.mediaFile?.fileName ?: "")
                    }
                }
            })

            // The model is built once inputFound has returned, from the names gathered by then.
            val imageGalleryViewModel = ImageGalleryViewModel(
                title = sheet.title,
                subtitle = sheet.subtitle,
                description = sheet.description,
                imageNames = stringList)

            intent.element = Intent(AppApplication.applicationContext(), GalleryIntroActivity::class.java)
            intent.element!!.putExtra("PARCELABLE_VIEW_MODEL", imageGalleryViewModel)
        }
    }
}
