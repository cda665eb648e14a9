/*
 * Expands a sheet's items, passing each to Relation.inputFound with "SHT_ITM" and the path id.
 * Each call gets a SecondarySheetListener that shares this listener's itemList and typeRef, so
 * every match below collects in one list and one type holder.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

class SecondaryListener(private val  path:Path,
                        private val      itemList:ArrayList<SecondaryItemViewModel>,
                        private val typeRef:Ref.ObjectRef<ItemType>


) : RelationListener() {


    override  fun activateSheet(itemSheet: Sheet, relation: Relation) {
        for (innerSheetItem in itemSheet.sheetItemList) {
            Relation.inputFound(
                innerSheetItem.id,
                "SHT_ITM",
                path.id,
                SecondarySheetListener(path,itemList,typeRef))
        }

    }
}
