/*
 * Gathers a point of interest's extra content into accumulators that the creator owns, as relation
 * callbacks report linked sheets, galleries, Unity scenes, VR items and maps. Each callback either
 * appends an output entry stamped with innerSheetItem's id or writes a shared Ref box: audio name,
 * game activator and reward sheet ids, or the main sheet. When a "game-main-data" sheet arrives, a
 * new listener is created for each of its items with the same boxes and lists. Nested content
 * therefore lands in the same results, which the creator reads once its own loop finishes.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.SheetItem
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.models.Vr
import kotlin.jvm.internal.Ref

/**
 * Every constructor argument except idPath and innerSheetItem is a mutable container shared with
 * the creator and with any nested listeners, so writes here are seen by all of them.
 */
class InnerPoiSheetRelationListener(
        private val audioName: Ref.ObjectRef<String?>,
        private val images: ArrayList<String>,
        private val plusOutputItemViewModelList: ArrayList<PlusOutputItemViewModel>,
        private val gameActivatorSheetId: Ref.ObjectRef<Long>,
        private val poiSheet: Ref.ObjectRef<Sheet>,
        private val idPath: Long,
        private val gameRewardSheetId: Ref.ObjectRef<Long>,
        var innerSheetItem : SheetItem
) : RelationListener() {

    override fun activateSheet(sheet: Sheet, relation: Relation) {
        // Tags from here to the map check must match exactly, and a map entry is added only when
        // the subtitle is non-empty; the checks are separate ifs, so one sheet can trigger several
        // of them.
        if (sheet.tag == "gmap-code" && sheet.subtitle.length > 0)
            plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_MAP, innerSheetItem.id))
        if (sheet.tag == "link-sheet")
            plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_LINK, innerSheetItem.id))
        if (sheet.tag == "document-link-sheet")
            plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_LINK_DOC, innerSheetItem.id))
        if (sheet.tag == "slide-discover-sheet")
            plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_DISCOVER, innerSheetItem.id))
        if (sheet.tag == "scratch-discover-sheet")
            plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_SCRATCH, innerSheetItem.id))
        // The game checks use contains, so any tag holding the substring counts; a later matching
        // sheet overwrites an earlier id.
        if (sheet.tag.contains("game-activator") )
            gameActivatorSheetId.element = sheet.id
        if (sheet.tag.contains("game-main-data") ){
            // Replacing the shared sheet makes the creator take its title, subtitle and
            // description from this game data sheet instead of the one it started with.
            poiSheet.element = sheet
            sheet.sheetItemList.forEach {
                // The nested listener gets the nested item as innerSheetItem, so outputs found
                // below this sheet carry that item's id, not the current one.
                Relation.inputFound(it.id, "SHT_ITM", idPath,
                        InnerPoiSheetRelationListener(audioName, images, plusOutputItemViewModelList,
                                gameActivatorSheetId, poiSheet, idPath, gameRewardSheetId, it))
            }

        }
        if (sheet.tag.contains("game-reward") )
            gameRewardSheetId.element = sheet.id

    }

    override fun activateGallery(gallery: Gallery, relation: Relation) {
        when (gallery.tag) {
            "audio-gallery" -> {
                // Each item overwrites the box, so only the last item's file name survives; it is
                // null when that item has no media file.
                gallery.galleryItemList.forEach { audioName.element = it.mediaFile?.fileName }
            }
            "images-gallery" -> {
                gallery.galleryItemList.forEach {
                    // A missing media file becomes an empty string, which keeps one image entry
                    // per gallery item.
                    images.add(it.mediaFile?.fileName ?: "")
                }
            }
            "slide-discover-gallery" -> {
                // Discover, scratch and video galleries add one entry per gallery, however many
                // items they hold.
                plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_DISCOVER, innerSheetItem.id))

            }
            "scratch-discover-gallery" -> {
                plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_SCRATCH, innerSheetItem.id))
            }
            "video-gallery" -> {
                plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_VIDEO, innerSheetItem.id))
            }
        }
    }

    override fun activateUnityScene(unityScene: UnityScene, relation: Relation) {
        // Unity scenes, VR items and maps are not filtered by tag; each callback adds exactly one
        // entry.
        plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_AR, innerSheetItem.id))
    }

    override fun activateVr(vr: Vr, relation: Relation) {
        plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_IMAGE_360, innerSheetItem.id))
    }

    override fun activateMap(map: Map, relation: Relation) {
        plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_IMAGE_MAPPING, innerSheetItem.id))
    }

}
