/*
 * Adds one answer to the given question for each activated sheet whose tag is exactly
 * "game-quiz-question-answer-sheet". Other sheets are ignored.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet

internal class QuizAnswerSheetListener(
    private val   question:QuizQuestionViewModel) : RelationListener() {
    override fun activateSheet(itemSheet: Sheet, relation: Relation) {


            if( itemSheet.tag != "game-quiz-question-answer-sheet") return

        // The subtitle is the correctness flag: "true" in any letter case gives true, and anything
        // else gives false.
        val answer = QuizAnswerViewModel(itemSheet.title,itemSheet.subtitle.toBoolean())

        question.answersList.add(answer)
        }

}
