/*
 * Turns one related item of a game into a callback on the given IGetGameCallback. A quiz-tagged
 * sheet is converted by the provider into a quiz view model for idPath. A puzzle-tagged gallery
 * yields the file name of its first image. Any Unity scene is passed on as is. Other tags produce
 * no callback.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.UnityScene

class GameRelationListener internal constructor(private val callback: DataProvider.IGetGameCallback, private val provider: DataProvider, private val idPath: Long) : RelationListener() {

    override fun activateSheet(sheet: Sheet, relation: Relation) {
        when (sheet.tag) {
            "game-quiz-sheet" -> callback.onGameQuiz(provider.getQuizViewModel(sheet, idPath))
        }
    }

    override fun activateGallery(gallery: Gallery, relation: Relation) {
        when (gallery.tag) {
            "game-puzzle-gallery" -> {
                // An empty puzzle gallery ends here without calling the callback.
                if (gallery.galleryItemList.isEmpty()) {
                    return
                }
                val mediaImage = gallery.galleryItemList[0].mediaFile
                // A first item without a media file reports an empty file name.
                callback.onGamePuzzle(mediaImage?.fileName ?: "")
            }
        }
    }

    override fun activateUnityScene(unityScene: UnityScene, relation: Relation) {
        callback.onGameUnity(unityScene)
    }
}
