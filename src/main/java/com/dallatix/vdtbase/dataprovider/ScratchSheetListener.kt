/*
 * Builds the Intent for the scratch screens from an activated gallery and stores it in the
 * caller's holder. The sheet fixed at construction provides the title and description, and the
 * intro activity is skipped only when both are empty.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent
import com.dallatix.vdtbase.activities.ScratchFullscreenActivity
import com.dallatix.vdtbase.activities.ScratchIntroActivity
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

class ScratchSheetListener(private val intent: Ref.ObjectRef<Intent?>, private val sheet: Sheet) : RelationListener() {
    override fun activateGallery(gallery: Gallery, relation: Relation) {
        // A sheet without title and description skips the intro screen
        intent.element = if (sheet.title.isEmpty() && sheet.description.isEmpty()) {
            Intent(AppApplication.applicationContext(), ScratchFullscreenActivity::class.java)
        } else {
            Intent(AppApplication.applicationContext(), ScratchIntroActivity::class.java)
        }
        // Exactly two names go into the view model, read from gallery items 0 and 1. Each absent
        // item or media file becomes "", so an empty gallery gives ["", ""].
        intent.element!!.putExtra("PARCELABLE_VIEW_MODEL", ScratchViewModel(arrayListOf(gallery.galleryItemList.getOrNull(0)?.mediaFile?.fileName ?: "", gallery.galleryItemList.getOrNull(1)?.mediaFile?.fileName ?: ""), sheet.title, sheet.description))
    }
}
