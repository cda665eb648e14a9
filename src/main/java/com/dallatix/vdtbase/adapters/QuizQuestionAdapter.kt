/*
 * Gives a ViewPager2 one QuizQuestionFragment per question and wires each fragment to the shared
 * answer callback. Every fragment it creates is recorded in the fragments list. Each page
 * container is padded on every side and set not to clip, before the base adapter attaches the
 * fragment.
 */
package com.dallatix.vdtbase.adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.QuizQuestionViewModel
import com.dallatix.vdtbase.fragments.QuizQuestionFragment

class QuizQuestionAdapter(
    parent: Fragment,
    private val questionsList: List<QuizQuestionViewModel>,
    private val answerSelectedCallback: QuizQuestionFragment.IQuizQuestionFragment
) : FragmentStateAdapter(parent) {

    /**
     * One entry is appended for each createFragment call, and nothing here ever removes one.
     */
    val fragments: MutableList<Fragment> = mutableListOf()

    override fun getItemCount(): Int = questionsList.count()

    override fun createFragment(position: Int): Fragment {
        return QuizQuestionFragment(questionsList[position]).apply {
            setListener(answerSelectedCallback)
            fragments.add(this)
        }
    }

    /**
     * Padding is set before super binds, so the fragment's view lands in a container that is
     * already padded. Turning off clipChildren and clipToPadding lets child views draw into the
     * padding and past the container's bounds.
     */
    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val pageMargin = holder.itemView.context.resources.getDimension(R.dimen.quiz_card_padding)
            .toInt()
        holder.itemView.setPadding(pageMargin, pageMargin, pageMargin, pageMargin)
        (holder.itemView as ViewGroup).clipChildren = false
        (holder.itemView as ViewGroup).clipToPadding = false
        super.onBindViewHolder(holder, position, payloads)
    }
}
