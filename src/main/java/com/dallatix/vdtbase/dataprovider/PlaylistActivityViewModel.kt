package com.dallatix.vdtbase.dataprovider

data class PlaylistActivityViewModel(
    var idPath: Long,
    var playlistItemViewModelList: List<PlaylistItemViewModel>,
    var moveToIdPoi: Long
) {
    /**
     * Compares all three properties. The list comparison depends on item order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistActivityViewModel) return false
        val that = other
        if (idPath != that.idPath) return false
        if (playlistItemViewModelList != that.playlistItemViewModelList) return false
        // This is equivalent to moveToIdPoi == that.moveToIdPoi.
        return if (moveToIdPoi != that.moveToIdPoi) false else true
    }

    /**
     * Uses the same fields as equals, so equal objects hash equally.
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
