/*
 * Hosts a picture puzzle in full screen, built from an image file named by the launching intent
 * and read from the app contents directory. The puzzle view reports events through a callback.
 * While the complete image is shown, the hint and shuffle buttons are disabled, and they are
 * enabled again when it is hidden. Once the puzzle has been finished and the complete image
 * appears, the activity sets RESULT_OK and shows a completion alert after a delay. Back and the
 * back button return RESULT_CANCELED.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton

import com.dallatix.puzzleview.PuzzleGameView
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.databinding.ActivityPuzzleBinding
import com.dallatix.vdtbase.support.AlertFragment
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.AppAlertsProvider
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

import java.io.File

class PuzzleActivity: AppActivity(BaseActivity.SystemUIMode.FULLSCREEN) {
    private lateinit var binding: ActivityPuzzleBinding
    /**
     * Set by the view's finished callback and cleared by shuffle, so only a completed, unshuffled
     * puzzle leads to a success result.
     */
    private var isPuzzleFinished = false
    companion object {
        const val PUZZLE_IMAGE_FILE_NAME = "EXTRA_PUZZLE_IMAGE_FILE_NAME"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPuzzleBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val imageFileName = intent.getStringExtra(PUZZLE_IMAGE_FILE_NAME) ?: ""
        val imageFile = File(VirtuallyYours.getInstance().configuration.appContentsPath, imageFileName)
        val imagePath = imageFile.absolutePath
        binding.puzzle.imageBitmap = BitmapFactory.decodeFile(imagePath)

        binding.puzzle.callback = object : PuzzleGameView.IPuzzleViewCallback {
            override fun onPuzzleFinished() {
                isPuzzleFinished = true
            }

            // Runs for both a hint and a finished puzzle. The buttons are locked either way, but
            // the result and alert follow only when isPuzzleFinished is true.
            override fun onShowingCompleteImage() {
                setButtonEnabled(binding.showHint, false)
                setButtonEnabled(binding.shuffle, false)

                if (isPuzzleFinished) {
                    setResult(RESULT_OK, Intent())
                    // The alert is posted 1200 ms later on the main looper, so the complete image
                    // stays visible for that long before the dialog covers it.
                    Handler(Looper.getMainLooper()).postDelayed({
                        val completedAlert = AppAlertsProvider.getPuzzleCompletedAlert(context)
                        // The alert cannot be cancelled, so the user can only leave it through a
                        // button, which closes the activity with the RESULT_OK already set.
                        completedAlert.setCancelable(false)
                        completedAlert.setListener(object : AlertFragment.IAlertFragmentListener {
                            override fun onButtonClicked(tag: Any?) {
                                finish()
                            }

                            override fun onDismiss() {
                                /* Not Used */
                            }
                        })
                        completedAlert.show(supportFragmentManager, null)
                    }, 1200)
                }
            }

            override fun onCompleteImageHidden() {
                setButtonEnabled(binding.showHint, true)
                setButtonEnabled(binding.shuffle, true)
            }
        }

        binding.btnBack.setOnClickListener {
            setResult(RESULT_CANCELED, Intent())
            finish()
        }

        binding.shuffle.setOnClickListener {
            // Clears the flag so that showing the full image after a reshuffle is not taken as a
            // completion.
            isPuzzleFinished = false
            binding.puzzle.shufflePuzzle()
        }

        binding.showHint.setOnClickListener {
            binding.puzzle.toggleHint()
        }
    }

    /**
     * Shows the disabled state by dropping elevation to 0 and alpha to 0.5, as well as turning off
     * clicks.
     */
    private fun setButtonEnabled (button: ImageButton, enabled: Boolean) {
        button.isEnabled = enabled
        button.elevation = (if (enabled) 1.0f else 0.0f)
        button.alpha = if (enabled) 1.0f else 0.5f
    }
    /**
     * Behaves like btnBack: it reports RESULT_CANCELED instead of leaving any earlier result.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }
}
