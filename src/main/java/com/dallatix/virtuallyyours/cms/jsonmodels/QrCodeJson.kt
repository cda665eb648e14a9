/*
 * Inserts a QrCode row and records its id under its uuid in qrCodeMapper, where relations with
 * input type QRC look it up later.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.QrCode

class QrCodeJson {
    var scanInfo : String? = null
    var uuid : String? = null
    fun toVirtually() : Long {
        val qrCode = QrCode()
        qrCode.scanInfo = scanInfo ?: ""
        qrCode.uuid = uuid ?: ""
        val idQrCode = qrCode.insert()
        UuidMapper.qrCodeMapper[uuid?:""] = idQrCode
        return idQrCode
    }
}
