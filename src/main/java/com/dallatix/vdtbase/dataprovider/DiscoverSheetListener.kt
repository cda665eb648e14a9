/*
 * Turns an activated gallery into an Intent for the discover screens and writes it into a holder
 * the caller reads afterwards. The sheet given at construction supplies the title and description,
 * and whether they are both empty decides between the intro activity and the fullscreen activity.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent
import com.dallatix.vdtbase.activities.DiscoverFullscreenActivity
import com.dallatix.vdtbase.activities.DiscoverIntroActivity
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

class DiscoverSheetListener(private val intent: Ref.ObjectRef<Intent?>, private val sheet: Sheet) : RelationListener() {
    override fun activateGallery(gallery: Gallery, relation: Relation) {
        // A sheet without title and description skips the intro screen
        intent.element = if (sheet.title.isEmpty() && sheet.description.isEmpty()) {
            Intent(AppApplication.applicationContext(), DiscoverFullscreenActivity::class.java)
        } else {
            Intent(AppApplication.applicationContext(), DiscoverIntroActivity::class.java)
        }
        // The view model always carries two file names from the first two gallery items, with ""
        // for a missing item or media file, so a one-item gallery gives [name0, ""].
        intent.element!!.putExtra("PARCELABLE_VIEW_MODEL", DiscoverViewModel(arrayListOf(gallery.galleryItemList.getOrNull(0)?.mediaFile?.fileName ?: "", gallery.galleryItemList.getOrNull(1)?.mediaFile?.fileName ?: ""), sheet.title, sheet.description))
    }
}
