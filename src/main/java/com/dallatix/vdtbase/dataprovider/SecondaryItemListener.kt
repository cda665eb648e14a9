/*
 * Turns the target of one sheet item into a SecondaryItemViewModel that carries an Intent to open
 * it. A VR target launches the Unity loader; a sheet opens a map place, web link, document link or
 * feed screen, chosen by its tag. Results leave through shared holders: itemList gets the model,
 * intentRef the Intent and typeRef the kind. Those holders are shared across items, so each match
 * overwrites them and they end up holding the last match's values.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent
import android.net.Uri
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.activities.FeedActivity
import com.dallatix.vdtbase.activities.UnityLoaderActivity
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.SheetItem
import com.dallatix.virtuallyyours.core.models.Vr
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.unity.querymodule.converter.UnityPayload
import kotlin.jvm.internal.Ref

class SecondaryItemListener(private val intentRef: Ref.ObjectRef<Intent?>,
                            private var path:Path,
                            private val itemList:ArrayList<SecondaryItemViewModel>,
                            private val     innerSheetItem:SheetItem,
                            private val sheet:Sheet,
                            private val typeRef:Ref.ObjectRef<ItemType>
) : RelationListener() {
    override fun activateVr(vr: Vr, relation:Relation) {
        val context = AppApplication.applicationContext()

        intentRef.element = Intent(context, UnityLoaderActivity::class.java)

        val closeButtonColor:String?
        if ( AppFlowProvider.forceCloseButtonBackgroundColor() ) {
            val color = AppApplication.applicationContext().getColor(R.color.closeButtonBackground)
            closeButtonColor = "#" + Integer.toHexString(color)

        }else{
            closeButtonColor = path.color
        }

        intentRef.element!!.putExtra("startController", UnityPayload.getVrController(vr, VirtuallyYours.getInstance().configuration.appContentsPath.path, closeButtonColor,false).toString())
            // Text and media come from the sheet passed to the constructor, not from the vr. A
            // sheet without a media file gives an empty file name.
            val fileName = sheet.mediaFile?.fileName ?: ""
            itemList.add(SecondaryItemViewModel(innerSheetItem.idSheet, ItemType.TYPE_IMAGE_360,
                sheet.title, sheet.subtitle,sheet.description,fileName,intentRef.element!!))

            typeRef.element = ItemType.TYPE_IMAGE_360
    }


    override fun activateSheet(itemSheet: Sheet, relation: Relation) {
        // The order of checks matters. "document-link-sheet" contains "link-sheet", so the second
        // branch excludes it explicitly, and such a tag falls through to TYPE_LINK_DOC. A tag that
        // matches no branch changes nothing.
        if (itemSheet.tag.contains("gmap-code")) {
            // The subtitle is used as the place id in a maps search URL.
            intentRef.element = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/maps/search/?api=1&query=Google&query_place_id="+ itemSheet.subtitle)
            )

            // Each model keeps the Intent object just built. Every branch creates a new Intent, so
            // a later overwrite of intentRef leaves earlier models unchanged.
            itemList.add(
                SecondaryItemViewModel(
                    innerSheetItem.idSheet, ItemType.TYPE_MAP,
                    itemSheet.title, itemSheet.subtitle,itemSheet.description,null,intentRef.element!!
                )
            )

            typeRef.element = ItemType.TYPE_MAP
        } else if (itemSheet.tag.contains("link-sheet") && !itemSheet.tag.contains("document-link-sheet")) {
            intentRef.element = Intent(Intent.ACTION_VIEW, Uri.parse(itemSheet.subtitle))
            itemList.add(
                SecondaryItemViewModel(
                    innerSheetItem.idSheet, ItemType.TYPE_LINK,
                    itemSheet.title, itemSheet.subtitle,itemSheet.description,null,intentRef.element!!
                )
            )

            typeRef.element = ItemType.TYPE_LINK
        } else if (itemSheet.tag.contains("document-link-sheet")) {
            intentRef.element = Intent(Intent.ACTION_VIEW, Uri.parse(itemSheet.subtitle))

            itemList.add(
                SecondaryItemViewModel(
                    innerSheetItem.idSheet, ItemType.TYPE_LINK_DOC,
                    itemSheet.title, itemSheet.subtitle,itemSheet.description,null,
                    intentRef.element!!
                )
            )

            typeRef.element = ItemType.TYPE_LINK_DOC
        } else if (itemSheet.tag.contains("feed-sheet")) {
            // A feed sheet with an empty subtitle yields no item and no intent, only TYPE_NONE.
            if( itemSheet.subtitle.isEmpty() ) {
                typeRef.element = ItemType.TYPE_NONE
                return
            }

            intentRef.element = Intent(AppApplication.applicationContext(), FeedActivity::class.java)

            intentRef.element!!.putExtra("EXTRA_FEED_URL", itemSheet.subtitle)

            itemList.add(
                SecondaryItemViewModel(
                    innerSheetItem.idSheet, ItemType.TYPE_FEED,
                    itemSheet.title, "","",null,
                    intentRef.element!!
                )
            )
            typeRef.element = ItemType.TYPE_FEED
        }


    }


}
