/*
 * Runs a multi-question quiz in a ViewPager2 that cannot be swiped, so a single confirm button
 * controls all progress. Each question page sends the picked answer through a callback, and that
 * callback gives the confirm button a new click handler. On confirm, the handler colours the
 * picked button and either waits for another pick or switches to a continue label. Continue moves
 * the pager one page ahead, or finishes the activity with RESULT_OK after the last question. The
 * confirm handler and the page-change callback both read and write currentQuestion, and the page
 * callback also sizes the pager on the first page selection.
 */
package com.dallatix.vdtbase.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.marginBottom
import androidx.core.view.marginTop
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dallatix.extensions.setLayoutHeight
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.utilities.BaseFragment
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.adapters.QuizQuestionAdapter
import com.dallatix.vdtbase.databinding.FragmentQuizBinding
import com.dallatix.vdtbase.dataprovider.QuizAnswerViewModel
import com.dallatix.vdtbase.dataprovider.QuizViewModel
import kotlin.math.abs
import kotlin.math.min

class QuizFragment : BaseFragment() {

    lateinit var binding: FragmentQuizBinding
    /**
     * One count per question, indexed by currentQuestion; it is raised each time confirm checks an
     * answer.
     */
    private lateinit var attemptsCounter: IntArray
    /**
     * Index of the page on screen; the confirm handler advances it and onPageSelected sets it to
     * the selected position.
     */
    var currentQuestion: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentQuizBinding.inflate(inflater, container, false)
        val root = binding.root
        // Without the argument, a default QuizViewModel is used, so the pager gets whatever
        // questions that instance holds.
        val quizViewModel = arguments?.getParcelable<QuizViewModel>("EXTRA_QUIZ_VIEW_MODEL")
            ?: QuizViewModel()
        val questions = quizViewModel.questions

        // Sized once from the question list; every index used later must stay below
        // questions.size.
        attemptsCounter = IntArray(questions.size)

        // The counter only shows when there are at least two questions.
        binding.questionsCounter.setVisibleOrGone(questions.size > 1)

        val adapter = QuizQuestionAdapter(
            this, questions,
            object : QuizQuestionFragment.IQuizQuestionFragment {
                // Every answer click replaces the confirm listener, so only the last clicked
                // answer is judged; answerFound lives in this one listener and starts false for
                // each new click.
                override fun onAnswerClicked(selectedAnswer: QuizAnswerViewModel, clickedButton: Button) {
                    var answerFound = false
                    // Picking any answer re-enables confirm, which also clears the disabled state
                    // set after a wrong try.
                    binding.btnConfirm.alpha = 1F
                    binding.btnConfirm.isEnabled = true
                    binding.btnConfirm.setOnClickListener {
                        if (binding.btnConfirm.isEnabled) {
                            if (!answerFound) {
                                attemptsCounter[currentQuestion]++
                                val quizAdapter = binding.questionsContainer.adapter as QuizQuestionAdapter
                                clickedButton.setTextColor(requireContext().getColor(R.color.colorTextPrimary))
                                // A wrong answer is tinted and confirm is dimmed and disabled
                                // until the user picks another answer.
                                if (!selectedAnswer.isCorrect) {
                                    clickedButton.backgroundTintList =
                                        requireContext().getColorStateList(R.color.quizWrongAnswer)
                                    binding.btnConfirm.alpha = .5F
                                    binding.btnConfirm.isEnabled = false
                                } else {
                                    clickedButton.backgroundTintList =
                                        requireContext().getColorStateList(R.color.quizCorrectAnswer)
                                    // The empty listener stops further clicks on the correct
                                    // button, and the page's answerFound flag makes all its answer
                                    // buttons ignore clicks.
                                    clickedButton.setOnClickListener { }
                                    answerFound = true
                                    binding.btnConfirm.text = getString(R.string.btn_continue)
                                    (quizAdapter.fragments[currentQuestion] as QuizQuestionFragment).answerFound =
                                        true
                                }
                            } else {
                                // With answerFound true, this same listener now acts as continue:
                                // the next page, or the end of the quiz.
                                if (currentQuestion < questions.size - 1) {
                                    // Check if viewPager was initialized
                                    val goToNextQuestionOnLayout = object : View.OnLayoutChangeListener {
                                        // The listener removes itself before moving the pager, so
                                        // it fires on one layout pass only.
                                        override fun onLayoutChange(
                                            v: View?,
                                            left: Int,
                                            top: Int,
                                            right: Int,
                                            bottom: Int,
                                            oldLeft: Int,
                                            oldTop: Int,
                                            oldRight: Int,
                                            oldBottom: Int
                                        ) {
                                            binding.questionsContainer.removeOnLayoutChangeListener(
                                                this
                                            )
                                            binding.questionsContainer.setCurrentItem(
                                                ++currentQuestion,
                                                true
                                            )
                                        }
                                    }
                                    // If the pager is not laid out yet or has a layout pending,
                                    // the page change waits for the next layout; otherwise it
                                    // happens at once. Both paths increment currentQuestion, and
                                    // onPageSelected then sets it to the same position.
                                    if (!ViewCompat.isLaidOut(binding.questionsContainer) || binding.questionsContainer.isLayoutRequested) {
                                        binding.questionsContainer.addOnLayoutChangeListener(
                                            goToNextQuestionOnLayout
                                        )
                                    } else {
                                        binding.questionsContainer.setCurrentItem(
                                            ++currentQuestion,
                                            true
                                        )
                                    }

                                    // Resets the button for the new question; it stays disabled
                                    // until an answer there is clicked.
                                    binding.btnConfirm.text = getString(R.string.btn_confirm)

                                    binding.btnConfirm.alpha = .5F
                                    binding.btnConfirm.isEnabled = false
                                } else {
                                    // After the last question the activity finishes with RESULT_OK
                                    // and an empty Intent.
                                    requireActivity().setResult(Activity.RESULT_OK, Intent())
                                    requireActivity().finish()
                                }
                            }
                        }
                    }
                }
            })

