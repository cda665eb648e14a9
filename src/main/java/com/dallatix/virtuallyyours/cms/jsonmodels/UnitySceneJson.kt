/*
 * Stores one CMS Unity scene, saving each missing field as an empty string, and records its uuid
 * against the new row id.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.core.models.UnityScene

class UnitySceneJson {
    var uuid: String? = null
    var name: String? = null
    var extra: String? = null
    var code: String? = null

    fun toVirtually(): Long {
        val unityScene = UnityScene()
        unityScene.uuid = this.uuid ?: ""
        unityScene.name = this.name ?: ""
        unityScene.extra = this.extra ?: ""
        unityScene.code = this.code ?: ""
        // The id that insert returns is used both as the map's value and as the result.
        val id = unityScene.insert()
        // Relations with outType US_AC resolve the scene through this map.
        UuidMapper.unitySceneMapper[unityScene.uuid] = id
        return id
    }
}
