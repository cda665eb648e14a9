/*
 * For each item of the activated sheet, calls Relation.inputFound with a SecondaryItemListener.
 * That listener also receives the item and this sheet, whose title, text and media the VR case
 * uses.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

class SecondarySheetListener(private val  path:Path,
                             private val      itemList:ArrayList<SecondaryItemViewModel>,
                             private val typeRef:Ref.ObjectRef<ItemType>
                             ): RelationListener() {
    override fun activateSheet(itemSheet: Sheet, relation:Relation) {

        // One intent holder is created per activation and shared by every item of this sheet, so
        // it ends up holding the last intent set.
        val intentRef: Ref.ObjectRef<Intent?> = Ref.ObjectRef()

        for (innerSheetItem in itemSheet.sheetItemList) {

            Relation.inputFound(
                innerSheetItem.id,
                "SHT_ITM",
                path.id,
                SecondaryItemListener(intentRef,path,itemList,innerSheetItem,itemSheet,typeRef))
        }



    }


}
