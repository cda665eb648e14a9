/*
 * Downloads a list of files one after another into a single directory, starting each file only
 * from the completion callback of the previous one. Entries with no URL or name, or whose resolved
 * path lands outside the directory, are skipped. A failed file either ends the run through
 * onDownloadFailed or is skipped when ignoreFailedDownloads is set. Per-file progress is folded
 * into one running byte total reported against mTotalSize, and each single download is retried up
 * to twice, one second apart.
 */
package com.dallatix.virtuallyyours.cms.downloadManager

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import java.io.File
import java.io.IOException

class FileDownloadManager constructor(private val downloadableFiles: List<DownloadableFile>, private val ignoreFailedDownloads: Boolean = false, val directory: String,
                                      val mTotalSize : Long, private val multipleDownloadHandler: MultipleDownloadHandler) {

    interface MultipleDownloadHandler {
        fun onDownloadFailed()
        fun onDownloadCompleted()
        fun onDownloadProgress(bytesWritten: Long, totalSize: Long, percentage: Double)
    }

    interface SingleDownloadListener {
        fun onDownloadFailed(error: ANError)
        fun onDownloadCompleted(filePath: File)
        fun onDownloadProgress(bytesWritten: Long, totalSize: Long, percentage: Double)
    }

    /**
     * Index of the file whose progress was last seen and its last cumulative byte count, so each
     * progress event adds only the new bytes to mTotalByteWritten.
     */
    private var oldIndex: Int = 0
    private var mTotalByteWritten = 0L
    private var mOldByteWrite = 0L

    fun start() {
        downloadContents(0)
    }

    private fun downloadContents(downloadIndex: Int) {
        // Reaching the end reports completion, and an empty list reports it at once; entries are
        // walked by recursion with the next index.
        if (downloadIndex >= downloadableFiles.size) {
            multipleDownloadHandler.onDownloadCompleted()
            return
        }
        val destinationFileName: String? = downloadableFiles[downloadIndex].mDestinationFileName
        val fileUrl: String? = downloadableFiles[downloadIndex].mFileUrl

        val destinationFile = if (destinationFileName == null || destinationFileName == "") null else File(directory, destinationFileName)

        if(fileUrl == null || fileUrl == "" || destinationFile == null || !isInsideDirectory(destinationFile))
            downloadContents(downloadIndex + 1)
        else {
            downloadContent(fileUrl, destinationFile, object : SingleDownloadListener {
                override fun onDownloadFailed(error: ANError) {
                    if (ignoreFailedDownloads)
                        downloadContents(downloadIndex + 1)
                    else
                        multipleDownloadHandler.onDownloadFailed()
                }

                override fun onDownloadCompleted(filePath: File) {
                    downloadContents(downloadIndex + 1)
                }

                override fun onDownloadProgress(bytesWritten: Long, totalSize: Long, percentage: Double) {
                    // The library reports cumulative bytes per file, so the previous count is
                    // reset when a new index first reports. Example: file 0 reports 100 then 300
                    // (total 300), file 1 reports 50 (total 350); with mTotalSize 1000 that is
                    // 35.0, and -1 is sent while nothing is written.
                    if(oldIndex != downloadIndex) {
                        oldIndex = downloadIndex
                        mOldByteWrite = 0
                    }
                    mTotalByteWritten += bytesWritten - mOldByteWrite
                    mOldByteWrite = bytesWritten
                    val per = if(mTotalByteWritten > 0) mTotalByteWritten * 1.0/mTotalSize * 100  else -1.0
                    multipleDownloadHandler.onDownloadProgress(mTotalByteWritten, mTotalSize, per)
                }
            })
        }
    }

    /**
     * Compares canonical paths, so with directory "/d/files" a name "../x" becomes "/d/x" and is
     * rejected. The trailing separator keeps "/d/files2/x" from matching, and an IOException also
     * rejects.
     */
    private fun isInsideDirectory(file: File): Boolean {
        return try {
            val basePath = File(directory, ".").canonicalPath
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            file.canonicalPath.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }



    companion object {
        private const val TAG = "FileDownloadManager"
        fun downloadContent(url: String, destinationFile: File, onDownloadListener: SingleDownloadListener?) {
            // Starts at attempt 0 with a limit of 2 retries, so at most three attempts are made.
            downloadContent(url, destinationFile, 0, 2, onDownloadListener)
        }

        fun downloadContent(url: String, destinationFile: File, retryCount: Int, maxRetry: Int, onDownloadListener: SingleDownloadListener?) {
            Log.d(TAG, "Start download: $url")
            AndroidNetworking.download(url, destinationFile.parent, destinationFile.name)
                    .doNotCacheResponse()
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .setDownloadProgressListener { bytesWritten, totalSize ->
                        onDownloadListener?.onDownloadProgress(bytesWritten, totalSize, if (totalSize > 0) bytesWritten * 1.0 / totalSize * 100 else -1.0)
                    }.startDownload(object : DownloadListener {
                        override fun onDownloadComplete() {
                            Log.d(TAG, "${destinationFile.name} download Completed")
                            onDownloadListener?.onDownloadCompleted(destinationFile)
                        }

                        override fun onError(error: ANError) {
                            Log.e(TAG, error.toString())
                            // Retries are posted on the main looper after 1000 ms with the count
                            // raised by one; once retryCount reaches maxRetry, the error goes to
                            // the listener.
                            if (retryCount < maxRetry) {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    downloadContent(url, destinationFile, retryCount + 1, maxRetry, onDownloadListener)
                                }, 1000)
                            } else
                                onDownloadListener?.onDownloadFailed(error)
                        }
                    })
        }
    }
}
