/*
 * Builds the view models that the app's screens show from the stored content: per-language
 * PathListStatus JSON, Path, CategoryPath and Language records, favourites and POI states in
 * Preferences, and walks of the Relation graph. Most builders create an empty list or a Ref holder
 * and pass it to a listener given to Relation.getEntryPoint or Relation.inputFound. They then
 * return whatever the listener has put there by the time that call returns. A few methods call
 * AppDataProvider instead of this, so its versions of those methods take part. The marker methods
 * turn a POI status and selection into a drawable name, a text colour and a labelled bitmap for
 * map and sheet markers.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.dallatix.extensions.getResourceByName
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.writeOnBitmap
import com.dallatix.virtuallyyours.cms.jsonmodels.CategoryPathJson
import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.CategoryPath
import com.dallatix.virtuallyyours.core.models.Language
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.PoiToOrder
import com.dallatix.virtuallyyours.core.models.QrCode
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.core.support.orZero
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import java.util.Locale
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Abstract base whose open methods can be overridden one by one; the non-open methods here call
 * some of them, so an override changes those results too.
 */
abstract class DataProvider {

    /**
     * Receives the result of getGame; gameListener decides which of the three methods is invoked,
     * if any.
     */
    interface IGetGameCallback {
        fun onGameUnity(unityScene: UnityScene)
        fun onGamePuzzle(imageFileName: String)
        fun onGameQuiz(quiz: QuizViewModel)
    }

    /**
     * Example: favourites "abc_1", "abc_2" and "def_7" give path uuids abc and def, so each path's
     * POI list is built only once. The POIs whose favTag is still a favourite are kept, in path
     * order and then in POI order.
     */
    open fun getFavouritesActivityViewModels(): List<FavoriteViewModel> {
        val list = arrayListOf<PoiViewModel>()
        // Favorite tags start with the path uuid
        val pathUuids = Preferences.getFavorites().map { it.split("_").first() }.distinct()
        for (pathUuid in pathUuids) {
            // Favourites of a path that a content update removed are skipped.
            val path = Path.QueryManager.getPath(pathUuid) ?: continue
            list.addAll(
                getPoiActivityViewModel(path.id, false).poiViewModelList.filter { Preferences.isFavorite(it.favTag) }
            )
        }
        // The boolean alternates by position, so the first item gets true, the second false, and
        // so on.
        val result = ArrayList(list.mapIndexed { index, poiViewModel ->
            FavoriteViewModel(
                poiViewModel.idPath,
                poiViewModel.idPoi,
                poiViewModel.title,
                poiViewModel.subtitle,
                poiViewModel.images.firstOrNull(),
                poiViewModel.favTag,
                index % 2 == 0,
                false
            )
        })
        // Closing item of the list
        result.add(FavoriteViewModel(-1L, -1L, "", "", "", "", result.size % 2 == 0, true))
        return result
    }

    /**
     * Returns null when the scanned text matches no QrCode, and also when the relation walk leaves
     * the holder empty.
     */
    open fun getQrCodeIntent(qrCode: String, pathId: Long): Intent? {
        val listForResultIntent = arrayListOf<Any?>()
        QrCode.QueryManager.getQrcodeFromScaninfo(qrCode)?.let {
            // inputFound activates at most one relation, so at most one intent is collected.
            val intent = Ref.ObjectRef<Intent?>()
            Relation.inputFound(it.id, "QRC", pathId, QrCodeIntentListener(intent, pathId))
            listForResultIntent.add(intent.element)
        }
        return listForResultIntent.firstOrNull() as Intent?
    }

    /**
     * The tag is matched as a substring, so any tag containing "feed" counts, and the first
     * matching path in query order wins.
     */
    open fun getFeedPathUuid(): String? {
        return Path.QueryManager.getPaths().firstOrNull { it.tag.contains("feed") }?.uuid
    }

