/*
 * Holds one point of interest's display data and turns its status, selection flag and index label
 * into a map marker through AppDataProvider.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Context
import android.graphics.Bitmap

data class PoiItemViewModel(
    var idPoi: Long,
    var uuidEntrySheet: String,
    var title: String,
    var subtitle: String,
    var index: String,
    var imageName: String,
    var isSelected: Boolean = false,
    var tag: String,
    var poiStatus: PoiViewModel.PoiStatus = PoiViewModel.PoiStatus.VISITED
) : BaseViewModel() {

    /**
     * Recomputed on each read.
     */
    val markerDrawableName: String
        get() = AppDataProvider.getMarkerIconNameSheet(poiStatus, isSelected)

    /**
     * Drawable name and text color both come from poiStatus and isSelected at call time, so
     * changing either var changes the next bitmap.
     */
    fun getMarkerIconBitmap(context: Context): Bitmap {
        return AppDataProvider.getMarkerIconBitmapSheet(
            context,
            markerDrawableName,
            index,
            AppDataProvider.getMarkerIconTextColorSheet(context, poiStatus, isSelected),
            poiStatus,
            isSelected
        )
    }
}
