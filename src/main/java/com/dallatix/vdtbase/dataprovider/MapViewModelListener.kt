/*
 * For each activated map, builds a MapViewModel with one marker per map item and appends it to the
 * shared list. Pois hidden on this path are left out, and each remaining marker is labelled with
 * its 1-based order in the path.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PoiToOrder
import com.dallatix.virtuallyyours.core.models.Relation

class MapViewModelListener(
    private val path: Path,
    private val mapViewModelList: ArrayList<MapViewModel>
) : RelationListener() {
    override fun activateMap(map: Map, relation: Relation) {
        val markerList = ArrayList<MarkerViewModel>()

        map.mapItemList.forEach { mapItem ->
            var index: Long = 1

            if (mapItem.poi != null) {
                if (PoiToOrder.QueryManager.isHidden(path.id, mapItem.poi!!.id)) {
                    // This skips only the current map item, not the rest of the map.
                    return@forEach
                }
                // The stored order is added to the base of 1, so an order of 2 gives the label
                // "3".
                index += PoiToOrder.QueryManager.getIndexFrom(path.id, mapItem.poi!!.id)
            }

            // An item without a poi gets id -1 and an empty tag.
            markerList.add(MarkerViewModel(
                id = mapItem.poi?.id ?: -1L,
                x = mapItem.xCoord,
                y = mapItem.yCoord,
                latitude = mapItem.latitude,
                longitude = mapItem.longitude,
                text = index.toString(),
                // The real poi status is set later from the poi items of the path
                poiStatus = PoiViewModel.PoiStatus.LOCKED,
                tag = mapItem.poi?.tag ?: ""
                ))
        }

        val mapViewModel = MapViewModel(
            idMap = map.id,
            mapTag = map.tag,
            mapTitle = map.title,
            mapFileName = map.mediaFile?.fileName ?: "",
            markerViewModelList = markerList)
        mapViewModelList.add(mapViewModel)
    }
}
