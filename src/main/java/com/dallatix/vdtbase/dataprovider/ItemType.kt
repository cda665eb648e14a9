package com.dallatix.vdtbase.dataprovider

/**
 * Kind of an item reached through a path's relations: the type of a secondary list and of each of
 * its items, and of a POI's extra outputs. PlusOutputItemViewModel parcels it by name.
 */
enum class ItemType {
    TYPE_NONE,
    TYPE_PLAYLIST,
    TYPE_FEED,
    TYPE_MAP,
    TYPE_LINK,
    TYPE_LINK_DOC,
    TYPE_DISCOVER,
    TYPE_SCRATCH,
    TYPE_VIDEO,
    TYPE_AR,
    TYPE_3D,
    TYPE_IMAGE_360,
    TYPE_IMAGE_MAPPING,
    TYPE_OPEN_TEXT
}
