/*
 * Wraps AndroidNetworking GET requests that parse JSON into path-list and path-full models, and
 * hands file lists to FileDownloadManager. The map-based overloads chain one request per language.
 * Each response stores its result under the current language code, advances a shared index and
 * starts the next request from inside the same listener. Requests therefore run strictly one after
 * another, and the caller's listener fires once, either with the full map or with the first error.
 */
package com.dallatix.virtuallyyours.cms

import android.util.Log
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.dallatix.virtuallyyours.cms.downloadManager.DownloadableFile
import com.dallatix.virtuallyyours.cms.downloadManager.FileDownloadManager
import com.dallatix.virtuallyyours.cms.jsonmodels.PathFull
import com.dallatix.virtuallyyours.cms.jsonmodels.PathListJson

object NetworkHandler {

    private const val TAG = "NetworkHandler"

    val isMock = true

    // Requests the full paths one language after another and reports the collected map once all are done.
    fun getPathFull(baseUrl: String, languageUuidsMap: Map<String, List<String>>, parsedRequestListener: ParsedRequestListener<Map<String, List<PathFull>>>) {
        val apiEndpoint = ApiEndpoint(baseUrl)
        val pathFullsMap = HashMap<String, List<PathFull>>()
        // Keys and values come from the same map in the same iteration order, so index i pairs a
        // language code with its UUID list; {"en": [a, b], "fr": [c]} requests "en" first, then
        // "fr".
        val languageCodes = languageUuidsMap.keys.toTypedArray()
        val uuidLists = languageUuidsMap.values.toTypedArray()
        // Captured and changed by the listener below; it always indexes the language whose request
        // is in flight.
        var i = 0
        val listener: ParsedRequestListener<List<PathFull>> = object : ParsedRequestListener<List<PathFull>> {
            override fun onResponse(pathFulls: List<PathFull>) {
                // The result is stored before the increment, so it lands under the language that
                // was just requested.
                pathFullsMap[languageCodes[i]] = pathFulls
                i++
                if (i >= languageCodes.size) {
                    parsedRequestListener.onResponse(pathFullsMap)
                } else {
                    // Passing this keeps the same counter and map across every request in the
                    // chain.
                    getPathFull(apiEndpoint.getPathFullUrl(languageCodes[i], uuidLists[i]), this)
                }
            }

            override fun onError(anError: ANError) {
                Log.e(TAG, "onError: ${anError.response}")
                // This cancels every pending AndroidNetworking request, not only this chain; no
                // further request is started after an error.
                AndroidNetworking.forceCancelAll()
                parsedRequestListener.onError(anError)
            }
        }
        // An empty map makes first() throw NoSuchElementException before any request is sent.
        getPathFull(apiEndpoint.getPathFullUrl(languageCodes.first(), uuidLists.first()), listener)
    }

    fun getPathList(url: String, parsedRequestListener: ParsedRequestListener<PathListJson>) {
        // The URL doubles as the request tag, and the body is parsed as a single PathListJson
        // object.
        AndroidNetworking.get(url)
                .setTag(url)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(PathListJson::class.java, object : ParsedRequestListener<PathListJson> {
                    override fun onResponse(pathList: PathListJson) {
                        parsedRequestListener.onResponse(pathList)

                    }

                    override fun onError(anError: ANError) {
                        parsedRequestListener.onError(anError)
                    }
                })
    }

    // Fetches the path list of each language in turn and reports the collected map once all are done.
    fun getPathList(languageUrlMap: HashMap<String, String>, parsedRequestListener: ParsedRequestListener<Map<String, PathListJson>>) {
        val responseMap = HashMap<String, PathListJson>()
        val languageCodes = languageUrlMap.keys.toTypedArray()
        val urls = languageUrlMap.values.toTypedArray()
        var i = 0
        val listener = object : ParsedRequestListener<PathListJson> {
            override fun onResponse(response: PathListJson) {
                responseMap[languageCodes[i]] = response
                i++
                if (i >= languageCodes.size) {
                    parsedRequestListener.onResponse(responseMap)
                } else {
                    getPathList(urls[i], this)
                }
            }

            override fun onError(anError: ANError) {
                Log.e(TAG, "onError: $anError")
                parsedRequestListener.onError(anError)
            }
        }
        // i is still 0 here; an empty map makes urls[0] throw. Unlike the path-full chain, an
        // error here does not cancel other requests.
        getPathList(urls[i], listener)
    }

    fun getPathFull(url: String, pathFullHandlerInterface: ParsedRequestListener<List<PathFull>>) {
        AndroidNetworking.get(url)
                .setTag(url)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObjectList(PathFull::class.java, object : ParsedRequestListener<List<PathFull>> {
                    override fun onResponse(pathFulls: List<PathFull>) {
                        pathFullHandlerInterface.onResponse(pathFulls)
                    }

                    override fun onError(anError: ANError) {
                        pathFullHandlerInterface.onError(anError)
                    }

                })
    }

    fun downloadFiles(downloadDirectory: String, downloadableFiles: List<DownloadableFile>, multipleDownloadHandler: FileDownloadManager.MultipleDownloadHandler) {
        // One FileDownloadManager handles the whole list and starts at once, with the total from
        // DownloadableFile.getSize passed in; results go to multipleDownloadHandler.
        FileDownloadManager(downloadableFiles, false, downloadDirectory, DownloadableFile.getSize(downloadableFiles), multipleDownloadHandler).start()
    }

}
