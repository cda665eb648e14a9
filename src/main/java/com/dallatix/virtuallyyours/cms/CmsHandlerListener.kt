package com.dallatix.virtuallyyours.cms

/**
 * errorDetail on onUpdateEnded defaults to null for callers. Kotlin forbids an override from
 * declaring its own default value, so implementations always get that null default.
 */
interface CmsHandlerListener {
    /**
     * Called before the request to get an API json starts
     */
    fun onRequestStarted()

    /**
     * Called after the request to get an API json ends
     */
    fun onRequestEnded()

    /**
     * Called before the request to download content starts
     */
    fun onDownloadStarted()

    /**
     * Called after the request to download content ends
     */
    fun onDownloadEnded()

    /**
     * Called when the download progress updates
     *
     * Params:
     * @param bytesWritten Downloaded bytes
     * @param totalSize Total file size
     * @param percentage Percentage complete
     */
    fun onDownloadProgress(bytesWritten: Long, totalSize: Long, percentage: Double)

    /**
     * Called when the update process ends
     *
     * Params:
     * @param updateStatus Status of the update process
     * @param errorDetail Possible error
     */
    fun onUpdateEnded(updateStatus: UpdateStatus, errorDetail: String? = null)

    /**
     * Called when an update is available
     *
     * Params:
     * @param size Download size of the available update
     */
    fun onUpdateAvailable(size: Long)

    /**
     *  Called when the paths data set in last API request has been updated
     */

    fun onListUpdateExecuted()

}
