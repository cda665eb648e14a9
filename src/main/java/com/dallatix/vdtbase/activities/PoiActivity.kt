/*
 * Shows the points of interest (POIs) of one path as swipeable pages, with a bottom sheet of text,
 * a favourite toggle, an audio player and game launching. onCreate loads the path's view model
 * from the EXTRA_PATH_ID extra, builds one PoiFragment per POI and selects a starting page. From
 * then on, onPageSelected drives everything shown for the current POI. Opening a VISITED POI
 * either starts a game through AppDataProvider.getGame or marks the POI obtained at once, and a
 * finished game is settled in onActivityResult. A reward or points alert is parked in alertToShow
 * and shown after onResume, while gameStarted, kept across recreation, keeps a running game from
 * being launched again.
 */
package com.dallatix.vdtbase.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.dallatix.extensions.setHtmlText
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.extensions.visible
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.adapters.PoiPagerAdapter
import com.dallatix.vdtbase.databinding.ActivityPoiBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.DataProvider
import com.dallatix.vdtbase.dataprovider.PoiActivityViewModel
import com.dallatix.vdtbase.dataprovider.PoiViewModel
import com.dallatix.vdtbase.dataprovider.QuizViewModel
import com.dallatix.vdtbase.fragments.PoiFragment
import com.dallatix.vdtbase.support.AlertFragment
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.AppAlertsProvider
import com.dallatix.vdtbase.support.PlayerHandler
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.SheetItem
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.core.support.orFalse
import com.dallatix.virtuallyyours.unity.querymodule.converter.UnityPayload
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File

/**
 * Also implements PoiFragment.IPoiFragment, so each page's fragment can hand an intent back
 * through onPlusIntent.
 */
class PoiActivity : AppActivity(BaseActivity.SystemUIMode.TRANSPARENT_BAR), ViewPager.OnPageChangeListener, View.OnClickListener, PoiFragment.IPoiFragment {
    private lateinit var binding: ActivityPoiBinding
    /**
     * Index of the last selected page. setPoiObtained and setRewardObtained read this rather than
     * the pager's current item, so a game result is applied to the page that was selected when it
     * finished.
     */
    private var mCurrentPosition = 0
    private lateinit var mPoiActivityViewModel: PoiActivityViewModel
    private lateinit var mPlayerHandler: PlayerHandler
    /**
     * True from finger down to finger up on the seek bar, so player ticks don't move the bar under
     * the user's finger.
     */
    private var mUserSeeking = false
    /**
     * Set by setRewardObtained and consumed, then cleared, by the delayed task in onResume, so an
     * alert earned in a game shows once this activity is in front again.
     */
    private var alertToShow: AlertFragment? = null

    private val playerProgress: PlayerHandler.PlayerProgress = object : PlayerHandler.PlayerProgress {
        override fun onTimelineChanged(audioDuration: Long, currentPosition: Long) {
            if (!mUserSeeking) {
                // The bar runs from 0 to 1000. For example, 30,000 ms played of a 120,000 ms track
                // gives 30,000 * 1000 / 120,000 = 250.
                binding.seekbar.progress = (currentPosition * 1000 / audioDuration).toInt()
            }
        }
    }

    private val playerListener: Player.Listener = object : Player.Listener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // The play/pause icon follows playWhenReady, the user's intent, not whether sound is
            // actually playing.
            onAudioPlayerStateChanged(playWhenReady)

