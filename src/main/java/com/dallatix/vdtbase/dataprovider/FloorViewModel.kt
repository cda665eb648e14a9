/*
 * Holds a MapViewModel together with its list of PoiItemViewModel entries; both fields can be
 * reassigned.
 */
package com.dallatix.vdtbase.dataprovider

data class FloorViewModel(
    var mapViewModel: MapViewModel,
    var poiItemViewModelList: MutableList<PoiItemViewModel>
)
