/*
 * Describes one category section: its texts, color, image, a Flow of MainItemViewModel items, a
 * sort order, a type and a tag.
 */
package com.dallatix.vdtbase.dataprovider

import kotlinx.coroutines.flow.Flow

data class CategoryPathViewModel (
    var uuidCategory: String,
    var title:String,
    var subtitle:String,
    var description:String,
    var color:String,
    var image:String,
    var list: Flow<MainItemViewModel>,
    var order: Int,
    var type: CategoryType,
    var tag: String
) {
    /**
     * Each constant carries a lowercase tag string equal to its own name.
     */
    enum class CategoryType(val tag: String) {
        MAIN("main"),
        SECONDARY("secondary"),
        PREVIEW("preview"),
        CIRCULAR("circular"),
        CAROUSEL("carousel"),
        BOXED("boxed"),
        CUSTOM("custom")
    }
}
