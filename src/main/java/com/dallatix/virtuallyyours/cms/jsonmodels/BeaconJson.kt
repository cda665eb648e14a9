/*
 * Turns one parsed beacon record into a stored Beacon, filling missing text with empty strings and
 * missing numbers through orInvalid. It then records the new row id under the beacon uuid in
 * UuidMapper.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.Beacon
import com.dallatix.virtuallyyours.core.support.orInvalid

class BeaconJson {
    var uuid: String? = null
    var major: Int? = null
    var minor: Int? = null
    var proximityUuid: String? = null
    var radius: Double? = null

    fun toVirtually(): Long {
        val beacon = Beacon()
        beacon.uuid = this.uuid ?: ""
        beacon.proximityUUID = this.proximityUuid ?: ""
        beacon.major = major.orInvalid()
        beacon.minor = minor.orInvalid()
        beacon.radius = radius.orInvalid()

        // insert supplies the id that is used both for the mapper entry and as the return value.
        val id = beacon.insert()

        UuidMapper.beaconMapper[beacon.uuid] = id

        return id
    }
}
