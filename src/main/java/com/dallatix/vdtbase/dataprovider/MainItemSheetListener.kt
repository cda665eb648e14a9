/*
 * Turns a sheet reached through a relation into one MainItemViewModel and appends it to the
 * caller's shared models list. Relations whose idPoi is hidden for this path are skipped.
 * MainItemViewModelsListener creates one instance per sheet item, and all of them append to the
 * same list.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.PoiToOrder
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.SheetItem

class MainItemSheetListener(private val path:Path,
                            private val     sheetItem:SheetItem,
                            private val models:ArrayList<MainItemViewModel>,
                            private  val dataProvider: DataProvider)
    : RelationListener() {
    override fun activateSheet(itemSheet: Sheet, relation: Relation) {

        if( PoiToOrder.QueryManager.isHidden(path.id,relation.idPoi) ) return

        // With a tag containing "main", ids holds only this listener's sheetItem id, e.g. [12].
        // Otherwise it holds every item id of the activated sheet, e.g. [4, 7].
        val ids:ArrayList<Long>
        if( path.tag.contains("main") ) {
            ids = ArrayList(listOf(sheetItem.id))
        }else{
            ids = ArrayList(itemSheet.sheetItemList.map { it.id })
        }

        val fileName = itemSheet.mediaFile?.fileName ?: ""

        val item = MainItemViewModel(
            path.uuid,
            PathListStatus.Status.ok,
            itemSheet.title,itemSheet.subtitle,itemSheet.description,
           fileName,
            path.tag,
            null,
            ids,
            path.id,
            relation.idPoi,
            itemSheet.uuid,
            dataProvider.getPoiStatus(path.id,relation.idPoi,itemSheet.uuid,path.uuid) == PoiViewModel.PoiStatus.LOCKED
        )

        models.add(item)
    }

}
