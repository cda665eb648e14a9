package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

/**
 * The listeners DataProvider hands to Relation.inputFound and Relation.getEntryPoint. The engine
 * calls them synchronously, so their results are in place when those calls return.
 */
internal fun gameListener(callback: DataProvider.IGetGameCallback, provider: DataProvider, idPath: Long): RelationListener =
    GameRelationListener(callback, provider, idPath)

internal fun quizListener(pathId: Long, quiz: QuizViewModel): RelationListener = QuizListener(pathId, quiz)

/**
 * Reports the view model ExtraPathRelationListener holds after each sheet it walks, once it has
 * built one.
 */
internal fun extraPathListener(path: Path, onExtraPathViewModel: (ExtraPathViewModel?) -> Unit): RelationListener {
    val extraPathViewModel = Ref.ObjectRef<ExtraPathViewModel?>()
    val listener = ExtraPathRelationListener(path, extraPathViewModel, Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef())
    return object : RelationListener() {
        override fun activateSheet(sheet: Sheet, relation: Relation) {
            listener.activateSheet(sheet, relation)
            extraPathViewModel.element?.let(onExtraPathViewModel)
        }
    }
}

internal fun playlistListener(path: Path, list: ArrayList<PlaylistItemViewModel>): RelationListener =
    PlaylistSheetListener(path, list)
