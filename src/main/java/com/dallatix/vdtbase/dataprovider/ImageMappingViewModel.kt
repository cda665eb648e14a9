/*
 * Groups a map file and its ids with the markers placed on it.
 */
package com.dallatix.vdtbase.dataprovider

data class ImageMappingViewModel (
    var idPath: Long,
    var idMap: Long,
    var mapFileName: String,
    var markerViewModelList: List<ImageMappingMarkerViewModel>
)
