/*
 * Base set of app hooks: the methods do nothing or return null or false by default, and the var
 * lambdas decide which path ids to download. The default download lambda first deletes statuses of
 * paths in other languages that are not new. It then returns every path whose status is neither
 * new nor ok, plus current-language paths tagged as extra, secondary or intro.
 */
package com.dallatix.vdtbase.support.behaviors

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.dallatix.vdtbase.activities.MainActivity
import com.dallatix.vdtbase.dataprovider.PathActivityViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import org.json.JSONObject

open class Behaviors {

    open fun loadMenu(activity: MainActivity) {
    }

    open fun onItemClick(activity: AppCompatActivity, mPathActivityViewModel: PathActivityViewModel): Boolean {
        return false
    }

    /**
     * Called when the intent notification is received
     * Return null to disable feature. Otherwise return an valid intent
     */
    open fun onNotificationReceived(intent: Intent): Intent? {
        return null
    }

    open var defaultDownloadBehaviour: () -> List<Long> = {
        val lang = VirtuallyYours.currentLanguage.code
        PathListStatus()
            .deletePathStatusList(
                PathListStatus.QueryManager.getAllPathsListStatus().filterNot {
                    // Selects for deletion the entries that are in another language and not new.
                    it.language == lang || it.status == PathListStatus.Status.new.name
                }.map { it.id }
            )
        PathListStatus.QueryManager.getAllPathsListStatus()
            .filter {
                // A missing tag gives an empty string, so none of the contains checks match.
                val tag = JSONObject(it.json).optString("tag")
                val isLastToBeChecked =
                    it.language == lang &&
                    (tag.contains("path-extra") || tag.contains("path-secondary") || tag.contains("path-intro"))
                (it.status == PathListStatus.Status.new.name ||
                        it.status == PathListStatus.Status.ok.name).not() ||
                        isLastToBeChecked
            }
            .map { it.id }
    }

    /**
     * Calls defaultDownloadBehaviour when it runs, so reassigning that default also changes this
     * lambda.
     */
    open var splashDownloadBehaviour: () -> List<Long> = { defaultDownloadBehaviour() }

    /**
     * Throws if VirtuallyYours returns null.
     */
    open var introDownloadBehaviour: () -> List<Long> = {
        VirtuallyYours.getAllPathsLastToBeChecked()!!
    }

    open var languageBehaviour: () -> List<Long> = { defaultDownloadBehaviour() }

    open fun splashAnimation(activity: AppActivity) {
    }

}
