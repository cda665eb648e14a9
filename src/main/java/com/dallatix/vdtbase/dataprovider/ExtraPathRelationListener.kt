/*
 * Builds the extra-content view models of one path by following relations four levels deep. A path
 * sheet's items resolve to a sheet, whose items resolve to highlights or other sheets, whose items
 * resolve to block sheets; a gallery block goes one level further to its gallery. Each lookup goes
 * through Relation.inputFound with the "SHT_ITM" kind and the path's id, and results come back
 * through listener callbacks. Results are written into the caller's Ref holders rather than
 * returned. The reads after each loop see the nested results only if inputFound calls its listener
 * before it returns.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

/**
 * The four Ref holders are shared with whoever creates this listener, and they are the only
 * output. Only the first two sheet holders and imagesList are written from nested callbacks.
 */
class ExtraPathRelationListener internal constructor(private val path: Path,
                                                         private val extraPathViewModel: Ref.ObjectRef<ExtraPathViewModel?>,
                                                         private val highlightViewModel: Ref.ObjectRef<ExtraSheetViewModel?>,
                                                         private val otherViewModel: Ref.ObjectRef<ExtraSheetViewModel?>,
                                                         private val imagesList: Ref.ObjectRef<List<String>?>
) : RelationListener() {

    override fun activateSheet(pathsheet: Sheet, relation: Relation) {
        for (sheetItem in pathsheet.sheetItemList) {
            // Each level shadows sheetItem, and every lookup uses the outer path's id, not the id
            // of the sheet being walked.
            Relation.inputFound(sheetItem.id, "SHT_ITM", path.id, object : RelationListener() {
                override fun activateSheet(poiSheet: Sheet, relation: Relation) {
                    for (sheetItem in poiSheet.sheetItemList) {
                        Relation.inputFound(sheetItem.id, "SHT_ITM", path.id, object : RelationListener() {
                            override fun activateSheet(sheet: Sheet, relation: Relation) {
                                // This list is local to one highlights or other sheet. It is
                                // filled by the block callbacks below in the order they fire, and
                                // is handed to that sheet's view model after the loop.
                                val blocks = mutableListOf<BlockSheet>()
                                for (blockItem in sheet.sheetItemList) {
                                    Relation.inputFound(blockItem.id, "SHT_ITM", path.id, object : RelationListener() {
                                        override fun activateSheet(blocksheet: Sheet, relation: Relation) {
                                            // Title-text and text blocks copy their fields
                                            // directly. Gallery blocks need one more lookup. Any
                                            // other tag is treated as a custom block.
                                            when (blocksheet.tag) {
                                                "title-text-sheet" -> blocks.add(BlockSheet(
                                                        tag = blocksheet.tag,
                                                        title = blocksheet.title,
                                                        description = blocksheet.description))

                                                "text-sheet" -> blocks.add(BlockSheet(
                                                        tag = blocksheet.tag,
                                                        description = blocksheet.description))

                                                "gallery-sheet" -> {
                                                    // A gallery sheet with an empty item list adds no
                                                    // block. The return leaves only this block's
                                                    // handler.
                                                    val gallery = blocksheet.sheetItemList
                                                            .takeIf { it.isNotEmpty() }
                                                            ?.get(0)
                                                            ?: return

                                                    // Only the first item of a gallery sheet is looked
                                                    // up, so additional items are never read.
                                                    Relation.inputFound(gallery.id, "SHT_ITM", path.id, object : RelationListener() {
                                                        override fun activateGallery(gallery: Gallery, relation: Relation) {
                                                            // A missing media file becomes an empty string, so
                                                            // the list length always matches the gallery's item
                                                            // count. Every gallery block overwrites the shared
                                                            // imagesList holder: with gallery blocks of 3 and
                                                            // then 2 images, the holder ends up with the 2
                                                            // names.
                                                            imagesList.element = gallery.galleryItemList.map { it.mediaFile?.fileName ?: "" }

                                                            blocks.add(BlockSheet(
                                                                    tag = blocksheet.tag,
                                                                    gallery = imagesList.element))
                                                        }
                                                    })
                                                }

                                                else -> {
                                                    // These locals are captured and set by the callbacks
                                                    // below. If several items are galleries or gmap-code
                                                    // sheets, the last one to fire wins; if none fires,
                                                    // both stay null.
                                                    var galleryImagesList: List<String>? = null
                                                    var gmapCode: String? = null
                                                    for (sheetItem in blocksheet.sheetItemList) {
                                                        // One listener handles both galleries and sheets, so
                                                        // a single item can supply either the image list or
                                                        // the map code.
                                                        Relation.inputFound(sheetItem.id, "SHT_ITM", path.id, object : RelationListener() {
                                                            override fun activateGallery(gallery: Gallery, relation: Relation) {
                                                                galleryImagesList = gallery.galleryItemList.map { it.mediaFile?.fileName ?: "" }
                                                            }

                                                            override fun activateSheet(sheet: Sheet, relation: Relation) {
                                                                when (sheet.tag) {
                                                                    "gmap-code" -> if (sheet.subtitle.isNotEmpty()) {
                                                                        gmapCode = sheet.subtitle
                                                                    }
                                                                }
                                                            }
                                                        })
                                                    }
                                                    // Custom blocks carry every field of the block
                                                    // sheet, plus whatever gallery and map code the item
                                                    // loop collected.
                                                    val type = ExtraBlockItemType.CUSTOM
                                                    val tag = blocksheet.tag
                                                    val title = blocksheet.title
                                                    val subtitle = blocksheet.subtitle
                                                    val description = blocksheet.description
                                                    val image = blocksheet.mediaFile?.fileName ?: ""

                                                    // The block is added after the item loop, so it
                                                    // contains only the values that callbacks delivered
                                                    // during that loop.
                                                    blocks.add(BlockSheet(
                                                            type = type,
                                                            tag = tag,
                                                            title = title,
                                                            subtitle = subtitle,
                                                            description = description,
                                                            media = image,
                                                            gallery = galleryImagesList,
                                                            gmapCode = gmapCode))
                                                }
                                            }
                                        }
                                    })
                                }
                                // Only these two tags store the collected blocks. A sheet with any
                                // other tag is walked fully, but its blocks are discarded.
                                when (sheet.tag) {
                                    "highlights-sheet" -> {
                                        highlightViewModel.element = ExtraSheetViewModel(
                                                title = sheet.title,
                                                subtitle = sheet.subtitle,
                                                description = sheet.description,
                                                media = sheet.mediaFile?.fileName ?: "",
                                                items = blocks)
                                    }

                                    "other-sheet" -> {
                                        otherViewModel.element = ExtraSheetViewModel(
                                                title = sheet.title,
                                                subtitle = sheet.subtitle,
                                                description = sheet.description,
                                                media = sheet.mediaFile?.fileName ?: "",
                                                items = blocks)
                                    }
                                }
                            }
                        })
                    }
                    // Built once per resolved sheet, after its item loop. It reads the holders'
                    // current contents, so it can pick up a highlights or other model set on an
                    // earlier pass. A later activation replaces it.
                    extraPathViewModel.element = ExtraPathViewModel(
                            idPath = path.id,
                            highlightsViewModel = highlightViewModel.element,
                            otherViewModel = otherViewModel.element)
                }
            })
        }
    }
}
