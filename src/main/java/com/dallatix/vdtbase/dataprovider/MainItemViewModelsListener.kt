/*
 * Expands one activated sheet item by item. For each item it calls Relation.inputFound with
 * "SHT_ITM" and the path id, passing a MainItemSheetListener for that item that appends to the
 * shared models list.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet

class MainItemViewModelsListener(
    private val path: Path,
    private val   models:ArrayList<MainItemViewModel>,
    private val dataProvider: DataProvider
) : RelationListener() {


    override fun activateSheet(itemSheet: Sheet, relation: Relation) {

         for (innerSheetItem in itemSheet.sheetItemList) {


            Relation.inputFound(innerSheetItem.id, "SHT_ITM", path.id, MainItemSheetListener(path,innerSheetItem,models,dataProvider))
        }

    }

}
