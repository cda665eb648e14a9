/*
 * Shows a quiz in full screen by handing the QuizViewModel from the launching intent to a
 * QuizFragment placed in the container. The activity itself only handles leaving: the back button
 * and system back both finish with RESULT_CANCELED.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle

import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityQuizBinding
import com.dallatix.vdtbase.dataprovider.QuizViewModel
import com.dallatix.vdtbase.fragments.QuizFragment
import com.dallatix.vdtbase.support.AppActivity

class QuizActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN) {
    private lateinit var binding: ActivityQuizBinding
    companion object {
        const val QUIZ_VIEW_MODEL = "EXTRA_QUIZ_VIEW_MODEL"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuizBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // It may be null if the extra is missing. It is passed on unchanged, under the same key,
        // for the fragment to read from its arguments.
        val quizViewModel: QuizViewModel? = intent.getParcelableExtra(QUIZ_VIEW_MODEL)
        val bundle = Bundle()
        bundle.putParcelable(QUIZ_VIEW_MODEL, quizViewModel)

        val fragment = QuizFragment()
        fragment.arguments = bundle

        // Replace puts a new fragment into the container on each creation rather than adding one
        // on top of another.
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.quizFragmentContainer, fragment)
            it.commit()
        }

        binding.btnBack.setOnClickListener {
            setResult(RESULT_CANCELED, Intent())
            finish()
        }
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }
}