            when (playbackState) {
                Player.STATE_READY -> {
                    mPlayerHandler.setProgress()
                }

                Player.STATE_ENDED -> {
                    // At the end the track is paused and rewound, so the icon returns to play and
                    // the next press starts from the beginning.
                    mPlayerHandler.simpleExoPlayer.playWhenReady = false
                    mPlayerHandler.simpleExoPlayer.seekTo(0)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the top controls below the status bar and the bottom controls above the navigation
        // bar. The bar is made transparent, and on Android Q and later its contrast scrim is
        // switched off.
        addStatusBarSpace(binding.btnIsFavoriteContainer)
        addNavigationBarSpace(binding.bottomLayout)
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // Restored before the first page is selected below, because onPageSelected skips POI
        // status handling while a game is marked as started.
        gameStarted = savedInstanceState?.getBoolean(GAME_STARTED).orFalse()
        // Passes -1 when the caller gave no path id.
        mPoiActivityViewModel = AppDataProvider.getPoiActivityViewModel(this.intent.getLongExtra(EXTRA_PATH_ID, -1))
        binding.item = mPoiActivityViewModel
        // A path behaviour "bottomSheetColor" overrides the default sheet tint. The cast requires
        // that value to be an Int colour.
        ColorStateList.valueOf(mPoiActivityViewModel.getBehaviorOrDefault("bottomSheetColor", ContextCompat.getColor(context, R.color.poiBottomSheetBackgroundColor)) as Int)
            .let { binding.bottomPoiSheet.bottomSheet.backgroundTintList = it }
        addNavigationBarSpaceBottomSheet(binding.bottomPoiSheet.bottomSheet, binding.bottomPoiSheet.poiSheetContentScrollview)
        // The favourite button appears only when the path's "behavior_hasFavorite" behaviour is
        // true, and it defaults to hidden.
        binding.btnIsFavorite.setVisibleOrGone(mPoiActivityViewModel.getBehaviorOrDefault("behavior_hasFavorite", false) as Boolean)

        mPlayerHandler = PlayerHandler(context, playerListener, playerProgress)

        // Fragments are built in list order, so a pager index is also an index into
        // poiViewModelList, which the back button, the favourite toggle and onPageSelected all
        // rely on.
        val poiFragmentList = ArrayList<PoiFragment>()
        for (poi in mPoiActivityViewModel.poiViewModelList) {
            poiFragmentList.add(PoiFragment.newInstance(poi))
        }
        binding.vpPager.adapter = PoiPagerAdapter(supportFragmentManager, poiFragmentList)
        binding.indicator.setViewPager(binding.vpPager)
        binding.vpPager.addOnPageChangeListener(this)
        // The dot indicator is hidden when the path has a single POI.
        binding.indicator.setVisibleOrGone(poiFragmentList.size != 1)
        // Returns the shown POI's id under CURRENT_POI_ID with RESULT_FIRST_USER, so the caller
        // can reopen on the same POI.
        binding.btnBack.setOnClickListener {
            val returnIntent = Intent()
            returnIntent.putExtra(CURRENT_POI_ID, mPoiActivityViewModel.poiViewModelList[binding.vpPager.currentItem].idPoi)
            setResult(Activity.RESULT_FIRST_USER, returnIntent)
            finish()
        }
        binding.btnPrevious.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.btnPlayPause.setOnClickListener(this)
        binding.bottomPoiSheet.btnOpenClose.setOnClickListener(this)
        binding.btnIsFavorite.setOnClickListener(this)

        // Down and up are consumed here. Move returns false, so the bar still handles it and
        // updates its progress. Positions map back to time as progress * duration / 1000, so 250
        // on a 120,000 ms track seeks to 30,000 ms.
        binding.seekbar.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mUserSeeking = true
                    true
                }

                MotionEvent.ACTION_UP -> {
                    mUserSeeking = false
                    // Seeks to where the last move left the bar: each move seeks before the bar
                    // takes its position.
                    mPlayerHandler.simpleExoPlayer.seekTo(binding.seekbar.progress.toLong() * mPlayerHandler.simpleExoPlayer.duration / 1000)
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    mPlayerHandler.simpleExoPlayer.seekTo(binding.seekbar.progress.toLong() * mPlayerHandler.simpleExoPlayer.duration / 1000)
                    false
                }

                else -> true
            }
        }

        // Reopens on the POI passed in, or on the first one when none matches. Setting the pager
        // to the item it already shows fires no page-selected event, so page 0 is selected by a
        // direct call.
        this.intent.getLongExtra(CURRENT_POI_ID, -1).takeIf { it != -1L }.let { poiId ->
            mPoiActivityViewModel.poiViewModelList.indexOfFirst { it.idPoi == poiId }.coerceAtLeast(0)
        }?.let {
            if (it == 0) {
                // For example, a POI id found at index 2 jumps straight to page 2, while an
                // unknown or absent id resolves to index 0.
                onPageSelected(0)
            } else {
                binding.vpPager.setCurrentItem(it, false)
            }
        }

        // The same behaviour instance is fetched again by animateBottomSheet.
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomPoiSheet.bottomSheet)

        // The dimming overlay collapses the sheet when tapped, but it is only clickable while the
        // sheet is expanded.
        binding.opaqueView.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // Runs once, on the sheet's first layout, and fixes its height at 80% of the display
        // height. For example, a 2,000 px screen gives a 1,600 px sheet.
        binding.bottomPoiSheet.bottomSheet.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                binding.bottomPoiSheet.bottomSheet.layoutParams = binding.bottomPoiSheet.bottomSheet.layoutParams.apply {
                    height = (displayMetrics.heightPixels * .8F).toInt()
                }
            }
        })

        // Starts in the collapsed look: overlay inert and sheet content fully transparent,
        // matching what onSlide produces near offset 0.
        binding.opaqueView.isClickable = false
        binding.opaqueView.isFocusable = false
        binding.bottomPoiSheet.poiSheetContentScrollview.alpha = 0.0f

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Only the expanded state lets the overlay catch taps. Every other state,
                    // including dragging and settling, makes it inert again.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.opaqueView.isClickable = true
                        binding.opaqueView.isFocusable = true
                        binding.bottomPoiSheet.imgIndicator.isSelected = true
                    }

                    else -> {
                        binding.opaqueView.isClickable = false
                        binding.opaqueView.isFocusable = false
                        binding.bottomPoiSheet.imgIndicator.isSelected = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The overlay only shows past half open, so offset 0.75 gives alpha 0.25. The
                // content reaches full opacity by offset 0.3, so offset 0.15 gives 0.5.
                binding.opaqueView.alpha = slideOffset - 0.5F
                binding.bottomPoiSheet.poiSheetContentScrollview.alpha = slideOffset / 0.3F
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // The alert waits 200 ms after resume before showing, and is then dropped so it shows only
        // once.
        Handler(Looper.getMainLooper()).postDelayed({
            // show the pending alert, if any, shortly after resuming
            alertToShow?.show(supportFragmentManager, null)
            alertToShow = null
        }, 200)
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.btnNext -> {
                // Next and Previous are hidden at the ends of the list, and ViewPager clamps an
                // index outside the list anyway.
                binding.vpPager.setCurrentItem(binding.vpPager.currentItem + 1, true)
            }

            R.id.btnPrevious -> {
                binding.vpPager.setCurrentItem(binding.vpPager.currentItem - 1, true)
            }

            R.id.btnPlayPause -> {
                // Only flips intent. The icon follows through playerListener.
                mPlayerHandler.simpleExoPlayer.playWhenReady = !mPlayerHandler.simpleExoPlayer.playWhenReady
            }

            R.id.btnOpenClose -> {
                animateBottomSheet()
            }

            R.id.btnIsFavorite -> {
                // Toggles the favourite of the POI on the visible page and mirrors it on the
                // button.
                mPoiActivityViewModel.poiViewModelList[binding.vpPager.currentItem].also {
                    it.isFavourite = !it.isFavourite
                    binding.btnIsFavorite.isSelected = it.isFavourite
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        mCurrentPosition = position
        binding.btnPrevious.visible = position != 0
        // Next is hidden on the last page. With 3 POIs, it disappears at position 2.
        binding.btnNext.visible = !(binding.vpPager.adapter != null && position == binding.vpPager.adapter!!.count - 1)
        val currentPoi = mPoiActivityViewModel.poiViewModelList[position]

        // Skipped while a game launched from a POI is still running, so returning to this page
        // doesn't start it again.
        if (!gameStarted) {
            dealWithPoiStatus(currentPoi)
        }

        binding.bottomPoiSheet.lblTitle.setHtmlText(currentPoi.title)
        binding.bottomPoiSheet.lblSubtitle.setHtmlText(currentPoi.subtitle)
        binding.bottomPoiSheet.lblDescription.setHtmlText(currentPoi.description)
        // A POI with an empty description gets no bottom sheet at all.
        binding.bottomPoiSheet.bottomSheet.setVisibleOrGone(currentPoi.description.isNotEmpty())

        // The favourite state is only synced when the path shows the button.
        if (binding.btnIsFavorite.visible) {
            binding.btnIsFavorite.isSelected = currentPoi.isFavourite
        }

        if (currentPoi.audioName != null) {
            binding.playerLayout.setVisibleOrGone(true)
            // The audio file name is resolved against the app's contents directory, and the bar
            // restarts from 0 for the new track.
            val filepath: String = File(
                VirtuallyYours.getInstance().configuration.appContentsPath,
                currentPoi.audioName!!
            ).path
            mPlayerHandler.setAudio(filepath, false)
            binding.seekbar.progress = 0
        } else {
            // The previous POI's track stops with its controls hidden.
            mPlayerHandler.simpleExoPlayer.playWhenReady = false
            binding.playerLayout.setVisibleOrGone(false)
        }
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    /**
     * Only POIs with VISITED status are acted on. Every other status is left unchanged.
     */
    private fun dealWithPoiStatus(poiViewModel: PoiViewModel) {
        // change POI status
        if (poiViewModel.status == PoiViewModel.PoiStatus.VISITED) {
            // If the activator sheet yields a game, the POI stays unobtained here;
            // onActivityResult marks it when the game returns RESULT_OK. A missing or empty sheet falls
            // through and the POI is obtained at once.
            poiViewModel.gameActivatorSheetId?.let { if (activateGame(it)) return }

            // Reached when there is no activator sheet or no game could be set up from it. The
            // reward is recorded only if the POI names a reward sheet.
            setPoiObtained()
            // set the reward if the POI has one
            if (poiViewModel.gameRewardSheetId != null) {
                setRewardObtained()
            }
        }
    }

    /**
     * Returns false when the sheet is missing or has no items. Otherwise it asks for the game tied
     * to the first item and returns true, without waiting for the callback. Each callback sets
     * gameStarted before launching its screen with REQUEST_CODE, so onActivityResult can settle
     * the outcome.
     */
    private fun activateGame(sheetId: Long): Boolean {
        val sheetItem: SheetItem = Sheet.QueryManager.getSheet(sheetId)?.sheetItemList?.getOrNull(0) ?: return false
        AppDataProvider.getGame(sheetItem.id, mPoiActivityViewModel.idPath, object : DataProvider.IGetGameCallback {
            override fun onGamePuzzle(imageFileName: String) {
                gameStarted = true
                val intent = Intent(this@PoiActivity, PuzzleActivity::class.java)
                intent.putExtra("EXTRA_PUZZLE_IMAGE_FILE_NAME", imageFileName)
                this@PoiActivity.startActivityForResult(intent, REQUEST_CODE, null)
            }

            override fun onGameQuiz(quiz: QuizViewModel) {
                gameStarted = true
                val intent = Intent(this@PoiActivity, QuizActivity::class.java)
                intent.putExtra("EXTRA_QUIZ_VIEW_MODEL", quiz)
                this@PoiActivity.startActivityForResult(intent, REQUEST_CODE, null)
            }

            override fun onGameUnity(unityScene: UnityScene) {
                gameStarted = true
                Intent(this@PoiActivity, UnityLoaderActivity::class.java).apply {
                    // Unity receives the scene's controller as a string extra.
                    putExtra("startController", UnityPayload.getUnitySceneController(unityScene).toString())
                    startActivityForResult(this, REQUEST_CODE, null)
                }
            }
        })

        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the game flag across recreation while a game screen is in front.
        outState.putBoolean(GAME_STARTED, gameStarted)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pauses, then lets PlayerHandler release the player when the activity goes away.
        mPlayerHandler.simpleExoPlayer.playWhenReady = false
        mPlayerHandler.destroy()
    }

    /**
     * null toggles between expanded and collapsed, while true or false forces the sheet open or
     * closed.
     */
    private fun animateBottomSheet(open: Boolean? = null) {
        BottomSheetBehavior.from(binding.bottomPoiSheet.bottomSheet).apply {
            if (open == null) {
                if (state != BottomSheetBehavior.STATE_EXPANDED) {
                    state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
            } else {
                state = if (open) {
                    BottomSheetBehavior.STATE_EXPANDED
                } else {
                    BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
    }

    private fun onAudioPlayerStateChanged(isPlaying: Boolean) {
        // The icon shows pause while playback is wanted and play otherwise.
        binding.btnPlayPause.setImageResource(if (isPlaying) R.drawable.pausa else R.drawable.play)
    }

    /**
     * A fragment's request always pauses the audio first. With an intent it launches that screen,
     * and without one it opens the description sheet.
     */
    override fun onPlusIntent(plusOutput: Intent?) {
        mPlayerHandler.simpleExoPlayer.playWhenReady = false
        if (plusOutput != null) {
            startActivity(plusOutput)
        } else {
            animateBottomSheet(true)
        }
    }

    override fun onBackPressed() {
        // The system back key takes the same path as the back button, so the caller always gets
        // the current POI id.
        binding.btnBack.callOnClick()
    }

    /**
     * A game that returns RESULT_OK marks the current POI and its reward as obtained; every return
     * from a game clears the game flag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE -> {
                // Game finished, mark poi and game as obtained
                if (resultCode == Activity.RESULT_OK) {
                    setPoiObtained()
                    setRewardObtained()
                }
                gameStarted = false
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stores OBTAINED in Preferences under the POI's entry sheet uuid and the path's uuid, then
     * updates the view model. If the path can't be found, nothing changes.
     */
    private fun setPoiObtained() {
        val poiViewModel = mPoiActivityViewModel.poiViewModelList[mCurrentPosition]
        val path: Path = Path.QueryManager.getPath(mPoiActivityViewModel.idPath) ?: return
        Preferences.addPoiStatus(poiViewModel.uuidEntrySheet, path.uuid, PoiViewModel.PoiStatus.OBTAINED)
        poiViewModel.status = PoiViewModel.PoiStatus.OBTAINED
    }

    private fun setRewardObtained() {
        // The reward status is looked up by the tag "path-game-reward" in the current language.
        // Both it and the reward sheet's uuid are needed to record a reward. Without them, only
        // the points alert is queued.
        val rewardPathListStatusUuid = PathListStatus.QueryManager.getPathListStatusFromTag("path-game-reward", VirtuallyYours.currentLanguage.code)?.uuid
        // A POI with no reward sheet is looked up as id -1.
        val rewardSheetUuid = Sheet.QueryManager.getSheet(mPoiActivityViewModel.poiViewModelList[mCurrentPosition].gameRewardSheetId ?: -1)?.uuid
        alertToShow = if (rewardSheetUuid != null && rewardPathListStatusUuid != null) {
            Preferences.addPoiStatus(rewardSheetUuid, rewardPathListStatusUuid, PoiViewModel.PoiStatus.OBTAINED)
            AppAlertsProvider.getRewardObtainedAlert(context)
        } else {
            AppAlertsProvider.getPointsObtainedAlert(context)
        }
    }

    companion object {
        /**
         * CURRENT_POI_ID is read as the starting POI and written back as the result.
         */
        const val EXTRA_PATH_ID = "EXTRA_PATH_ID"
        const val CURRENT_POI_ID = "EXTRA_POI_ID"
        private const val REQUEST_CODE = 503
        const val GAME_STARTED = "gameStarted"
    }

    /**
     * True from a game launch until its result arrives in onActivityResult.
     */
    private var gameStarted = false
}
