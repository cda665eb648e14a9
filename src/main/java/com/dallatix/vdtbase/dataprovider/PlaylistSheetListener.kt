/*
 * Builds playlist entries for a path through two levels of anonymous relation listeners. Each item
 * of the activated sheet is resolved, and each sheet it links to becomes one PlaylistItemViewModel
 * appended to the caller's list. That sheet's own items are resolved in turn to find an
 * "audio-gallery" that supplies the track's file name.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet

class PlaylistSheetListener(private val path: Path, private val list: ArrayList<PlaylistItemViewModel>) : RelationListener() {

    override fun activateSheet(sheet: Sheet, relation: Relation) {
        sheet.sheetItemList.forEach {
            Relation.inputFound(it.id, "SHT_ITM", path.id, object : RelationListener() {
                override fun activateSheet(sheet: Sheet, relation: Relation) {
                    // Written by the inner gallery listener and read after the loop, so it holds
                    // the last audio item's file name, or null if no audio gallery was found.
                    var audio: String? = null
                    sheet.sheetItemList.forEach {
                        Relation.inputFound(it.id, "SHT_ITM", path.id, object : RelationListener() {
                            override fun activateGallery(gallery: Gallery, relation: Relation) {
                                if (gallery.tag == "audio-gallery")
                                    gallery.galleryItemList.forEach { audio = it.mediaFile?.fileName }
                            }
                        })
                    }
                    // The sheet and relation here are the linked sheet's, which shadow the outer
                    // ones; a missing media file gives an empty image name.
                    list.add(PlaylistItemViewModel(relation.idPoi, sheet.title, sheet.subtitle, sheet.description, audio, sheet.mediaFile?.fileName ?: ""))
                }
            })
        }
    }
}
