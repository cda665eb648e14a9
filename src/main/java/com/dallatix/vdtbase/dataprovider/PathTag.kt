/*
 * Splits tag on underscores, returning the first and second pieces.
 */
package com.dallatix.vdtbase.dataprovider

class PathTag(var tag: String) {

    fun getConfiguration(): String? {
        return tag.split("_").getOrNull(0)
    }

    fun getFunctionality(): String? {
        return tag.split("_").getOrNull(1)
    }
}
