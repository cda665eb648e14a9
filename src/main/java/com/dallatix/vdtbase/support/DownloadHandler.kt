/*
 * Runs a content-update check through CmsHandler and shows its progress in dialogs.
 * checkForPathListUpdates builds a blocking loading dialog and a horizontal progress dialog,
 * records the requested path ids and starts the check. CmsHandler then reports back through the
 * listener methods. When the list check ends, onListUpdateExecuted adds the ids from
 * downloadBehavior and asks for the download size. onUpdateAvailable either starts the download or
 * asks the user first, progress callbacks move the progress dialog, and onUpdateEnded reports the
 * outcome to the IDownloadFragment callback. Both dialogs exist only after checkForPathListUpdates
 * has run, so it must be called before any callback arrives.
 */
package com.dallatix.vdtbase.support

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.dallatix.utilities.FileSystemUtilities
import com.dallatix.vdtbase.R
import com.dallatix.virtuallyyours.cms.CmsHandler
import com.dallatix.virtuallyyours.cms.CmsHandlerListener
import com.dallatix.virtuallyyours.cms.UpdateStatus

class DownloadHandler(private val mContext: Context,
                      private val downloadBehavior: () -> List<Long>,
                      private val callback: IDownloadFragment) : CmsHandlerListener
{
    // Receives the end of each update attempt. The handler passes true when the user cancels, when
    // there is no connection, or when the user cancels after low disk space, and the default false
    // after an update or a not-needed notice.
    interface IDownloadFragment
    {
        fun onUpdateExecuted(alreadyUpdated:Boolean = false)
    }

    private val mCmsHandler = CmsHandler(this)
    private var mLoadingBar: Dialog? = null
    // Assigned only in checkForPathListUpdates; being lateinit, any read before that throws.
    private lateinit var mProgressBarDialog: ProgressDialog
    // Holds the ids passed to checkForPathListUpdates plus, once the list check ends, those from
    // downloadBehavior; whether it is empty picks the no-connection message.
    private val mPathIdsToDownload: ArrayList<Long> = ArrayList()

    fun checkForPathListUpdates(pathIdsToDownload:ArrayList<Long> = ArrayList())
    {
        // Cleared first so ids from an earlier run do not carry into this one; the new ids are
        // added only after both dialogs are built.
        mPathIdsToDownload.clear()
        val loadingDialogBuilder = AlertDialog.Builder(mContext)
        loadingDialogBuilder.setView(R.layout.progress)
        mLoadingBar = loadingDialogBuilder.create()
        // The user cannot dismiss the loading dialog; only onRequestEnded closes it.
        mLoadingBar!!.setCancelable(false)
        mLoadingBar!!.setCanceledOnTouchOutside(false)

        val downloadDialog = ProgressDialog(mContext, R.style.Progress)
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        downloadDialog.setTitle(mContext.getString(R.string.downloading))
        downloadDialog.progress = 0
        downloadDialog.max = 100
        downloadDialog.setCancelable(false)
        downloadDialog.setCanceledOnTouchOutside(false)
        // A null format hides the current/max numbers, leaving only the percentage against the max
        // of 100.
        downloadDialog.setProgressNumberFormat(null)
        mProgressBarDialog = downloadDialog

        mPathIdsToDownload.addAll(pathIdsToDownload)
        // Only starts the check; the flow continues in the listener callbacks below.
        mCmsHandler.checkForPathListUpdates()
    }

    override fun onRequestStarted()
    {
        mLoadingBar!!.show()
    }

    override fun onRequestEnded()
    {
        mLoadingBar!!.dismiss()
    }

    override fun onUpdateAvailable(size:Long)
    {
        // A size of 0 starts the update at once without asking. Any other size is shown in a
        // confirmation, where OK starts the update and Cancel reports true to the callback.
        if(size == 0L)
        {
            mCmsHandler.startUpdates()
        }
        else
        {
            val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                .setTitle(mContext.getString(R.string.contents_download_title))
                .setCancelable(false)
            val alertTemplate = mContext.getString(R.string.contents_download_body)
            val alertMessage = String.format(alertTemplate, FileSystemUtilities.humanReadableByteCount(size, true))
            builder
                .setMessage(alertMessage)
                .setPositiveButton(R.string.ok) { _, _ -> mCmsHandler.startUpdates() }
                .setNegativeButton(R.string.cancel) { _, _ -> callback.onUpdateExecuted(true) }
                .show()
        }
    }

    override fun onUpdateEnded(updateStatus: UpdateStatus, errorDetail: String?)
    {
        // Runs for every status, so the progress dialog does not stay open after the update ends.
        mProgressBarDialog.dismiss()
        // Statuses not listed fall into the empty else branch, so the callback is not called for
        // them.
        when (updateStatus)
        {
            UpdateStatus.UPDATED -> callback.onUpdateExecuted()
            UpdateStatus.NOTUPDATED ->
            {
                val dialog = AlertDialog.Builder(mContext, R.style.AlertDialogTheme).create()
                dialog.setCanceledOnTouchOutside(true)
                dialog.setCancelable(false)
                dialog.setTitle(R.string.download_needed_title)
                dialog.setMessage(mContext.getString(R.string.download_needed))
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, mContext.getString(R.string.ok)) { _, _ ->
                    callback.onUpdateExecuted()
                }
                dialog.show()
            }
            // Retry calls startUpdates again without re-checking the size; Cancel reports true.
            UpdateStatus.LOWDISKSPACE ->
            {
                val dialog = AlertDialog.Builder(mContext, R.style.AlertDialogTheme).create()
                dialog.setCanceledOnTouchOutside(true)
                dialog.setCancelable(false)
                dialog.setTitle(R.string.warning)
                dialog.setMessage(mContext.getString(R.string.no_space_available))
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(R.string.retry)) { _, _ ->
                    mCmsHandler.startUpdates()
                }
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.cancel)) { _, _ ->
                    callback.onUpdateExecuted(true)
                }
                dialog.show()
            }
            UpdateStatus.NOCONNECTION ->
            {
                // An empty list selects the could-not-check message and a non-empty one the
                // could-not-download message; the list includes any ids added by downloadBehavior.
                if(mPathIdsToDownload.isEmpty())
                {
                    Toast.makeText(mContext, R.string.error_toast_unable_to_check_updates, Toast.LENGTH_SHORT).show()
                }
                else
                {
                    Toast.makeText(mContext, R.string.error_toast_unable_to_download_path, Toast.LENGTH_SHORT).show()
                }
                callback.onUpdateExecuted(true)
            }
            else -> {}
        }
    }

    override fun onListUpdateExecuted()
    {
        // The behavior ids are appended to the ones passed in without removing duplicates, and the
        // combined list is sent for sizing.
        val behaviorPathIds = downloadBehavior()
        mPathIdsToDownload.addAll(behaviorPathIds)
        mCmsHandler.getUpdateSize(mPathIdsToDownload)
    }

    override fun onDownloadStarted()
    {
        mProgressBarDialog.show()
        mProgressBarDialog.progress = 0
    }

    override fun onDownloadProgress(bytesWritten: Long, totalSize: Long, percentage: Double)
    {
        // The dialog max is 100, so the percentage is truncated to an int on that scale, e.g. 42.9
        // shows as 42.
        mProgressBarDialog.progress = percentage.toInt()
    }

    override fun onDownloadEnded()
    {
        mProgressBarDialog.dismiss()
    }
}