    /**
     * By default no ranking is offered; a subclass returns a list to provide one.
     */
    open fun getRanking(): List<RankingItemViewModel>? { return null }

    /**
     * Returns null when no PathListStatus exists for the uuid; otherwise it delegates to the
     * overload below.
     */
    fun getMainItemViewModel(uuid: String): MainItemViewModel? {
        val pls = PathListStatus.QueryManager.getPathListStatus(uuid)
        pls?.let {
            return getMainItemViewModel(pls)
        }
        return null
    }

    /**
     * The !! throws when the status JSON does not parse, and Status.valueOf throws when the stored
     * status string names no enum constant.
     */
    fun getMainItemViewModel(pathListStatus: PathListStatus): MainItemViewModel {
        val pathJson = PathJson.fromJson(pathListStatus.json)!!
        val mediaFileJson = MediaFileJson.fromJson(pathListStatus.jsonMedia)

        // For used to get again the new media file on media file json changed for the path media file
        val path = Path.QueryManager.getPath(pathJson.uuid)
        // The image comes from the stored Path's media file name when it is non-empty. Otherwise
        // it is the url of the media JSON entry whose uuid equals the path's mediaUuid, or "" when
        // there is none.
        var urlold = path?.mediaFile?.fileName ?: ""
        val uuidold = pathJson.uuid
        val uuidmediaold = pathJson.mediaUuid
        val list = mediaFileJson.filter { it.uuid == uuidmediaold }

        return MainItemViewModel(
            uuidold,
            PathListStatus.Status.valueOf(pathListStatus.status),
            pathJson.title ?: "",
            pathJson.subtitle ?: "",
            pathJson.description ?: "",
            if (urlold.isEmpty()) list.firstOrNull()?.url ?: "" else urlold,
            pathJson.tag ?: "",
            pathJson.skuCode
        ).also { item ->
            // The reward path stays locked while every one of its reward sheets is LOCKED; winning
            // a game stores OBTAINED for its reward sheet under this path's uuid.
            if (item.tag == "path-game-reward") path?.let { item.isLocked = getPoiMainItemViewModels(it).all { reward -> reward.isLocked == true } }
        }
    }

    /**
     * Reads every status for the current language and turns each category in its category JSON
     * into one view model, keyed by category uuid. The output is sorted by order, and a missing
     * order counts as 0.
     */
    open fun getCategoryPathViewModelList(): List<CategoryPathViewModel> {
        val resultList = mutableListOf<CategoryPathViewModel>()
        val allPathListStatus = PathListStatus.QueryManager.getAllPathsListStatus(VirtuallyYours.currentLanguage.code)
        for (pathListStatus in allPathListStatus) {
            val mediaFileJson = MediaFileJson.fromJson(pathListStatus.jsonMedia)
            for (categoryPathJson in CategoryPathJson.fromJson(pathListStatus.jsonCategory)) {
                val listFile = mediaFileJson.filter { it.uuid == categoryPathJson.mediaUuid }
                val url = listFile.firstOrNull()?.url ?: ""

                // A category JSON without a uuid makes this !! throw.
                val cpath = CategoryPath.QueryManager.getCategoryPathFromUUID(categoryPathJson.uuid!!)
                // Any stored file name, even an empty one, is used in preference to the url from
                // the JSON.
                var urlold = cpath?.mediaFile?.fileName

                // The enum entries are tried in declaration order, and the first whose tag is a
                // substring of the category tag wins. For example, a category tag "list-expanded"
                // matches an entry tagged "list". With no match the type is CUSTOM.
                val categoryType = CategoryPathViewModel.CategoryType.entries.firstOrNull {
                    (categoryPathJson.tag ?: "").contains(it.tag)
                } ?: CategoryPathViewModel.CategoryType.CUSTOM
                // Don't add items already added!!
                if (resultList.find { it.uuidCategory == categoryPathJson.uuid } == null) {
                    // The paths are passed as a cold Flow, so their queries run only when the flow
                    // is collected, each time it is collected.
                    val categoryPathViewModel = CategoryPathViewModel(
                        categoryPathJson.uuid ?: "",
                        categoryPathJson.title ?: "",
                        categoryPathJson.subtitle ?: "",
                        categoryPathJson.description ?: "",
                        categoryPathJson.color ?: "",
                        urlold ?: url,
                        getMainItemViewModels(
                            categoryPathJson.uuid,
                            expanded = (categoryPathJson.tag ?: "").contains("expanded")
                        ),
                        categoryPathJson.order.orZero(),
                        categoryType,
                        categoryPathJson.tag ?: ""
                    )
                    resultList.add(categoryPathViewModel)
                }
            }
        }
        return resultList.sortedBy { it.order }
    }

