/*
 * Favorite entry with path id, fixed POI id, display text, optional image, tag and two boolean
 * flags.
 */
package com.dallatix.vdtbase.dataprovider

data class FavoriteViewModel(var idPath: Long, val idPoi: Long,
                             var title: String, var subtitle: String,
                             var image: String?, var favTag: String,
                             var isBig: Boolean, var isPlus: Boolean)
