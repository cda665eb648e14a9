/*
 * Uuid-based helpers for syncing content. Contains-checks on model and JSON lists match on uuid
 * and return false for an empty list. The list builders turn the uuids of paths into quoted SQL
 * string literals, ready to join into a query. The last helper removes media files that share a
 * uuid.
 */
package com.dallatix.virtuallyyours.cms.support

import com.dallatix.virtuallyyours.cms.jsonmodels.CategoryPathJson
import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathFull
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathListJson
import com.dallatix.virtuallyyours.core.models.CategoryPath
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.Path

//UTILS
fun ArrayList<MediaFile>.containsMediaFile(uuid: String): Boolean {
    return this.any { it.uuid == uuid }
}

fun ArrayList<MediaFileJson>.containsMediaFileJson(uuid: String): Boolean {
    return this.any { it.uuid == uuid }
}
fun ArrayList<Path>.containsPath(uuid: String): Boolean {
    return this.any { it.uuid == uuid }
}

fun ArrayList<PathJson>.containsPathJson(uuid: String): Boolean {
    return this.any { it.uuid == uuid }
}

fun ArrayList<CategoryPath>.containsCategoryPath(uuid: String): Boolean {
    return this.any { it.uuid == uuid }
}

fun ArrayList<CategoryPathJson>.containsCategoryPathJson(uuid: String): Boolean {
    return this.any { categoryPathJson -> categoryPathJson.uuid == uuid }
}

fun PathListJson.getUUIDPathListJson():List<String> {
    // Throws NullPointerException when paths is null.
    return this.paths!!.map{ quoteSqlLiteral(it.uuid) }
}

fun ArrayList<PathFull>.getUUIDPathFullJson():List<String> {
    return this.map{ quoteSqlLiteral(it.uuid) }
}

/**
 * Wraps the value in single quotes and doubles any inner quote, so it's becomes 'it''s'. A null
 * value becomes the literal 'null', because toString on null gives "null".
 */
private fun quoteSqlLiteral(value: String?): String {
    return "'" + value.toString().replace("'", "''") + "'"
}

fun ArrayList<MediaFileJson>.distinctMediaFile(): ArrayList<MediaFileJson>{
    // distinctBy keeps the first item for each uuid, in the original order. All items with a null
    // uuid collapse into a single entry.
    return ArrayList(this.distinctBy { it.uuid })
}
