/*
 * Holds one path entry from a path list and stores it as a Path row, its language text, and a link
 * to each listed category. The new row id is registered in UuidMapper under the path uuid and
 * returned. Gson converts instances to and from JSON text.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathCategoryPath
import com.dallatix.virtuallyyours.core.models.ToLanguage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class PathJson {

    var lastUpdate: String = ""

    var uuid: String = ""

    var totalSize: Int = 0

    var color: String? = null

    var title: String? = null

    var subtitle: String? = null

    var description: String? = null

    var mediaUuid: String? = null

    var skuCode: String? = null

    var tag: String? = null

    var categories: ArrayList<String>? = null


    fun toVirtually(languageId: Long): Long {
        val pathObj = Path()
        pathObj.uuid = this.uuid
        pathObj.color = this.color
        pathObj.tag = this.tag ?: ""
        val idPath = pathObj.insert()
        UuidMapper.pathMapper.put(pathObj.uuid, idPath)

        val languageObj = ToLanguage()
        languageObj.idLanguage = languageId
        languageObj.idRemote = idPath
        languageObj.title = this.title ?: ""
        languageObj.subtitle = this.subtitle ?: ""
        languageObj.description = this.description ?: ""
        // Unlike the title fields, mediaUuid and lastUpdate are passed through without an
        // empty-string default.
        languageObj.mediaUuid = this.mediaUuid
        languageObj.lastUpdate = this.lastUpdate
        languageObj.typeRemote = Path.TYPE
        languageObj.insert()

        this.categories?.forEach { uuidPathCategory ->
            val cp = PathCategoryPath()
            cp.idPath = idPath
            // getValue throws when the category uuid has not been mapped yet, so categories must
            // be imported before paths.
            cp.idCategoryPath = UuidMapper.pathCategoryMapper.getValue(uuidPathCategory)
            cp.insert()
        }

        return idPath

    }


    fun toJson(): String {
        val gs = Gson()
        return gs.toJson(this)
    }

    companion object {
        /**
         * Malformed JSON is logged and gives null instead of throwing.
         */
        fun fromJson(jsonString: String?): PathJson? {
            return try {
                Gson().fromJson(jsonString, PathJson::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        }
    }


}
