/*
 * Holds one list entry's display data and uses its status, tag and skuCode to pick the icons drawn
 * for it. Both image methods load a fresh drawable from AppApplication's context on every call and
 * return null when no icon applies. getDownloadStatusImage relies on hasInAppPurchase to choose
 * between the buy and download icons.
 */
package com.dallatix.vdtbase.dataprovider

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.models.PathListStatus

/**
 * When sheetItemIdList is not passed, each new instance gets its own empty list, but copy() passes
 * the same list to the copy as the original.
 */
data class MainItemViewModel(
		 var uuidPath: String,
         var status: PathListStatus.Status,
         var title: String = "",
		 var subtitle: String = "",
		 var description: String = "",
         var imageNameOrUrl: String = "",
         var tag: String,
         val skuCode: String? = null,
         val sheetItemIdList: MutableList<Long> = mutableListOf(),
         val idPath: Long? = null,
         val idPoi: Long? = null,
         val uuidPoiSheet: String? = null,
         var isLocked: Boolean? = false
) {

     fun hasInAppPurchase(): Boolean {
          // Only null or "" count as no purchase; a blank skuCode such as " " still counts as one.
          return !skuCode.isNullOrEmpty()
     }

     fun getForegroundImage(): Drawable? {
          // `new` is checked first, so a new panoramic item shows scarica_percorso, not icon_360.
          return if (status == PathListStatus.Status.`new`) {
               ContextCompat.getDrawable(AppApplication.applicationContext(),
                       R.drawable.scarica_percorso)
          }
          else if (tag == "path-secondary-panoramic") {
               // The tag must match exactly; any other tag on a non-new item falls through to
               // null.
               ContextCompat.getDrawable(AppApplication.applicationContext(),
                       R.drawable.icon_360)
          }
          else {
               null
          }
     }

     fun getDownloadStatusImage(): Drawable? {

          // Every status other than `new` gets no download status image.
          return when (status) {
               PathListStatus.Status.`new` -> {
                    // Among `new` items, a non-empty skuCode picks compra_percorso over
                    // scarica_percorso.
                    if (hasInAppPurchase()) {
                         ContextCompat.getDrawable(AppApplication.applicationContext(),
                                 R.drawable.compra_percorso)
                    }
                    else {
                         ContextCompat.getDrawable(AppApplication.applicationContext(),
                                 R.drawable.scarica_percorso)
                    }
               }
               else -> null
          }
     }

}
