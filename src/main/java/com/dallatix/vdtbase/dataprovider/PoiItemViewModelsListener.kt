/*
 * Expands an activated sheet item by item, calling Relation.inputFound with "SHT_ITM" and the path
 * id for each. Every call gets a new PoiItemSheetListener over the same dataProvider, path and
 * list, so all results collect in that one list.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet

class PoiItemViewModelsListener(
   private val  path:Path,
    private val dataProvider: DataProvider,
    private     val   list:ArrayList<PoiItemViewModel>) : RelationListener() {

    override fun activateSheet(itemSheet: Sheet, relation: Relation) {

        for (innerSheetItem in itemSheet.sheetItemList) {

            Relation.inputFound(
                innerSheetItem.id,
                "SHT_ITM",
                path.id,
                PoiItemSheetListener(dataProvider, path,list))
        }

    }

}
