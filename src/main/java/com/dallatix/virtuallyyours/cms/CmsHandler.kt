package com.dallatix.virtuallyyours.cms

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.dallatix.utilities.FileSystemUtilities
import com.dallatix.utilities.NetworkUtilities
import com.dallatix.virtuallyyours.cms.downloadManager.DownloadableFile
import com.dallatix.virtuallyyours.cms.downloadManager.FileDownloadManager
import com.dallatix.virtuallyyours.cms.jsonmodels.CategoryPathJson
import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathFull
import com.dallatix.virtuallyyours.cms.jsonmodels.PathListJson
import com.dallatix.virtuallyyours.cms.jsonmodels.UuidMapper
import com.dallatix.virtuallyyours.cms.support.getExtension
import com.dallatix.virtuallyyours.core.models.Language
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking

class CmsHandler(private val mCmsHandlerListener: CmsHandlerListener) {

    private val context: Context = VirtuallyYours.getInstance().configuration.context
    private var mStringPathFullJsonMap: Map<String, List<PathFull>> = emptyMap()
    private var mPathListStatusList: List<PathListStatus> = mutableListOf()
    private var mMediaToDownload: ArrayList<MediaFileJson> = arrayListOf()
    private val apiEndpoint = ApiEndpoint(VirtuallyYours.getInstance().configuration.apiEndPoint)

    // *****************************************************************
    // *************** MAIN UPDATE FUNCTIONS ***************************
    // *****************************************************************
    // 1) Gets all paths list
    // 2) Compare to local db values
    // 3) Ask the user for a confirmation (if needed), and required space availability
    // 4) Get paths details
    // 5) Download media files
    // 6) Update local data to API values

    // **** STEP 1 ****
    fun checkForPathListUpdates() {
        if (NetworkUtilities.isNetworkConnected(context)) {
            mCmsHandlerListener.onRequestStarted()

            val updateStartedFlag = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(VIRTUALLY_CMS_UPDATE_STARTED, false)

            //if updateStartedFlag==true means that the previous update didn't ended well,
            // so for sure we should reset all files and local path status to a previous status.
            if (updateStartedFlag) {
                // runBlocking waits for the restore and removal to finish, so the path list
                // fetched below is compared against the restored data.
                runBlocking {
                    BackupManager.restoreBackup()
                    BackupManager.removeBackup()
                }
            }

            // Getting all paths list from the CMS
            val urlList: HashMap<String, String> = hashMapOf()
            for (language in Language.QueryManager.getAllAvailableLanguages()) {
                urlList[language.code] = apiEndpoint.getPathListUrl(language.code)
            }

            NetworkHandler.getPathList(urlList, object : ParsedRequestListener<Map<String, PathListJson>> {
                override fun onResponse(response: Map<String, PathListJson>) {
                    getPathListFinished(response)
                }

                override fun onError(anError: ANError?) {
                    Log.e(LOG_TAG, "onError: $anError")
                    mCmsHandlerListener.onRequestEnded()
                    mCmsHandlerListener.onUpdateEnded(UpdateStatus.NOTUPDATED, anError.toString())
                }
            })

        } else {
            mCmsHandlerListener.onUpdateEnded(UpdateStatus.NOCONNECTION)
        }
    }

