/*
 * Describes one content block of a sheet: a type defaulting to NORMAL, a required tag, and
 * optional text, media, gallery and map code.
 */
package com.dallatix.vdtbase.dataprovider

data class BlockSheet(var type: ExtraBlockItemType = ExtraBlockItemType.NORMAL,
                      var tag: String,
                      var title: String? = null,
                      var subtitle: String? = null,
                      var description: String? = null,
                      var media: String? = null,
                      var gallery: List<String>? = null,
                      var gmapCode: String? = null) {
    var image1: String? = null
    var image2: String? = null
    var image3: String? = null
    /**
     * Copies the first three gallery entries once at construction, so a two-item gallery leaves
     * image3 null and later gallery changes do not update them.
     */
    init {
        image1 = gallery?.firstOrNull()
        image2 = gallery?.getOrNull(1)
        image3 = gallery?.getOrNull(2)
    }
}
