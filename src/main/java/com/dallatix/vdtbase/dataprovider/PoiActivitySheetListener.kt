/*
 * Builds one PoiViewModel for each sheet linked from the activated sheet's items on a path. For
 * every linked sheet it creates fresh boxes and lists. Unless light is set, it resolves that
 * sheet's items through InnerPoiSheetRelationListener, which fills audio, images, extra outputs
 * and game ids and may swap in a game data sheet. The model is then built from whatever those
 * containers hold once the loop has finished.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

class PoiActivitySheetListener(private val path : Path, val light : Boolean, private val pathId : Long, private val list: ArrayList<PoiViewModel>) : RelationListener() {

    override fun activateSheet(sheet: Sheet, relation: Relation) {
        sheet.sheetItemList.forEach { sheetItem ->
            Relation.inputFound(sheetItem.id, "SHT_ITM", path.id, object : RelationListener() {

                override fun activateSheet(sheet: Sheet, relation: Relation) {
                    // Starts as the linked sheet but may be replaced by a "game-main-data" sheet;
                    // text fields come from this box, while uuid and status still use the original
                    // sheet.
                    val poiSheet = Ref.ObjectRef<Sheet>()
                    poiSheet.element = sheet
                    val images: ArrayList<String> = arrayListOf()
                    val audioName = Ref.ObjectRef<String?>()
                    val plusOutputItemViewModelList = ArrayList<PlusOutputItemViewModel>()
                    // Both game ids are written only by the inner listener when matching sheets
                    // are found.
                    val gameActivatorSheetId = Ref.ObjectRef<Long>()
                    val gameRewardSheetId = Ref.ObjectRef<Long>()

                    // In light mode nothing nested is resolved, so audio stays null, images and
                    // outputs stay empty and the game ids stay unset.
                    if (!light) {
                        sheet.sheetItemList.forEach { innerSheetItem ->
                            Relation.inputFound(innerSheetItem.id, "SHT_ITM", pathId,
                                    InnerPoiSheetRelationListener(audioName, images, plusOutputItemViewModelList,
                                            gameActivatorSheetId, poiSheet, pathId, gameRewardSheetId, innerSheetItem))
                        }
                    }
                    // An empty subtitle falls back to the path title. favTag joins the path uuid
                    // and the POI uuid with "_", and the !! throws if the POI cannot be found.
                    // Button colour comes from the path.
                    list.add(
                            PoiViewModel(
                                    relation.idPath,
                                    relation.idPoi,
                                    sheet.uuid,
                                    title = poiSheet.element.title,
                                    subtitle = if (poiSheet.element.subtitle.isEmpty()) path.title else poiSheet.element.subtitle,
                                    description = poiSheet.element.description,
                                    audioName = audioName.element,
                                    images = images,
                                    plusOutputList = plusOutputItemViewModelList,
                                    favTag = path.uuid + "_" + Poi.QueryManager.getPoi(relation.idPoi)!!.uuid,
                                    status = AppDataProvider.getPoiStatus(relation.idPath, relation.idPoi, sheet.uuid, path.uuid),
                                    gameActivatorSheetId = gameActivatorSheetId.element,
                                    gameRewardSheetId = gameRewardSheetId.element
                            ).apply { addBehavior("behavior_outputPoiButtonColor", AppDataProvider.getPathColor(path)) }
                    )
                }
            })
        }
    }
}
