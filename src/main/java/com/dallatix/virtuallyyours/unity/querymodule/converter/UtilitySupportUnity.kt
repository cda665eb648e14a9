package com.dallatix.virtuallyyours.unity.querymodule.converter

import android.text.TextUtils

/**
 * It makes parameter list for SQL IN condition
 *
 * @param list  List of values (strings are quoted)
 * @return It returns a string which can be used for sql IN condition in queries
 */
fun sqlInCondition(list: ArrayList<*>): String {
    // Strings are quoted with inner quotes doubled, e.g. O'Neil becomes 'O''Neil'; other values
    // are joined via toString.
    return TextUtils.join(",", list.map {
        if (it is String) {
            return@map "'${it.replace("'", "''")}'"
        }
        it
    })
}
