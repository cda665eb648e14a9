/*
 * Stores a whole path list for one language by refreshing the lookup tables and then letting each
 * media file, path category and path convert itself. Categories come before paths because paths
 * look their categories up in UuidMapper.pathCategoryMapper.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.TypeIn
import com.dallatix.virtuallyyours.core.models.TypeMedia
import com.dallatix.virtuallyyours.core.models.TypeOut

class PathListJson {

    var lastUpdate: String? = null

    var mediaFiles: List<MediaFileJson>? = null

    var pathCategories: List<CategoryPathJson>? = null

    var paths: List<PathJson>? = null


    fun toVirtually(languageId: Long) {

        // The lookup tables are added to without being cleared first, unlike in PathFull.
        UuidMapper.typeInMapper.putAll(TypeIn.QueryManager.getTypes())
        UuidMapper.typeOutMapper.putAll(TypeOut.QueryManager.getTypes())
        UuidMapper.typeMediaMapper.putAll(TypeMedia.QueryManager.getTypes())
        UuidMapper.pathStatusMapper.putAll(PathListStatus.QueryManager.getAllPathsListStatus(languageId))

        //the order is fixed, always mediaFiles is processed first, then categories and paths.
        mediaFiles?.forEach { it.toVirtually() }
        pathCategories?.forEach { it.toVirtually(languageId) }
        paths?.forEach { it.toVirtually(languageId) }


    }

}
