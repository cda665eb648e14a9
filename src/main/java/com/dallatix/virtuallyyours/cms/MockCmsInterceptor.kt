/*
 * An OkHttp interceptor that replaces response bodies with JSON fetched from mock URLs. This
 * happens only for requests whose host and first path segment match the API base URL. The last
 * non-empty path segment picks the mock: list returns the mock list body as fetched, and details
 * returns only the mock entries whose uuid appears among the request's paths query values. The
 * real request still runs, and its status and headers are kept while its body is swapped. When no
 * mock body is produced, the request passes through unchanged.
 */
package com.dallatix.virtuallyyours.cms

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANResponse
import com.androidnetworking.common.Priority
import com.dallatix.virtuallyyours.cms.jsonmodels.PathFull
import com.dallatix.virtuallyyours.core.support.MockUrlsViewModel
import com.google.gson.GsonBuilder

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class MockCmsInterceptor(private val apiBaseUrl: String, private val mockUrls: MockUrlsViewModel): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var modifiedJson: String? = null

        // An unparsable base URL turns mocking off.
        val apiUrl = HttpUrl.parse(apiBaseUrl)
        if (apiUrl == null) return chain.proceed(originalRequest)

        val reqPathSegments = originalRequest.url().pathSegments()

        if (originalRequest.url().host() == apiUrl.host() && reqPathSegments[0] == apiUrl.pathSegments()[0]) {

            // A trailing slash yields an empty last segment, so the type is the one before it
            val requestType = if (reqPathSegments[reqPathSegments.size - 1].isNotEmpty()) reqPathSegments[reqPathSegments.size - 1] else reqPathSegments[reqPathSegments.size - 2]

            modifiedJson = when (requestType) {
                "list" -> {
                    parseListJson()
                }
                "details" -> {
                    parseDetailsJson(originalRequest.url())
                }
                else -> null
            }
        }


        if (modifiedJson == null) return chain.proceed(originalRequest)

        val originalResponse = chain.proceed(originalRequest)

        // The mock body takes the real response's content type, and the real body is closed
        // because it is never read.
        val newResponseBody = ResponseBody.create(originalResponse.body()!!.contentType(), modifiedJson)
        originalResponse.body()!!.close()

        return originalResponse.newBuilder().body(newResponseBody).build()
    }

    private fun parseListJson(): String? {
        // executeForString runs synchronously, so the interceptor's thread waits for the mock
        // fetch.
        val anResponse: ANResponse<String> = AndroidNetworking.get(mockUrls.mockListUrl)
                .setTag(mockUrls.mockListUrl)
                .setPriority(Priority.MEDIUM)
                .build()
                .executeForString()

        if (anResponse.isSuccess) {
            val string = anResponse.result
            if (string is String) {
                return string
            }
        }

        return null
    }

    private fun parseDetailsJson(url: HttpUrl): String? {
        val anResponse: ANResponse<*> = AndroidNetworking.get(mockUrls.mockDetailsUrl)
                .setTag(mockUrls.mockDetailsUrl)
                .setPriority(Priority.MEDIUM)
                .build()
                .executeForObjectList(PathFull::class.java)

        if (!anResponse.isSuccess) {
            return null
        }

        val result = anResponse.result
        val pathFullList = (result as? List<PathFull>) ?: return null

        // Only the requested paths are answered, as the real details call does.
        val requestedUuids = url.queryParameterValues("paths")
        // Entries are matched by exact uuid; repeated paths values all count.
        val requestedPaths = pathFullList.filter { it.uuid in requestedUuids }
        if (requestedPaths.isNotEmpty()) {
            // The entries are serialized again with Gson, so the output holds only what PathFull
            // maps.
            return GsonBuilder().create().toJson(requestedPaths)
        }
        // With no matching uuid, the result is a List rather than a String, so this returns null
        // and the real response is passed through.
        return if (anResponse.isSuccess) {
            val string = anResponse.result
            if (string is String) {
                string
            } else null
        } else null
    }
}