    private fun getPathListFinished(languagePathListJsonMap: Map<String, PathListJson>) {

        // Every time before we perform an update, we create a back-up of the
        // PathStatus and the Relations
        // We backup only the db data, not the files, for this reason until we are sure that we will not
        // make an update we can backup only the db part
        runBlocking {
            BackupManager.createBackup(true)
        }

        // STEP 1 - Creating a list of paths of every language as uuid and its lastUpdate value
        val listOfPathsFromApi: MutableList<PathListStatus> = mutableListOf()
        for ((language, pathList) in languagePathListJsonMap) {
            // Each language response must carry a paths list; a null list throws here, before any
            // row is written.
            for (path in pathList.paths!!) {

                // Appending to the PathListStatus only related media, as a JSONArray of MediaFileJson
                val mediaFileJsons = JsonArray()
                // The jsonMedia array holds the path's own media first, then one media per
                // category that has a match. Categories sharing a media uuid add it more than
                // once.
                val pathMediaFileJson = pathList.mediaFiles?.find { mediaFileJson ->
                    mediaFileJson.uuid == path.mediaUuid
                }
                if (pathMediaFileJson != null) {
                    mediaFileJsons.add(pathMediaFileJson.toJsonElement())
                }

                // Appending to the PathListStatus all the related categories
                // as CategoryPathJson within the MediaFileJson and the Categories MediaFileJson
                val categoryPathJsonArray = JsonArray()
                if (pathList.pathCategories != null && path.categories != null) {
                    for (categoryId in path.categories!!) {
                        pathList.pathCategories?.find { categoryPathJson ->
                            categoryPathJson.uuid == categoryId
                        }?.let { categoryPathJson ->
                            categoryPathJsonArray.add(categoryPathJson.toJsonElement())
                            pathList.mediaFiles?.find { mediaFileJson ->
                                mediaFileJson.uuid == categoryPathJson.mediaUuid
                            }?.let { mediaFileJson ->
                                mediaFileJsons.add(mediaFileJson.toJsonElement())
                            }
                        }
                    }
                }

                // Reading every path of every language, from the API, and getting that path
                // from the local db (if is present)
                // and compare it to see if there is an update needed:
                // 1) Path not present into local db --> status = new
                // 2) Path present into local db but with a different 'lastUpdate' value
                // --> status = if status was already new, it remains new otherwise status = update
                // 3) Path present into local db with a current 'lastUpdate' value --> nothing to do
                // 4) Path present into local db, but not present in the CMS --> status = delete
                // All the rest of data related to the paths are saved as a JSON string to be managed later
                val localPathListStatus = PathListStatus.QueryManager.getPathListStatus(language, path.uuid)
                if (localPathListStatus == null) {
                    listOfPathsFromApi.add(
                        PathListStatus(
                            language,
                            path.uuid,
                            PathListStatus.Status.new.name,
                            path.toJson(),
                            mediaFileJsons.toString(),
                            categoryPathJsonArray.toString(),
                            path.lastUpdate))
                } else if (localPathListStatus.lastUpdate != path.lastUpdate) {
                    listOfPathsFromApi.add(PathListStatus(
                        language,
                        path.uuid,
                        if (localPathListStatus.status == PathListStatus.Status.new.name)
                            PathListStatus.Status.new.name else PathListStatus.Status.update.name,
                        path.toJson(),
                        mediaFileJsons.toString(),
                        categoryPathJsonArray.toString(),
                        path.lastUpdate))
                }
            }
        }

        // All remaining paths which are in the local db and not in the new update, must be deleted
        // So I take all the paths in the local db
        // and then I compare the list from the database with the list of paths I got from the API.
        val listOfPathsInLocalDB = PathListStatus.QueryManager.getAllPathsListStatus()
        for (pathListStatusInLocalDB in listOfPathsInLocalDB) {
            // If the API returned no language at all, every local row is marked delete. A language
            // missing from the response has all its local rows marked delete too.
            val pathInLocalDBNotFoundInApi = if (languagePathListJsonMap.isNotEmpty()) {
                !languagePathListJsonMap.any { (language, pathList) ->
                    language == pathListStatusInLocalDB.language &&
                            pathList.paths != null &&
                            pathList.paths!!.any { path -> path.uuid == pathListStatusInLocalDB.uuid }
                }
            } else {
                true
            }
            if (pathInLocalDBNotFoundInApi) {
                listOfPathsFromApi.add(
                    PathListStatus(
                        pathListStatusInLocalDB.language,
                        pathListStatusInLocalDB.uuid,
                        PathListStatus.Status.delete.name,
                        pathListStatusInLocalDB.json,
                        pathListStatusInLocalDB.jsonMedia,
                        pathListStatusInLocalDB.jsonCategory,
                        pathListStatusInLocalDB.lastUpdate))
            }
        }

        // Now I have a list of paths to manage, with their status and require changes to be done.
        // The missing part is faster to be done once I know which media files to download

        // *** print report ***
        val newFiles = listOfPathsFromApi.count { pathListStatus ->
            pathListStatus.status == PathListStatus.Status.new.name
        }
        val updateFiles = listOfPathsFromApi.count {  pathListStatus ->
            pathListStatus.status == PathListStatus.Status.update.name
        }
        val okFiles = listOfPathsFromApi.count { pathListStatus ->
            pathListStatus.status == PathListStatus.Status.ok.name
        }
        val deleteFiles = listOfPathsFromApi.count { pathListStatus ->
            pathListStatus.status == PathListStatus.Status.delete.name
        }
        println("*** WSHandler *** REPORT: ${listOfPathsFromApi.size}) PathStatus records:  ***\n")
        println("*** $newFiles NEW paths\n")
        println("*** $updateFiles paths TO UPDATE\n")
        println("*** $okFiles paths UPDATED\n")
        println("*** $deleteFiles paths TO DELETE\n")
        println("*** WSHandler *** END REPORT ***\n")

        // Rows are written only after all comparisons finish, so an exception while comparing
        // leaves the table untouched.
        for (pathListStatus in listOfPathsFromApi) {
            pathListStatus.insert()
        }

        // At this point there is no need to keep the backup of the status of PathListStatus
        // and relations. We will perform another backup at a later stage (if needed)
        runBlocking {
            BackupManager.removeBackup(true)
        }
        print("*** WSHandler *** ACTION: pathListStatus updated")
        mCmsHandlerListener.onRequestEnded()
        mCmsHandlerListener.onListUpdateExecuted()
    }


