/*
 * Builds one QuizQuestionViewModel from an activated sheet tagged exactly
 * "game-quiz-question-sheet" and adds it to the quiz. For each item of that sheet it calls
 * Relation.inputFound with a QuizAnswerSheetListener, which adds answers to that same question
 * object.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet

class QuizListener(
    private val     pathId:Long,
    private val      quiz:QuizViewModel) : RelationListener() {
    override fun activateSheet(itemSheet: Sheet, relation: Relation) {

        if( itemSheet.tag != "game-quiz-question-sheet") return


        val question = QuizQuestionViewModel(itemSheet.title)

        for (innerSheetItem in itemSheet.sheetItemList) {

            Relation.inputFound(
                innerSheetItem.id,
                "SHT_ITM",
                pathId,
                QuizAnswerSheetListener(question))


        }

        quiz.questions.add(question)

    }

}
