/*
 * Builds CMS request URLs from the base URL, a language segment and a type segment (list or
 * details), optionally followed by repeated paths query values.
 */
package com.dallatix.virtuallyyours.cms

import android.net.Uri

class ApiEndpoint(val apiBaseUrl: String) {

    fun getPathListUrl(language: String) = getPathUrl(language, "list")
    fun getPathFullUrl(language: String) = getPathUrl(language, "details")

    fun getPathFullUrl(language: String, uuidsForLanguage: List<String>): String {
        // For the uuids a and b this gives ?paths=a&paths=b, added after a slash; an empty list
        // still yields ?paths= because joinToString always adds the prefix.
        val queryParameters = uuidsForLanguage.joinToString(prefix = "?paths=", separator = "&paths=")
        val uri = Uri.Builder().encodedPath(getPathFullUrl(language)).appendEncodedPath(queryParameters).build()

        return uri.toString()
    }

    private fun getPathUrl(language: String, type: String): String {
        val uri =
            Uri.Builder().encodedPath(apiBaseUrl).appendPath(language).appendPath(type).build()
        return uri.toString()
    }
}