    // **** STEP 2 ****
    fun getUpdateSize(pathStatusIdListToUpdate: List<Long>) {
        // Until here there is nothing to roll-back, so we can proceed with the download,
        // we already stored the data needed to update on the DB.

        // check if there are any updates to do.
        if (pathStatusIdListToUpdate.isEmpty()) {
            // An empty selection still ends in onUpdateAvailable with a size of 0, without a
            // network request.
            getPathFullFinished(mapOf())
            return
        }

        // lets obtain the list of Path_status needed to be updated
        val pathStatusListToUpdate: MutableList<PathListStatus> = mutableListOf()
        for (pathStatusId in pathStatusIdListToUpdate) {
            // Ids with no stored row are skipped.
            PathListStatus.QueryManager.getPathListStatus(pathStatusId)?.let {
                pathStatusListToUpdate.add(it)
            }
        }
        // lets download the Path_full that is needed by the app.
        if (NetworkUtilities.isNetworkConnected(context)) {
            // Delete rows stay in this list so startUpdates can remove them. They are left out of
            // the request below because only new and update paths need full details.
            mPathListStatusList = pathStatusListToUpdate.filter { pathListStatus ->
                pathListStatus.status != PathListStatus.Status.ok.name
            }

            mCmsHandlerListener.onRequestStarted()

            // just the update or the new paths needs path_full update.
            val urlList = pathStatusListToUpdate.filter { pathListStatus ->
                pathListStatus.status == PathListStatus.Status.new.name ||
                    pathListStatus.status == PathListStatus.Status.update.name
            }.groupBy { pathListStatus ->
                pathListStatus.language
            }.mapValues {
                // Example: rows (en, A), (en, B), (it, C) become {"en": [A, B], "it": [C]}.
                it.value.map { pathListStatus -> pathListStatus.uuid }
            }

            // groupBy never yields an empty group, so this is empty exactly when the selection
            // holds no new or update row, e.g. only deletions. The update then proceeds with no
            // download.
            if (urlList.values.isEmpty()) {
                getPathFullFinished(mapOf())
                return
            }

            // API call to get all the paths detailed info
            NetworkHandler.getPathFull(apiEndpoint.apiBaseUrl, urlList, object : ParsedRequestListener<Map<String, List<PathFull>>> {
                override fun onResponse(response: Map<String, List<PathFull>>) {
                    getPathFullFinished(response)
                }

                override fun onError(anError: ANError?) {
                    Log.e(LOG_TAG, "onError: ${anError?.response}")
                    mCmsHandlerListener.onRequestEnded()
                    mCmsHandlerListener.onUpdateEnded(UpdateStatus.NOTUPDATED, anError?.errorDetail)
                }
            })
        } else {
            mCmsHandlerListener.onUpdateEnded(UpdateStatus.NOCONNECTION)
        }
    }


    private fun getPathFullFinished(stringPathFullJsonMap: Map<String, List<PathFull>>) {
        // At this point I have a list of paths with all details needed to manage media in there, this is
        // where I will make my checks and ask the user is ready to download, if he/she agree
        // then I make a insertUpdate and call it a day
        mStringPathFullJsonMap = stringPathFullJsonMap
        val mediaFileJsonList: ArrayList<MediaFileJson> = arrayListOf()
        for ((_, pathsFullList) in stringPathFullJsonMap) {
            for (pathFull in pathsFullList) {
                // Every PathFull must carry a mediaFiles list; a null list throws.
                for (mediaFile in pathFull.mediaFiles!!) {
                    mediaFileJsonList.add(mediaFile)
                }
            }
        }
        mMediaToDownload = UpdateHandler.getMediaFileToDownload(mediaFileJsonList)
        mCmsHandlerListener.onRequestEnded()
        // The reported size covers only the media returned by getMediaFileToDownload, not every
        // media file of the paths.
        mCmsHandlerListener.onUpdateAvailable(getTotalSize(mMediaToDownload))
    }