    /**
     * Streams the main items for every path in the current language, optionally limited to one
     * category and one tag substring. It emits each path uuid at most once. Because && binds
     * tighter than ||, the category test below reads as (a category is given and this path lists
     * it) or no category is given.
     */
    fun getMainItemViewModels(
        categoryUuid: String? = null,
        pathTag: String? = null,
        expanded: Boolean = false
    ): Flow<MainItemViewModel> = flow {
        val addedUuids = mutableListOf<String?>()
        val allPathListStatus = PathListStatus.QueryManager.getAllPathsListStatus(VirtuallyYours.currentLanguage.code)
        for (pathListStatus: PathListStatus in allPathListStatus) {
            // A status whose JSON does not parse is skipped here, whereas
            // getMainItemViewModel(pathListStatus) would throw on it.
            val pathJson = PathJson.fromJson(pathListStatus.json) ?: continue
            // Don't add items already added!!
            if (!addedUuids.contains(pathJson.uuid)) {
                // If there is a category then get only path with this category else get all
                if (
                    categoryUuid != null &&
                    CategoryPathJson.fromJson(pathListStatus.jsonCategory).any { it.uuid == categoryUuid } ||
                    categoryUuid == null
                ) {
                    // A null pathTag accepts every path; otherwise the tag is tested as a
                    // substring, and a missing tag is treated as "".
                    if (pathTag == null || (pathJson.tag ?: "").contains(pathTag)) {
                        addedUuids.add(pathJson.uuid)
                        // An expanded category shows the path's POI items; a path not stored yet
                        // shows its summary item.
                        val path = if (expanded) Path.QueryManager.getPath(pathJson.uuid) else null
                        if (path == null) emit(getMainItemViewModel(pathListStatus))
                        else getPoiMainItemViewModels(path).forEach { emit(it) }
                    }
                }
            }
        }
    }

    /**
     * Return paths that have a tag "path-main".
     */
    fun getMainPathItemViewModelsLite(): List<PathListStatus> {
        val allPathListStatus = PathListStatus.QueryManager.getAllPathsListStatus(VirtuallyYours.currentLanguage.code)
        // A status whose JSON does not parse, or that has no tag, is dropped, because the chain
        // yields null there and null is not equal to true.
        return allPathListStatus.filter { pathListStatus ->
            PathJson.fromJson(pathListStatus.json)?.tag?.contains("path-main") == true
        }
    }

    /**
     * Return the first path that has a tag "path-secondary".
     */
    open fun getSecondaryPathItemViewModelsLite(): PathListStatus? {
        val allPathListStatus = PathListStatus.QueryManager.getAllPathsListStatus(VirtuallyYours.currentLanguage.code)
        return allPathListStatus.find { pathListStatus ->
            PathJson.fromJson(pathListStatus.json)?.tag?.contains("path-secondary") == true
        }
    }

