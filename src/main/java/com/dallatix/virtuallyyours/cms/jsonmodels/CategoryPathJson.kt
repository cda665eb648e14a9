package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.CategoryPath
import com.dallatix.virtuallyyours.core.models.ToLanguage
import com.dallatix.virtuallyyours.core.support.orZero
import com.google.gson.Gson
import com.google.gson.JsonElement

class CategoryPathJson {
    var uuid: String? = null
    var color: String? = null
    var tag: String? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var mediaUuid: String? = null
    var order: Int? = null
    var lastUpdate: String? = null

    fun toVirtually(languageId: Long): Long {
        val categoryPath = CategoryPath()
        categoryPath.uuid = this.uuid ?: ""
        categoryPath.color = this.color
        categoryPath.tag = this.tag ?: ""
        categoryPath.order = this.order.orZero()

        // This insert has to come before the ToLanguage row, which needs the id it returns.
        val id = categoryPath.insert()

        val toLanguage = ToLanguage()
        toLanguage.idLanguage = languageId
        toLanguage.idRemote = id
        toLanguage.title = this.title ?: ""
        toLanguage.subtitle = this.subtitle ?: ""
        toLanguage.description = this.description ?: ""
        toLanguage.mediaUuid = this.mediaUuid
        toLanguage.lastUpdate = this.lastUpdate ?: ""
        // typeRemote, together with idRemote, tells which kind of record this text row belongs to.
        toLanguage.typeRemote = CategoryPath.TYPE
        toLanguage.insert()

        UuidMapper.pathCategoryMapper[categoryPath.uuid] = id

        return id
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    fun toJsonElement(): JsonElement {
        // Serializes and then reparses into a tree; with Gson defaults, null fields are left out.
        return Gson().fromJson(toJson(), JsonElement::class.java)
    }

    companion object {
        fun fromJson(jsonString: String?): ArrayList<CategoryPathJson> {
            val list = ArrayList<CategoryPathJson>()
            // Gson returns null for null or empty input, so the safe call below yields an empty
            // list in that case.
            val array = Gson().fromJson(jsonString, Array<CategoryPathJson>::class.java)
            array?.forEach {
                list.add(it)
            }
            return list
        }
    }
}
