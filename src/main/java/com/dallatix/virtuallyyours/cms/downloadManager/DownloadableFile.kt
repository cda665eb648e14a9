/*
 * Describes one remote file to fetch: its URL, expected byte size and the file name to save it
 * under. A companion helper sums the sizes of entries that carry both a non-blank URL and a
 * non-blank name.
 */
package com.dallatix.virtuallyyours.cms.downloadManager

import java.net.URI
import java.net.URISyntaxException

class DownloadableFile {
    var mFileUrl: String? = null
    var mSize: Long = 0
    var mDestinationFileName: String? = null

    constructor(fileUrl: String, size: Long) {
        this.mFileUrl = fileUrl
        this.mSize = size
        var uri: URI? = null
        try {
            uri = URI(fileUrl)
        } catch (e : URISyntaxException) {
            e.printStackTrace()
        }
        // Destination name is the last segment of the URL path
        this.mDestinationFileName = if(uri != null) uri.path.substring(uri.path.lastIndexOf('/') + 1) else ""
    }

    constructor(fileUrl: String?, destinationFileName: String?, size: Long) {
        this.mFileUrl = fileUrl
        this.mDestinationFileName = destinationFileName
        this.mSize = size
    }

    companion object {
        fun getSize(downloadableFiles: List<DownloadableFile>): Long {
            var size = 0L
            for( downloadableFile in downloadableFiles)
                if ((downloadableFile.mFileUrl != null && downloadableFile.mFileUrl!!.trim { it <= ' ' }.isNotEmpty()) && (downloadableFile.mDestinationFileName != null && downloadableFile.mDestinationFileName!!.trim { it <= ' ' }.isNotEmpty()))
                    size += downloadableFile.mSize
            return size
        }
    }
}
