/*
 * Holds one shared set of lookup tables mapping String keys to Long values, one table per kind of
 * record. Callers fill and read the maps directly, and clearAll empties every table in one step so
 * that all of them start again together.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

object UuidMapper {
    /**
     * The -1 default applies only through getValue(); get() and the index operator still return
     * null for a missing key, so callers must use getValue to receive -1.
     */
    val beaconMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val gpsMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val mapItemMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val mapMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val pathCategoryMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val pathMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val poiCategoryMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val poiMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val sheetItemMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val sheetMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val typeInMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val typeOutMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val typeMediaMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val pinCodeMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val qrCodeMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val galleryMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val vrMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val arMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val unitySceneMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val hotspotMapper = mutableMapOf<String, Long>().withDefault{-1L}
    val pathStatusMapper = mutableMapOf<String, Long>().withDefault{-1L}

    /**
     * Empties all 21 maps, so any map added above must also be cleared here or its entries outlive
     * a reset. Clearing keeps the default wrapper, so getValue then returns -1 for every key.
     */
    fun clearAll() {
        beaconMapper.clear()
        gpsMapper.clear()
        mapItemMapper.clear()
        mapMapper.clear()
        pathCategoryMapper.clear()
        pathMapper.clear()
        poiCategoryMapper.clear()
        poiMapper.clear()
        sheetItemMapper.clear()
        sheetMapper.clear()
        typeInMapper.clear()
        typeOutMapper.clear()
        typeMediaMapper.clear()
        pinCodeMapper.clear()
        qrCodeMapper.clear()
        galleryMapper.clear()
        vrMapper.clear()
        arMapper.clear()
        unitySceneMapper.clear()
        hotspotMapper.clear()
        pathStatusMapper.clear()
    }
}
