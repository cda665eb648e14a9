/*
 * Reads every path status for the current language and keeps some of them. With no category, it
 * keeps those whose parsed JSON tag contains pathTag, or "path-main" when pathTag is null.
 * Otherwise it keeps those whose categories contain categoryUuid. Each kept path is then emitted
 * into the collector, as one item in collapsed mode or as its poi items in expanded mode.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import kotlinx.coroutines.flow.FlowCollector

suspend fun DataProvider.emitMainItemViewModels(
    collector: FlowCollector<MainItemViewModel>,
    categoryUuid: String?,
    expanded: Boolean,
    pathTag: String?
) {
    val list = PathListStatus.QueryManager
        .getAllPathsListStatus(VirtuallyYours.currentLanguage.code)
    // A non-null categoryUuid takes precedence, and pathTag is then ignored.
    val selectedStatusList = if (categoryUuid == null) {
        list.filter {
            PathJson.fromJson(it.json)?.tag!!.contains(pathTag ?: "path-main")
        }
    } else {
        list.filter {
            PathJson.fromJson(it.json)?.categories!!.contains(categoryUuid)
        }
    }

    if (!expanded) {
        selectedStatusList.forEach { pathStatus ->
            val mainItemViewModel = getMainItemViewModel(pathStatus)
            collector.emit(mainItemViewModel)
        }
        return
    }

    for (pathListStatus in selectedStatusList) {
        val path = Path.QueryManager.getPath(pathListStatus.uuid)
        // A status whose path cannot be loaded still appears as its path-level item, so expanding
        // does not drop it.
        if (path == null) {
            collector.emit(getMainItemViewModel(pathListStatus))
        } else {
            val mainItemViewModels = getPoiMainItemViewModels(path)
            mainItemViewModels.forEach {
                collector.emit(it)
            }
        }
    }
}