        binding.questionsContainer.adapter = adapter
        // Without swiping, only the confirm handler can change pages.
        binding.questionsContainer.isUserInputEnabled = false
        setupViewPager(binding.questionsContainer)

        binding.questionsContainer.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            var sizeSetupDone = false //to make it run just once

            override fun onPageSelected(position: Int) {
                // Reads the card inside fragments[0], so that fragment's view must exist when the
                // first page is selected. h1 is the room left between aboveCard and belowCard. h2
                // is the card width at a 1.6 ratio plus its vertical margins; for example, a width
                // of 300 with margins of 16 and 16 gives 512. The pager takes the smaller value.
                if (!sizeSetupDone && adapter.fragments.size > 0) { //just one time adjust view pager
                    val view =
                        adapter.fragments[0].requireView().findViewById<CardView>(R.id.quizCard)

                    val h1 =
                        binding.root.height.toFloat() - (binding.aboveCard.height + binding.belowCard.height)
                    val h2 =
                        view.width * 1.6f + (view.marginTop + view.marginBottom).toFloat()

                    binding.questionsContainer.setLayoutHeight(
                        min(
                            h1,
                            h2
                        )
                    )

                    sizeSetupDone = true
                }

                // The counter is 1-based: position 0 of 5 questions is shown as 1 of 5.
                currentQuestion = position
                binding.questionsCounter.text = resources.getString(
                    R.string.question_counter,
                    currentQuestion + 1,
                    questions.size
                )
            }
        })

        return root
    }

    private fun setupViewPager(vp: ViewPager2) {

        // Keeps the neighbouring page attached so the next card can show at the edge.
        vp.offscreenPageLimit = 1

        val next = resources.getDimension(R.dimen.quiz_next_card_peek_size)
        val start =
            resources.getDimension(R.dimen.quiz_current_card_horizontal_margin)
        val offset = next + start
        // position is 0 for the current page and 1 for the next. The next page is shifted left by
        // next plus start so its edge peeks in, and it is scaled to 0.85 in height (1 − 1 × 0.15).
        vp.setPageTransformer { page, position ->
            page.translationX = -offset * position
            page.scaleY = 1 - (abs(position) * .15f)
        }
        vp.addItemDecoration(QuizCardItemDecoration(requireContext()))

        vp.isUserInputEnabled = false
    }

    private class QuizCardItemDecoration(context: Context) :
        RecyclerView.ItemDecoration() {
        /**
         * Card margin minus card padding, applied to both sides of every page, so the visible gap
         * equals the card margin.
         */
        private val horizontalMargin = context.resources.getDimension(
            R.dimen.quiz_current_card_horizontal_margin
        ).toInt() - context.resources.getDimension(R.dimen.quiz_card_padding).toInt()

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.right = horizontalMargin
            outRect.left = horizontalMargin

        }
    }
}
