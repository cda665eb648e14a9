/*
 * Parcels a whole quiz as a question count followed by each question's data written inline. For
 * example, a quiz with 2 questions of 3 answers each is written as 2, then text, 3 and three
 * answers, twice.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class QuizViewModel(var questions: ArrayList<QuizQuestionViewModel> = arrayListOf()): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(questions.size)
        for(q in questions){
            q.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<QuizViewModel> {
        override fun createFromParcel(parcel: Parcel): QuizViewModel {
            val size = parcel.readInt()
            val questions = ArrayList<QuizQuestionViewModel>(size)
            for (i in 1..size){
                // Each call reads only its own question's fields, so the parcel is left at the
                // start of the next question.
                questions.add(QuizQuestionViewModel.CREATOR.createFromParcel(parcel))
            }
            return QuizViewModel(questions)
        }

        override fun newArray(size: Int): Array<QuizViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
