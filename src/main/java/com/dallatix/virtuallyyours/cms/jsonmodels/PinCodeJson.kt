/*
 * Stores one pin code row, with a null code or uuid saved as empty strings, and maps its uuid to
 * the new id.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.PinCode

class PinCodeJson {

    var code: String? = null

    var uuid: String? = null

    fun toVirtually(): Long {
        val pinCode = PinCode()

        pinCode.code = this.code ?: ""
        pinCode.uuid = this.uuid ?: ""

        val insertedId = pinCode.insert()

        UuidMapper.pinCodeMapper.put(this.uuid ?: "", insertedId)

        return insertedId
    }

}
