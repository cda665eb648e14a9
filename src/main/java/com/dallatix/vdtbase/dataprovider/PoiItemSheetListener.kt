/*
 * Builds one list row for each POI sheet of a path, carrying its position number, status and
 * selection colours. POIs marked hidden on the path add no row. For sheets tagged as game entries,
 * the row's title, subtitle and image come from a linked "game-main-data" sheet found among the
 * entry sheet's items.
 */
package com.dallatix.vdtbase.dataprovider

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.PoiToOrder
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.SheetItem

class PoiItemSheetListener(private val dataProvider: DataProvider, private val path: Path, private val list: ArrayList<PoiItemViewModel>) : RelationListener() {

    override fun activateSheet(sheet: Sheet, relation: Relation) {
        var mainSheet : Sheet = sheet
        val status = dataProvider.getPoiStatus(path.id, relation.idPoi, sheet.uuid, path.uuid)
        // Returning here leaves the list untouched, so hidden POIs get no row at all.
        if (PoiToOrder.QueryManager.isHidden(path.id, relation.idPoi))
            return
        val poi = Poi.QueryManager.getPoi(relation.idPoi)
        if (sheet.tag.contains("game-entry-sheet")) {
            // Items are queried by sheet id; each is resolved and the last linked sheet whose tag
            // contains "game-main-data" becomes mainSheet, otherwise the entry sheet is kept.
            SheetItem.QueryManager.getSheetItemsFromIdSheet(sheet.id).forEach{
                Relation.inputFound(it.id, "SHT_ITM", path.id, object : RelationListener() {
                    override fun activateSheet(sheet: Sheet, relation: Relation) {
                        if (sheet.tag.contains("game-main-data")){
                            mainSheet = sheet

                        }
                    }
                })
            }

        }

        // The label is the zero-based order index plus one, so index 0 shows "1". The uuid stays
        // the entry sheet's, and the tag is empty when the POI is not found.
        list.add(PoiItemViewModel(relation.idPoi, sheet.uuid, mainSheet.title, mainSheet.subtitle, (PoiToOrder.QueryManager.getIndexFrom(path.id, relation.idPoi) + 1).toString(), mainSheet.mediaFile?.fileName
                ?: "", false, poi?.tag ?: "", status).apply {
            // When selected, the row uses the path colour with white text; when unselected, it is
            // white with the primary dark text colour.
            addBehaviors(hashMapOf("behavior_selectedColor" to dataProvider.getPathColor(path), "behavior_unselectedColor" to Color.WHITE,
                    "behavior_selectedTextColor" to Color.WHITE, "behavior_unselectedTextColor" to ContextCompat.getColor(AppApplication.applicationContext(), R.color.colorTextPrimaryDark)))
        })
    }
}
