/*
 * Bundles a map's id, tag, title, file name and MarkerViewModel list, all reassignable.
 */
package com.dallatix.vdtbase.dataprovider

data class MapViewModel(var idMap: Long,
                        var mapTag: String,
                        var mapTitle: String,
                        var mapFileName: String,
                        var markerViewModelList: List<MarkerViewModel>) {}