    /**
     * Keeps the statuses in query order and builds a full main item for each one.
     */
    fun getExtraPathItemViewModels(): List<MainItemViewModel> {
        val resultList = mutableListOf<MainItemViewModel>()
        val allPathListStatus = PathListStatus.QueryManager.getAllPathsListStatus(VirtuallyYours.currentLanguage.code)
        // As above, a status whose json does not parse or has no tag is skipped.
        for (pathListStatus in allPathListStatus.filter { PathJson.fromJson(it.json)?.tag?.contains("path-extra") == true }) {
            resultList.add(getMainItemViewModel(pathListStatus))
        }
        return resultList
    }

    /**
     * The !! throws when no path has this uuid.
     */
    open fun getSecondaryActivityViewModel(uuidPath: String): SecondaryActivityViewModel {
        val path = Path.QueryManager.getPath(uuidPath)!!
        // Result list to be shown
        val list = arrayListOf<SecondaryItemViewModel>()
        // If type of list is playlist (but this will happen if in entry point there is a playlist).
        var type = ItemType.TYPE_NONE
        // A playlist path skips the relation walk, so its list stays empty and its type is
        // TYPE_PLAYLIST.
        if (path.tag.contains("playlist")) {
            type = ItemType.TYPE_PLAYLIST
        } else {
            // Get relationships.
            val typeRef = Ref.ObjectRef<ItemType>().apply { element = type }
            Relation.getEntryPoint(path.id, SecondaryListener(path, list, typeRef))
            // type ends up holding the type of the last item the walk reports.
            type = typeRef.element
        }
        return SecondaryActivityViewModel(list, type)
    }

    open fun getIntroActivityViewModel(): IntroActivityViewModel {
        return IntroActivityViewModel(getIntroItemViewModels())
    }

    // Here fill the intro with items.
    private fun getIntroItemViewModels(): ArrayList<IntroItemViewModel> {
        val result = arrayListOf<IntroItemViewModel>()
        // Without an intro path the list is returned empty, without the two fixed items below.
        val path = Path.QueryManager.getPathFromTag("path-intro")
        path ?: return result
        Relation.getEntryPoint(path.id, IntroItemSheetListener(path, result))
        // These two fixed items always come after the items the walk found, in this order.
        result.add(IntroItemViewModel(IntroItemViewModel.IntroItemType.DONT_SHOW_AGAIN))
        result.add(IntroItemViewModel(IntroItemViewModel.IntroItemType.START))
        return result
    }

    /**
     * The !! throws when the uuid matches no stored path.
     */
    fun getPathActivityViewModels(pathUuid: String): PathActivityViewModel {
        val path = Path.QueryManager.getPath(pathUuid)!!

        // A tag containing "internal" selects the STATIC map and any other tag selects GOOGLE; a
        // tag containing "game" marks the path as a game.
        val pathActivityViewModel = PathActivityViewModel(
            idPath = path.id,
            title = path.title,
            subtitle = path.subtitle,
            mapType =
            if (path.tag.contains("internal"))
                PathActivityViewModel.MapType.STATIC
            else
                PathActivityViewModel.MapType.GOOGLE,
            isGame = path.tag.contains("game"),
            floors = AppDataProvider.getFloorViewModelList(path)
        )
        val color = getPathColor(path)
        // The path colour is given to the screen under the behaviour key "behavior_mainColor".
        pathActivityViewModel.addBehaviors(hashMapOf("behavior_mainColor" to color))
        return pathActivityViewModel
    }

    /**
     * Pairs each map with the POI items that have a marker of the same id on it. A POI with no
     * marker on any map shows on no floor. A POI whose id matches a marker on two maps shows on
     * both floors.
     */
    open fun getFloorViewModelList(path: Path): List<FloorViewModel> {
        val poiItemViewModels = AppDataProvider.getPoiItemViewModels(path)
        val map = AppDataProvider.getMapViewModelList(path)

        val result = mutableListOf<FloorViewModel>()
        map.forEach { mapVM ->
            val markerMap = mapVM.markerViewModelList.associateBy { it.id }
            val poiViewModelList = poiItemViewModels.filter { poiItem ->
                // Marker must be on its poi in order to be shown
                val marker = markerMap.get(poiItem.idPoi)
                // As a side effect of the filter, the marker takes the POI's status, replacing the
                // LOCKED placeholder set in MapViewModelListener.
                marker?.poiStatus = poiItem.poiStatus
                marker != null
            }
            result.add(FloorViewModel(mapVM, poiViewModelList.toMutableList()))
        }
        return result
    }

