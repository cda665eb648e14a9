package com.dallatix.utilities

/**
 * Holds one lazily created T. The first getInstance(arg) call builds it, and the arguments passed
 * on later calls are ignored.
 */
open class SingletonHolder<out T: Any, in A>(private val constructor: (A) -> T) {

    /**
     * Set once under a lock and read without one (double-checked locking).
     */
    @Volatile private var instance: T? = null

    /**
     * Return the instance, creating it with the constructor if SingletonHolder isn't initialized yet
     * @param arg: Accepted arguments of constructor
     * @return instance result of constructor
     */
    fun getInstance(arg: A): T =
        instance ?: synchronized(this) { instance ?: constructor(arg).also { instance = it } }

    /**
     * Return instance of result of constructor if SingletonHolder is initialized
     * @return instance result of constructor
     */
    fun getInstance(): T = instance ?: throw IllegalStateException("Instance is null!")
}
