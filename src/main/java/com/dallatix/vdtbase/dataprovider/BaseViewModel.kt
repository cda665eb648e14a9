/*
 * Holds a mutable string-keyed behavior map that subclasses and providers such as AppDataProvider
 * use to attach optional flags and values.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.vdtbase.support.getOrDefaultCompat

open class BaseViewModel(
    var  behavior: HashMap<String, Any?>
) {

    constructor(): this(HashMap())

    fun getBehaviorOrDefault(key: String, defaultValue: Any) =
        behavior.getOrDefaultCompat(key, defaultValue)

    /**
     * Throws if the key is absent or maps to null, so getBehaviorOrDefault suits optional keys.
     */
    fun getBehavior(key: String) =
        behavior[key]!!

    fun addBehavior(key: String, value: Any) {
        behavior[key] = value
    }

    fun removeBehavior(key: String) =
        behavior.remove(key)

    fun addBehaviors(behaviors: HashMap<String, Any?>) {
        behavior.putAll(behaviors)
    }
}
