package com.dallatix.vdtbase.dataprovider

/**
 * Groups a path id with the PoiViewModel entries that belong to it.
 */
data class PoiActivityViewModel(var idPath: Long, var poiViewModelList: List<PoiViewModel>) : BaseViewModel()
