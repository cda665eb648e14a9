/*
 * Holds a path id, its playlist items and the POI id to move to, with equality and hashing written
 * out by hand over all three fields.
 */
package com.dallatix.vdtbase.dataprovider

data class PlaylistActivityViewModel(
    var idPath: Long,
    var playlistItemViewModelList: List<PlaylistItemViewModel>,
    var moveToIdPoi: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistActivityViewModel) return false
        if (idPath != other.idPath) return false
        // Order-sensitive list equality, using PlaylistItemViewModel's own equals for each
        // element.
        if (playlistItemViewModelList != other.playlistItemViewModelList) return false
        return moveToIdPoi == other.moveToIdPoi
    }

    /**
     * Combines the same three fields that equals checks, so equal objects always get the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = idPath.hashCode()
        result = 31 * result + playlistItemViewModelList.hashCode()
        result = 31 * result + moveToIdPoi.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlaylistActivityViewModel(idPath=$idPath, playlistItemViewModelList=$playlistItemViewModelList, moveToIdPoi=$moveToIdPoi)"
    }
}
