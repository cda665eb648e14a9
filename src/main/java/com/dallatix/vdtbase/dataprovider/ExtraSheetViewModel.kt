/*
 * One sheet's text, media string and block list, which defaults empty.
 */
package com.dallatix.vdtbase.dataprovider

data class ExtraSheetViewModel(
    var title: String?,
    var subtitle: String?,
    var description: String?,
    var media: String?,
    var items: MutableList<BlockSheet> = ArrayList()
)
