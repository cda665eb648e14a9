/*
 * Declares the callbacks through which a relation hands its target to the UI. Each open method
 * receives one kind of content model together with the Relation that pointed to it, and by default
 * only writes a warning under TAG. A subclass overrides just the kinds it can show, and any kind
 * it leaves alone is logged and otherwise ignored.
 */
package com.dallatix.virtuallyyours.core.interfaces

import android.util.Log
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.models.Vr

/**
 * liteMode is fixed at construction and defaults to false; nothing in this class reads it, so its
 * meaning rests with subclasses and callers.
 */
abstract class RelationListener(val liteMode: Boolean = false) {

    open fun activateSheet(sheet: Sheet, relation: Relation) {
        Log.w(TAG, "activateSheet received but not implemented")
    }


    open fun activateGallery(gallery: Gallery, relation: Relation) {
        Log.w(TAG, "activateGallery received but not implemented")
    }

    open fun activateMap(map: Map, relation: Relation) {
        Log.w(TAG, "activateMap received but not implemented")
    }

    open fun activatePoi(poi: Poi, relation: Relation) {
        Log.w(TAG, "activatePOI received but not implemented")
    }

    open fun activateVr(vr: Vr, relation: Relation) {
        Log.w(TAG, "activateVr received but not implemented")
    }

    open fun activateUnityScene(unityScene: UnityScene, relation: Relation) {
        Log.w(TAG, "activateUnityScene received but not implemented")
    }

    open fun activatePath(path: Path, relation: Relation) {
        Log.w(TAG, "activatePath received but not implemented")
    }

    open fun activatePathStatus(pathStatus: PathListStatus, relation: Relation) {
        Log.w(TAG, "activatePathStatus received but not implemented")
    }

    companion object {

        const val TAG = "Relation Listener"
    }


}