    /**
     * Sums size over the list, e.g. 1000, 2500 and 500 give 4000. An empty list gives 0.
     */
    private fun getTotalSize(mediaFileJsons: ArrayList<MediaFileJson>) : Long {
        var total = 0L
        for (mediaFile in mediaFileJsons) {total += mediaFile.size}
        return total
    }

    fun startUpdates() {
        // Until here everything is a download, there is nothing physically changed on the DBs or local paths
        // here we should backup all paths status and files
        // and get back all media files from their path

        if (NetworkUtilities.isNetworkConnected(context)) {
            mCmsHandlerListener.onRequestStarted()

            val updateStartedFlag = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(VIRTUALLY_CMS_UPDATE_STARTED, false)

            //if updateStartedFlag==true means that the previous update didn't ended well,
            // so for sure we should reset all files and local path status to a previous status.
            if (updateStartedFlag) {
                // Blocks until the restore finishes, so the backup created below captures restored
                // data, not a half-applied update.
                runBlocking {
                    BackupManager.restoreBackup()
                    BackupManager.removeBackup()
                }
            }


            // **** STEP 0 - Creating the Backup of db data ****

            // Every time before we perform an update, we create a back-up of the
            // PathStatus and the Relations
            // And then we backup also the files (audio/video)
            if (mPathListStatusList.isNotEmpty()) {
                try {
                    runBlocking {
                        BackupManager.createBackup(mMediaToDownload.isEmpty())
                    }
                } catch (e: IOException) {
                    runBlocking {
                        BackupManager.removeBackup()
                        mCmsHandlerListener.onRequestEnded()
                        mCmsHandlerListener.onUpdateEnded(UpdateStatus.LOWDISKSPACE)
                    }
                    return
                }
            }


            // **** STEP3 - Deleting files and related records ****
            // Every listed row, whether new, update or delete, has its path records removed for
            // its own language, so the texts of the path's other languages stay. Only delete rows
            // also lose their status row. New and update paths are written again in step 4 from
            // mStringPathFullJsonMap. This runs before step 2, whose categories it would prune.
            for (pathListStatusSet in mPathListStatusList) {
                UpdateHandler.deletePathFromDB(pathListStatusSet.uuid, arrayListOf(pathListStatusSet.language))
                if (pathListStatusSet.status == PathListStatus.Status.delete.name) {
                    pathListStatusSet.delete()
                }
            }


            // **** STEP2 - Updating the Category ****
            UuidMapper.clearAll()
            for (pathListStatus in mPathListStatusList) {
                // Gson returns null for a null or empty string, so such rows are skipped.
                val categoryList = Gson().fromJson(
                    pathListStatus.jsonCategory, Array<CategoryPathJson>::class.java
                ) ?: continue

                for (categoryPathJson in categoryList) {
                    // The path language must exist locally; a missing one throws.
                    val pathLanguage = Language.QueryManager
                        .getLanguage(pathListStatus.language)!!
                    categoryPathJson.toVirtually(pathLanguage.id)
                }
            }


            // **** STEP4 - Inserting new records and updates ****
            for ((language, pathFullList) in mStringPathFullJsonMap) {
                val languageOfPath = Language.QueryManager.getLanguage(language)
                if (languageOfPath != null) {
                    for (pathFull in pathFullList) {
                        pathFull.toVirtually(languageOfPath.id)
                        val pathListStatus = PathListStatus.QueryManager.getPathListStatus(
                            languageOfPath.code, pathFull.uuid
                        )
                        // The status becomes ok only after toVirtually returns. If conversion
                        // throws, the row keeps new or update.
                        if (pathListStatus != null) {
                            pathListStatus.status = PathListStatus.Status.ok.name
                        }
                        pathListStatus?.insert()

                        // this is to update relative-{id} in all the relevant relations
                        val typeIdPS = UuidMapper.typeOutMapper.getValue("PATH_STATUS")
                        if (typeIdPS != -1L) {
                            // Requires a status row for this language and uuid; a missing row
                            // throws here. Relations pointing at that status row are repointed to
                            // the mapped path id with the PATH type.
                            val relevantRelations = Relation.QueryManager.getRelationsFromOutput(typeIdPS, pathListStatus!!.id)
                            for (relation in relevantRelations) {
                                relation.idOut = UuidMapper.pathMapper.getValue(pathListStatus.uuid)
                                val typeIdPath = UuidMapper.typeOutMapper.getValue("PATH")
                                relation.idTypeOut = typeIdPath
                                relation.update()
                            }
                        }
                    }
                }
            }


            // **** STEP5 -  Download all files Media and Range images ****
            val downloadableFileList: MutableList<DownloadableFile> = mutableListOf()
            for (media in mMediaToDownload) {
                // removeOldMediaFiles keeps a file only when its name equals a stored MediaFile
                // fileName. The name built here (uuid, a dot, then the URL extension) must match
                // that to survive cleanup.
                downloadableFileList.add(DownloadableFile(media.url, media.uuid+"."+media.url.getExtension(), media.size))
            }

            // The space check runs after steps 2 to 4 have already changed the DB. On a shortfall,
            // restoring the backup is what undoes those changes.
            val availableSpace: Long = FileSystemUtilities.getAvailableSpace(VirtuallyYours.getInstance().configuration.appContentsPath)
            if (availableSpace < DownloadableFile.getSize(downloadableFileList)) {
                runBlocking { //do not need to delete any added file since is not done yet.
                    BackupManager.restoreBackup()
                    BackupManager.removeBackup()
                }
                mCmsHandlerListener.onRequestEnded()
                mCmsHandlerListener.onUpdateEnded(UpdateStatus.LOWDISKSPACE)
            } else {
                mCmsHandlerListener.onRequestEnded()
                startDownload(downloadableFileList)
            }
        } else {
            mCmsHandlerListener.onUpdateEnded(UpdateStatus.NOCONNECTION)
        }
    }


