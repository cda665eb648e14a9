package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.PinCode

class PinCodeJson {

    var code: String? = null

    var uuid: String? = null

    fun toVirtually(): Long {
        val poi = PinCode()

        poi.code = this.code ?: ""
        poi.uuid = this.uuid ?: ""

        val insertedId = poi.insert()

        // A null uuid is mapped under "", so several such pins share one key and the last insert
        // wins.
        UuidMapper.pinCodeMapper.put(this.uuid ?: "", insertedId)

        return insertedId
    }

}