    open fun getPoiItemViewModels(path: Path): ArrayList<PoiItemViewModel> {
        val listPoiItemViewModel = arrayListOf<PoiItemViewModel>()
        // The listener appends the items to the list while the walk runs; the list is empty if the
        // walk reports nothing.
        Relation.getEntryPoint(path.id, PoiItemViewModelsListener(path, this, listPoiItemViewModel))
        return listPoiItemViewModel
    }

    open fun getPoiMainItemViewModels(path: Path): ArrayList<MainItemViewModel> {
        val list = arrayListOf<MainItemViewModel>()
        // This receives this provider as well as the path and list.
        Relation.getEntryPoint(path.id, MainItemViewModelsListener(path, list, this))
        return list
    }

    open fun getMapViewModelList(path: Path): List<MapViewModel> {
        val mapViewModelList = arrayListOf<MapViewModel>()
        // Each map view model found from the path's entry point is appended in the order the walk
        // reports it.
        Relation.getEntryPoint(path.id, MapViewModelListener(path, mapViewModelList))
        return mapViewModelList
    }

    open fun getPoiStatus(
        pathId: Long,
        poiId: Long,
        poiSheetUuid: String,
        pathUuid: String
    ): PoiViewModel.PoiStatus {
        // A status saved in Preferences for this sheet and path takes priority. Without one, the
        // POI is VISITED when PoiToOrder records a visit, otherwise LOCKED. So OBTAINED comes only
        // from Preferences.
        return Preferences.getPoiStatus(poiSheetUuid, pathUuid) ?: if (
            PoiToOrder.QueryManager.isVisited(
                pathId, poiId
            )
        ) PoiViewModel.PoiStatus.VISITED
        else PoiViewModel.PoiStatus.LOCKED
    }

    /**
     * Wraps the marker's bitmap into a descriptor that a Google Maps marker can use.
     */
    fun getMarkerIcon(context: Context, markerViewModel: MarkerViewModel): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(markerViewModel.getMarkerIconBitmap(context))

