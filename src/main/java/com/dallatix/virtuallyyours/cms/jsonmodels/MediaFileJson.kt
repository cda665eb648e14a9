package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.cms.support.getExtension
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.google.gson.Gson
import com.google.gson.JsonElement

class MediaFileJson {
    var uuid: String? = null
    var url: String = ""
    var type: String? = null
    var size: Long = 0
    var lastUpdate: String? = null

    fun toVirtually(): Long {
        val mediaFile = MediaFile()
        mediaFile.uuid = this.uuid ?: ""
        mediaFile.pathUrl = url
        // getValue on a Kotlin map throws for an absent key, so the type must already be in
        // typeMediaMapper; a null type is looked up as an empty string.
        mediaFile.idTypeMedia = UuidMapper.typeMediaMapper.getValue(this.type ?: "")
        mediaFile.size = size
        // The name is the uuid, a dot, and then whatever getExtension returns for url.
        mediaFile.fileName = "${this.uuid}.${getExtension(url)}"

        return mediaFile.insert()
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    fun toJsonElement(): JsonElement {
        return Gson().fromJson(toJson(), JsonElement::class.java)
    }

    companion object {
        fun fromJson(jsonString: String?): ArrayList<MediaFileJson> {
            val list = ArrayList<MediaFileJson>()
            val array = Gson().fromJson(jsonString, Array<MediaFileJson>::class.java)

            array?.forEach {
                list.add(it)
            }
            return list
        }
    }
}
