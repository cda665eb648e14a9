/*
 * Reports whether the connectivity service's active network is connected; when there is no active
 * network it returns false.
 */
package com.dallatix.utilities

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtilities {

    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
