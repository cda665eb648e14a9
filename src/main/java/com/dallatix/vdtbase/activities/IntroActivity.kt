/*
 * Shows the intro screen as a RecyclerView bound to the intro view model's introList, and handles
 * every item click in one adapter callback. The callback first acts on the clicked view: it
 * toggles video playback, opens VideoActivity fullscreen, or shows the player controller. It then
 * acts on the item type: START asks the DownloadHandler to check path list updates, and
 * DONT_SHOW_AGAIN records the checkbox state. When the handler calls onUpdateExecuted, the
 * recorded choice is saved, the next activity is launched and this one finishes. onDestroy clears
 * the video item and stops and releases its player.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.dallatix.extensions.convertDpToPixel
import com.dallatix.utilities.BaseActivity
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.utilities.LinearLayoutSpaceItemDecoration
import com.dallatix.vdtbase.BuildConfig
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityIntroBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.dataprovider.IntroItemViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.DownloadHandler
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.behaviors.AppBehaviors
import com.google.android.exoplayer2.ui.PlayerView

class IntroActivity : AppActivity(), DownloadHandler.IDownloadFragment {

    private lateinit var binding: ActivityIntroBinding
    /**
     * Stays false unless the DONT_SHOW_AGAIN checkbox is checked, and reaches Preferences only
     * through onUpdateExecuted.
     */
    private var skipIntro: Boolean = false

    private val mIntroActivityViewModel = AppDataProvider.getIntroActivityViewModel()
    /**
     * Built with this activity as the listener, so a finished update check comes back through
     * onUpdateExecuted.
     */
    private val downloadFragment = DownloadHandler(this, AppBehaviors.introDownloadBehaviour, this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.item = mIntroActivityViewModel
        binding.recyclerView.adapter = DataBindingAdapter(
            R.layout.item_intro,
            BR.item,
            mIntroActivityViewModel.introList,
            true
        ) { view: View, _: Int, itemModel: IntroItemViewModel ->

            when (view.id) {

                // video navigation
                R.id.exo_play, R.id.exo_pause -> {
                    // Goes four parents up from the play/pause button to reach the PlayerView; if
                    // the layout is nested differently, the cast yields null and the click does
                    // nothing.
                    val playerView = (view.parent.parent.parent.parent as? PlayerView)
                    val player = playerView?.player
                    // Flips playWhenReady instead of checking which button was pressed; a missing
                    // player leaves this a no-op.
                    player?.playWhenReady = !(player?.playWhenReady ?: false) // just negate because has no sense visibility on button
                }

                // fullscreen
                R.id.btnFullscreen -> {
                    // Pauses the inline player before the fullscreen activity starts, so the two
                    // players don't play at once.
                    val playerHolder = (view.parent as View).findViewById<PlayerView>(R.id.videoView)
                    playerHolder?.player?.playWhenReady = false
                    startActivityForResult(
                        Intent(this, VideoActivity::class.java).apply {
                            // A null video name is sent as an empty string.
                            putExtra("EXTRA_VIDEO_NAME", itemModel.video ?: "")
                            putExtra("EXTRA_COLOR", itemModel.color)
                        }, -1, null
                    )
                }

                else -> {
                    // True only when the player is stopped and its controller is showing; in that
                    // case the click is not forwarded, so the controller stays visible.
                    val isVisiblePause = (view.parent?.parent?.parent as? PlayerView)?.let {
                        !(it.player?.isPlaying ?: false) && it.isControllerVisible
                    } ?: false
                    if (!isVisiblePause) {
                        (view.parent?.parent?.parent as? PlayerView)?.performClick()
                    }
                }
            }


            // Runs after the view-id branch on every click, whichever view was hit.
            when (itemModel.type) {
                IntroItemViewModel.IntroItemType.START -> start()
                // Assumes the clicked view of a DONT_SHOW_AGAIN item is a CheckBox.
                IntroItemViewModel.IntroItemType.DONT_SHOW_AGAIN -> skipIntro = (view as CheckBox).isChecked
                else -> {
                }
            }
        }

        // Only the fourth spacing argument is nonzero: 23 dp converted to pixels.
        binding.recyclerView.addItemDecoration(LinearLayoutSpaceItemDecoration(0, 0, 0, 23.convertDpToPixel))
    }


    override fun onResume() {
        super.onResume()
        if (BuildConfig.FLAVOR.contains("exploracity")) {
            setSystemUI(BaseActivity.SystemUIMode.FULLSCREEN)
            binding.rootView.setBackgroundColor(Color.WHITE)
        }
    }


    /**
     * The unused View parameter lets this be used as a layout onClick handler, and the null
     * default lets code call it directly.
     */
    fun start(@Suppress("UNUSED_PARAMETER") view: View? = null) {
        downloadFragment.checkForPathListUpdates()
    }


    /**
     * alreadyUpdated is ignored, and the skip preference is written before the next activity is
     * launched.
     */
    override fun onUpdateExecuted(alreadyUpdated: Boolean) {
        Preferences.skipIntroActivity = this.skipIntro
        AppFlowProvider.launchNextActivity(this)
        finish()
    }


    override fun onDestroy() {


        // drop the intro video and stop and release its player
        var indexOfVideo = -1

        // Clears the video of every VIDEO item, but only the index of the last one is kept.
        mIntroActivityViewModel.introList.forEachIndexed { index, _model ->

            if (_model.type == IntroItemViewModel.IntroItemType.VIDEO) {
                indexOfVideo = index
                _model.video = null
            }
        }

        // If that item has no laid-out view holder, the lookups return null and the player is
        // neither stopped nor released here.
        if (indexOfVideo >= 0) {
            binding.recyclerView
                .findViewHolderForAdapterPosition(indexOfVideo)
                ?.itemView
                ?.findViewById<PlayerView>(R.id.videoView)
                ?.player?.stop()

            binding.recyclerView
                .findViewHolderForAdapterPosition(indexOfVideo)
                ?.itemView
                ?.findViewById<PlayerView>(R.id.videoView)
                ?.player?.release()
        }


        super.onDestroy()
    }
}
