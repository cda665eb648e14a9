/*
 * Stores one CMS GPS point and records its uuid against the new row id, so that later lookups can
 * find it.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.Gps

class GpsJson {
    var uuid: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var radius: Double? = null

    fun toVirtually(): Long {
        val gps = Gps()
        gps.uuid = this.uuid ?: ""
        // A missing latitude, longitude or radius is stored as -1.0.
        gps.latitude = this.latitude ?: -1.0
        gps.longitude = this.longitude ?: -1.0
        gps.radius = this.radius ?: -1.0
        val id = gps.insert()
        // Relations with inType GPS resolve the position through this map.
        UuidMapper.gpsMapper[gps.uuid] = id
        return id
    }
}
