@file:JvmName("VirtuallyYoursKt")

package com.dallatix.virtuallyyours.core.support

/**
 * Maps null to the -1 sentinel, so a real -1 cannot be told apart from a missing value.
 */
fun Int?.orInvalid(): Int = this ?: VirtuallyYours.INVALID_INT

fun Long?.orInvalid(): Long = this ?: VirtuallyYours.INVALID_LONG

fun Double?.orInvalid(): Double = this ?: VirtuallyYours.INVALID_DOUBLE

fun Boolean?.orFalse() : Boolean = this ?: false

fun Int?.orZero() : Int = this ?: 0
