/*
 * Describes one path screen: its id, title and subtitle, map kind, game flag and floors. Equality,
 * hashing and text form are written out by hand over these six fields.
 */
package com.dallatix.vdtbase.dataprovider

data class PathActivityViewModel(
    var idPath: Long,
    var title: String = "",
    var subtitle: String = "",
    var mapType: MapType,
    var isGame: Boolean = false,
    var floors: List<FloorViewModel>
) : BaseViewModel() {
    enum class MapType {
        STATIC, GOOGLE
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathActivityViewModel) return false
        if (idPath != other.idPath) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (mapType !== other.mapType) return false
        if (isGame != other.isGame) return false
        // List equality checks order and compares each element with FloorViewModel's own equals.
        if (floors != other.floors) return false
        return true
    }

    override fun hashCode(): Int {
        var result = idPath.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + mapType.hashCode()
        result = 31 * result + (if (isGame) 1 else 0)
        result = 31 * result + floors.hashCode()
        return result
    }

    override fun toString(): String {
        return "PathActivityViewModel(idPath=$idPath, title=$title, subtitle=$subtitle, mapType=$mapType, isGame=$isGame, floors=$floors)"
    }
}
