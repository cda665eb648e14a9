/*
 * Builds the intro content of a path by following relations two levels down from an activated
 * sheet. Each of its items leads to related sheets, and each item of those leads to further sheets
 * and galleries. The innermost sheets add title and text entries, and the galleries add a video or
 * image entry. All entries are appended to the shared list in the order the callbacks arrive.
 * Every lookup passes path.id, so only relations within this path are followed.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.TypeMedia

class IntroItemSheetListener(
    private val path: Path,
    private val list: ArrayList<IntroItemViewModel>
) : RelationListener() {
    override fun activateSheet(sheet: Sheet, relation: Relation) {
        sheet.sheetItemList.forEach { sheetItem ->
            Relation.inputFound(sheetItem.id, "SHT_ITM", path.id,
            object : RelationListener() {
                // Second level: each item of the related sheet leads to the sheets and galleries to show
                override fun activateSheet(sheet: Sheet, relation: Relation) {
                    sheet.sheetItemList.forEach { innerSheetItem ->
                        Relation.inputFound(innerSheetItem.id, "SHT_ITM", path.id,
                        object : RelationListener() {
                            override fun activateGallery(gallery: Gallery, relation: Relation) {
                                val firstItem = gallery.galleryItemList.firstOrNull()
                                val countMedia = gallery.galleryItemList.size

                                // The video path applies only to a gallery with exactly one item
                                // of type "VID"; a single item with no media file is an image item.
                                if (countMedia == 1  && firstItem?.mediaFile != null) {
                                    // The media type is looked up only here. A single item of type
                                    // "VID" becomes a VIDEO entry that uses path.color, or
                                    // "#000000" when the path has no color.
                                    val type = TypeMedia.QueryManager.getType(firstItem.mediaFile!!.idTypeMedia)

                                    if (type.code == "VID") {
                                        val videoItemViewModel = IntroItemViewModel(
                                            IntroItemViewModel.IntroItemType.VIDEO,
                                            video = gallery.galleryItemList.firstOrNull()?.mediaFile?.fileName ?: "",
                                            color = path.color ?: "#000000")
                                        list.add(videoItemViewModel)
                                        // Returning ends only this gallery callback, so a video
                                        // gallery is not also added as an image entry.
                                        return
                                    }
                                }

                                // Any other gallery becomes one image entry built from its first
                                // three file names. Five items give three names and drop the other
                                // two, and one item leaves imageName2 and imageName3 null. An item
                                // with no media file still takes its slot as an empty name.
                                val stringList = ArrayList<String>()
                                gallery.galleryItemList.forEach { galleryItem ->
                                    val fileName = galleryItem.mediaFile?.fileName ?: ""
                                    stringList.add(fileName)
                                }
                                val imageViewModel = IntroItemViewModel(
                                    IntroItemViewModel.IntroItemType.IMMAGINE,
                                    mainImageName = stringList.getOrNull(0),
                                    imageName2 = stringList.getOrNull(1),
                                    imageName3 = stringList.getOrNull(2))
                                list.add(imageViewModel)
                            }

                            override fun activateSheet(sheet: Sheet, relation: Relation) {
                                // Each inner sheet adds zero, one or two entries, with the title
                                // always before the text, and empty fields are skipped.
                                if (sheet.title.isNotEmpty()) {
                                    val titleViewModel = IntroItemViewModel(
                                        IntroItemViewModel.IntroItemType.TITOLO,
                                        sheet.title)
                                    list.add(titleViewModel)
                                }
                                if (sheet.description.isNotEmpty()) {
                                    val textViewModel = IntroItemViewModel(
                                        IntroItemViewModel.IntroItemType.TESTO,
                                        text = sheet.description)
                                    list.add(textViewModel)
                                }
                            }
                        })
                    }
                }
            })
        }
    }
}
