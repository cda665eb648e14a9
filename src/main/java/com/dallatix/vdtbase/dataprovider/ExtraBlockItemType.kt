package com.dallatix.vdtbase.dataprovider

/**
 * Kind of a block on the extra screen: NORMAL for the fixed title, text and gallery blocks, CUSTOM
 * for any other tag.
 */
enum class ExtraBlockItemType {
    NORMAL,
    CUSTOM
}
