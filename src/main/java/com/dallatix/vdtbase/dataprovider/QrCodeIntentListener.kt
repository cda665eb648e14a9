/*
 * Hands back a sheet's output intent by writing it into the intentRef supplied by the caller.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

class QrCodeIntentListener(private val intentRef: Ref.ObjectRef<Intent?>, private val pathId:Long) : RelationListener() {

     override fun activateSheet(itemSheet: Sheet, relation:Relation) {
        // Only the first item is used, and first() throws if the sheet has no items.
        val id = itemSheet.sheetItemList.first().id



        intentRef.element = AppDataProvider.getOutput(id,pathId)


    }


}