    open fun getMarkerIconBitmapMap(
        context: Context,
        markerDrawableName: String,
        text: String,
        textColor: Int,
        poiStatus: PoiViewModel.PoiStatus,
        isSelected: Boolean
    ): Bitmap {
        // A drawable found by name wins. Otherwise the built-in pin_on or pin_off is chosen by
        // selection, and the !! throws if that resource cannot be loaded.
        val drawable = context.getResourceByName(markerDrawableName)
            ?: if (isSelected)
                AppCompatResources.getDrawable(context, R.drawable.pin_on)!!
            else AppCompatResources.getDrawable(context, R.drawable.pin_off)!!

        // The text is drawn at size 10 in the font asset named by R.string.Regular, and the
        // typeface is loaded again on every call.
        return writeOnBitmap(
                context,
                pin = drawable.toBitmap(),
                text = text,
                textSize = 10,
                textColor = textColor,
                typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.Regular)))
    }
    /**
     * Same as the map version, but it falls back to poi_on or poi_off and draws the text at size
     * 12.
     */
    open fun getMarkerIconBitmapSheet(
        context: Context,
        markerDrawableName: String,
        text: String,
        textColor: Int,
        poiStatus: PoiViewModel.PoiStatus,
        isSelected: Boolean
    ) : Bitmap {
        val drawable = context.getResourceByName(markerDrawableName)
                ?: if (isSelected)
                    AppCompatResources.getDrawable(context, R.drawable.poi_on)!!
                else AppCompatResources.getDrawable(context, R.drawable.poi_off)!!

        return writeOnBitmap(
                context,
                pin = drawable.toBitmap(),
                text = text,
                textSize = 12,
                textColor = textColor,
                typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.Regular)))
    }

    // This method can be override to use another icon, or may be to use server assets files
    open fun getMarkerIconNameMap(
        status: PoiViewModel.PoiStatus,
        selected: Boolean,
        color: String? = null
    ) : String {
        // The when has no else, so adding a PoiStatus value requires adding a branch here before
        // the code compiles.
        val finalName = when (status) {
            PoiViewModel.PoiStatus.VISITED -> {
                if (selected) "pin_on" else "pin_off"
            }
            PoiViewModel.PoiStatus.LOCKED ->{
                if (selected) "pin_bloccato_on" else "pin_bloccato_off"
            }
            PoiViewModel.PoiStatus.OBTAINED ->{
                if (selected) "pin_ottenuto_on" else "pin_ottenuto_off"
            }
        }
        // The colour is appended without its '#' and in lower case. For example, LOCKED, selected
        // and "#1A2B3C" give "pin_bloccato_on_1a2b3c".
        return if (color != null) finalName + ("_" + color.removePrefix("#")).lowercase(Locale.getDefault())
        else finalName
    }
    open fun getMarkerIconNameSheet(
        status: PoiViewModel.PoiStatus,
        selected: Boolean,
        color: String? = null
    ) : String {
        // Same mapping as the map version but with poi_ names; the colour suffix works the same
        // way.
        val finalName = when (status) {
            PoiViewModel.PoiStatus.VISITED -> {
                if (selected) "poi_on" else "poi_off"
            }
            PoiViewModel.PoiStatus.LOCKED ->{
                if (selected) "poi_bloccato_on" else "poi_bloccato_off"
            }
            PoiViewModel.PoiStatus.OBTAINED ->{
                if (selected) "poi_ottenuto_on" else "poi_ottenuto_off"
            }
        }
        return if (color != null) finalName + ("_" + color.removePrefix("#")).lowercase(Locale.getDefault())
        else finalName
    }

    /**
     * Only the selection picks the colour; each branch reads one colour resource.
     */
    open fun getMarkerIconTextColorMap(context: Context, status: PoiViewModel.PoiStatus, selected: Boolean): Int {
        return if (selected) context.getColor(R.color.markerTextColorSelectedMap)
        else context.getColor(R.color.markerTextColorMap)
    }
    open fun getMarkerIconTextColorSheet(context: Context, status: PoiViewModel.PoiStatus, selected: Boolean): Int {
        return if (selected) context.getColor(R.color.markerTextColorSelectedSheet)
        else context.getColor(R.color.markerTextColorSheet)
    }

    /**
     * The !! throws when idPath matches no path. The light flag is passed to the listener that
     * fills the POI list.
     */
    open fun getPoiActivityViewModel(idPath: Long, light: Boolean = false): PoiActivityViewModel {
        val listPoiViewModel = arrayListOf<PoiViewModel>()
        val path = Path.QueryManager.getPath(idPath)!!

        Relation.getEntryPoint(path.id, PoiActivitySheetListener(path, light, idPath, listPoiViewModel))

        return PoiActivityViewModel(idPath, listPoiViewModel).also {
            // When AppFlowProvider forces it, the resource colour is used for both the bottom
            // sheet and the navigation bar. Otherwise both take the path colour.
            if (AppFlowProvider.forceBottomPoiSheetBackgroundColor()) {
                it.addBehaviors(
                    hashMapOf(
                        "bottomSheetColor" to ContextCompat.getColor(AppApplication.applicationContext(), R.color.poiBottomSheetBackgroundColor),
                        "navigationBarColor" to ContextCompat.getColor(AppApplication.applicationContext(), R.color.poiBottomSheetBackgroundColor)
                    )
                )
            } else {
                val color = getPathColor(path)
                it.addBehaviors(
                    hashMapOf(
                        "bottomSheetColor" to color,
                        "navigationBarColor" to color
                    )
                )
            }
        }
    }

    /**
     * The game sheet item is fed to the relation graph as an "SHT_ITM" input, and the listener
     * reports through callback.
     */
    open fun getGame(gameSheetItemId: Long, idPath: Long, callback: IGetGameCallback) {
        Relation.inputFound(
            gameSheetItemId,
            "SHT_ITM",
            idPath, gameListener(callback, this, idPath)
        )
    }

    open fun getQuizViewModel(sheet: Sheet, pathId: Long): QuizViewModel {
        val quizViewModel = QuizViewModel()
        // Every sheet item is fed as an input in list order, and each listener writes into the
        // same quizViewModel, which is then returned.
        sheet.sheetItemList.forEach { sheetItem ->
            // Here sheet item creates the quiz!
            Relation.inputFound(sheetItem.id, "SHT_ITM", pathId, quizListener(pathId, quizViewModel))
        }

        return quizViewModel
    }

    open fun getLanguages(): List<LanguageItemViewModel> {
        val list = mutableListOf<LanguageItemViewModel>()
        // Each available language is copied into a view model with its id, code and description,
        // in query order.
        Language.QueryManager.getAllAvailableLanguages().forEach {
            list.add(LanguageItemViewModel(it.id, it.code, it.description))
        }
        return list
    }

    open fun getOutput(sheetItemId: Long, idPath: Long): Intent? {
        // The !! throws when idPath matches no stored path.
        val path = Path.QueryManager.getPath(idPath)!!
        val intent = Ref.ObjectRef<Intent?>()
        Relation.inputFound(sheetItemId, "SHT_ITM", idPath, OutputRelationListener(intent, path, idPath))
        // The result is the intent the listener leaves set, or null when there is none.
        return intent.element
    }

    /**
     * Method for get the path color, the default is a "colorPrimary".
     * @param path
     * @return The resolved color for the path.
     */
    fun getPathColor(path: Path): Int {
        // A null or empty colour falls back to colorPrimary. Any other value goes to
        // Color.parseColor, which accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on a string it cannot parse.
        return if (path.color.isNullOrEmpty()) ContextCompat.getColor(
            AppApplication.applicationContext(),
            R.color.colorPrimary
        )
        else Color.parseColor(path.color)
    }

    fun getExtraPathViewModel(): ExtraPathViewModel? {
        // Returns null when no path is tagged "path-extra".
        val path = Path.QueryManager.getPathFromTag("path-extra") ?: return null
        var extraPathViewModel: ExtraPathViewModel? = null
        // Each report from the listener overwrites the variable, so the last view model reported
        // wins, and the result stays null if none is reported.
        Relation.getEntryPoint(path.id, extraPathListener(path, {
            extraPathViewModel =  it
        }))

        return extraPathViewModel
    }

    open fun getPlaylistViewModel(idPath: Long): PlaylistActivityViewModel {
        val list = arrayListOf<PlaylistItemViewModel>()
        // The !! throws when idPath matches no path; the listener appends the playlist items to
        // the list.
        val path = Path.QueryManager.getPath(idPath)!!
        Relation.getEntryPoint(path.id, playlistListener(path, list))
        // A moveToIdPoi of -1L names no POI to move to.
        return PlaylistActivityViewModel(path.id, list, moveToIdPoi = -1L)
    }

    open fun getOnImageMappingItemClick(markerViewModel: MarkerViewModel, idPath: Long): Intent? {
        // The marker id is looked up as a map item ("MAP_ITM") input. The result is the intent the
        // listener leaves set, or null when there is none.
        val intent = Ref.ObjectRef<Intent?>()
        Relation.inputFound(markerViewModel.id, "MAP_ITM", idPath, ImageMappingItemClickListener(idPath, intent))
        return intent.element
    }
}
