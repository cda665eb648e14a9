/*
 * Holds one marker's id and its x, y position.
 */
package com.dallatix.vdtbase.dataprovider

data class ImageMappingMarkerViewModel(
    var id: Long,
    var x: Double,
    var y: Double
)