    private fun startDownload(files: List<DownloadableFile>) {

        mCmsHandlerListener.onDownloadStarted()
        NetworkHandler.downloadFiles(VirtuallyYours.getInstance().configuration.appContentsPath.toString(), files, object :
            FileDownloadManager.MultipleDownloadHandler {
            override fun onDownloadProgress(bytesWritten: Long, totalSize: Long, percentage: Double) {
                mCmsHandlerListener.onDownloadProgress(bytesWritten, totalSize, percentage)
            }

            override fun onDownloadCompleted() {
                mCmsHandlerListener.onDownloadEnded()
                downloadFinished()
            }

            // Restoring undoes the category, path and relation changes from steps 2 to 4. Files
            // already written are not removed here.
            override fun onDownloadFailed() {
                runBlocking {
                    BackupManager.restoreBackup() //we have already updated the local DB and path list status.
                    BackupManager.removeBackup()
                }
                mCmsHandlerListener.onDownloadEnded()
                mCmsHandlerListener.onUpdateEnded(UpdateStatus.NOTUPDATED)
            }
        })

    }

    private fun downloadFinished() {

        // removing all old files (not needed any more)
        mCmsHandlerListener.onRequestStarted()
        // Cleanup runs only after a completed download and before the backup is removed.
        removeOldMediaFiles()

        // deleting all back-ups from Paths status and Relations
        runBlocking {
            BackupManager.removeBackup()
        }

        mCmsHandlerListener.onRequestEnded()
        mCmsHandlerListener.onUpdateEnded(UpdateStatus.UPDATED)
    }

    /**
     * Deletes every file in the contents directory whose name is not a MediaFile fileName,
     * including files this handler never downloaded. If listFiles returns null, nothing is
     * deleted.
     */
    private fun removeOldMediaFiles() {
        // Clean previous updated media files
        // Read all files available in the directory, then read all media names if files to be removed.
        val availableDownloadedMedia: List<String>? = VirtuallyYours.getInstance().configuration
            .appContentsPath.listFiles()?.map { it.name }

        val mediaNames: List<String> = MediaFile.QueryManager.getAllMedia().map { it.fileName }

        val fileNotNeeded = availableDownloadedMedia?.subtract(mediaNames)
        if (fileNotNeeded != null) {
            for (fileName in fileNotNeeded) {
                print("Deleting: $fileName")
                File(VirtuallyYours.getInstance().configuration.appContentsPath, fileName).delete()
            }
        }
    }

    companion object {

        /**
         * Key in the default shared preferences. Both entry points read it, and when it is true
         * they restore the backup first.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        const val VIRTUALLY_CMS_UPDATE_STARTED = "VIRTUALLY_CMS_UPDATE_STARTED"

        const val LOG_TAG = "CmsHandler"
    }

}
