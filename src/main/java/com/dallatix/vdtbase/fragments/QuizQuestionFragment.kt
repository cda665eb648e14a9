/*
 * Builds the view for one quiz question: it binds the question model, then inflates one answer
 * button for each answer into the answerButtons container. A click marks that button as selected
 * and passes the answer to the callback registered by setListener. Both steps are skipped once
 * answerFound is true, and the owning fragment sets that flag after a correct answer. setListener
 * must be called before any answer is clicked, because mCallback is lateinit.
 */
package com.dallatix.vdtbase.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dallatix.utilities.BaseFragment
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ItemQuizQuestionBinding
import com.dallatix.vdtbase.dataprovider.QuizAnswerViewModel
import com.dallatix.vdtbase.dataprovider.QuizQuestionViewModel

class QuizQuestionFragment(private val quizQuestionViewModel: QuizQuestionViewModel) :
    BaseFragment() {
    /**
     * Set to true from outside when this question is answered correctly; from then on, answer
     * clicks do nothing.
     */
    var answerFound = false
    private lateinit var mCallback: IQuizQuestionFragment

    /**
     * No-argument constructor: a question with blank text and no answers, so no buttons are built.
     */
    constructor() : this(QuizQuestionViewModel("", ArrayList<QuizAnswerViewModel>()))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ItemQuizQuestionBinding.inflate(inflater)
        val root = binding.root

        binding.item = quizQuestionViewModel

        // attachToParent is true, so each button is added to answerButtons in the order of
        // answersList.
        quizQuestionViewModel.answersList.forEach { answer ->
            val childBinding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater,
                R.layout.item_quiz_answer_button,
                binding.answerButtons,
                true
            )
            childBinding.setVariable(BR.item, answer)
            childBinding.root.setOnClickListener {
                // The highlight comes first; the callback only arms the confirm button, and the
                // right or wrong colour is applied later on confirm.
                if (!answerFound) changeAnswerBackground((it as Button), binding.answerButtons)
                if (!answerFound) mCallback.onAnswerClicked(answer, it as Button)
            }
        }

        return root
    }

    /**
     * Resets all the buttons backgrounds, texts colors and marks as selected the clicked one
     */
    private fun changeAnswerBackground(
        selectedButton: Button,
        answerButtonsContainer: LinearLayout
    ) {
        // Every child is cast to Button, so any other kind of view in the container would throw.
        answerButtonsContainer.children.forEach { child ->
            val answerButton = child as Button
            if (answerButton != selectedButton) {
                // The tint is cleared because a wrong-answer tint set on confirm would otherwise
                // cover the new drawable.
                answerButton.backgroundTintList = null
                answerButton.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.rounded_quiz_shape
                )
                answerButton.setTextColor(requireContext().getColor(R.color.colorTextPrimary))
            }
        }

        selectedButton.backgroundTintList = null
        selectedButton.background = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.rounded_quiz_shape_selected
        )
        selectedButton.setTextColor(requireContext().getColor(R.color.colorPrimaryGame))
    }

    /**
     * Must be called before the user can click an answer, or reading mCallback throws.
     */
    fun setListener(callback: IQuizQuestionFragment) {
        mCallback = callback
    }

    interface IQuizQuestionFragment {
        fun onAnswerClicked(answer: QuizAnswerViewModel, clickedButton: Button)
    }
}
