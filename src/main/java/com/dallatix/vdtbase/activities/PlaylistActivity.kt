/*
 * Plays the audio of a path's points of interest through a swipeable pager, with a bottom sheet
 * list showing the same items. onCreate reads the path id, finishing at once if it is missing,
 * then loads the item list, wires the pager and sheet, and only then builds the PlayerHandler.
 * Page scrolls, the previous and next buttons, and sheet taps all first pause and rewind the
 * current audio. Then selectTrack loads the page's audio, and selectItem moves the single
 * isSelected flag in the shared list. Player ready and ended states and progress callbacks drive
 * the seek arc and the play button.
 */
package com.dallatix.vdtbase.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dallatix.extensions.setLayoutHeight
import com.dallatix.extensions.visible
import com.dallatix.utilities.BaseActivity
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.adapters.PlaylistPagerAdapter
import com.dallatix.vdtbase.databinding.ActivityPlaylistBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.PlaylistActivityViewModel
import com.dallatix.vdtbase.dataprovider.PlaylistItemViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.PlayerHandler
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File
import kotlinx.coroutines.launch

class PlaylistActivity : AppActivity(BaseActivity.SystemUIMode.TRANSPARENT_BAR), View.OnClickListener {

    private lateinit var mPlayerHandler: PlayerHandler
    /**
     * Stays -1 when no starting point was passed, so the pager opens on its first page.
     */
    private var mPoiId = -1L
    private lateinit var mPlaylistActivityViewModel: PlaylistActivityViewModel
    private lateinit var playerProgress: PlayerHandler.PlayerProgress
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        // Runs on every scroll frame, not once per swipe. Each call pauses, rewinds and zeroes the
        // arc, then loads the audio of the leftmost visible page.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            resetPreviousPlaylistItem()
            selectTrack(position)
        }

        override fun onPageSelected(position: Int) {
            // On the first page previous is hidden, and on the last page next is hidden; with 5
            // items, position 4 hides next. If the adapter is null the comparison is with null, so
            // next stays visible.
            binding.btnPrevious.visible = position != 0
            binding.btnNext.visible =
                !(position == binding.vpPager.adapter?.itemCount?.minus(1))

            // Keeps the sheet's highlighted row in step with the page shown.
            selectItem(mPlaylistActivityViewModel.playlistItemViewModelList[position].idPoi)

        }
    }

    private fun selectTrack(position: Int) {
        // Items without an audio name skip setAudio, so the player keeps whatever it last loaded,
        // already paused and rewound by the reset.
        if (mPlaylistActivityViewModel.playlistItemViewModelList[position].audioName != null) {
            // Audio names are resolved relative to the app's contents directory.
            val audioPath = File(
                VirtuallyYours.getInstance().configuration.appContentsPath,
                mPlaylistActivityViewModel.playlistItemViewModelList[position].audioName!!
            ).path
            mPlayerHandler.setAudio(audioPath, false)
        }
    }

    private val playerListener: Player.Listener = object : Player.Listener {


        // STATE_READY asks the handler to start reporting progress. STATE_ENDED performs the same
        // reset as a page change, so the button returns to play and the arc to zero.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    mPlayerHandler.setProgress()
                }
                Player.STATE_ENDED -> {
                    resetPreviousPlaylistItem()
                }
            }
        }
    }
    /**
     * Assigned first thing in onCreate; every callback and click handler reads it.
     */
    lateinit var binding: ActivityPlaylistBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPlaylistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // A missing path id yields the -1 default and closes the screen without building any views
        // or player.
        val idPath = intent.getLongExtra("EXTRA_PATH_ID", -1)
        mPoiId = intent.getLongExtra("EXTRA_POI_ID", -1)
        if (idPath == -1L)
            finish()
        else {
            // lifecycleScope dispatches on Dispatchers.Main.immediate and the block never
            // suspends, so from onCreate it runs at once. That way playerProgress is set before
            // PlayerHandler is constructed below.
            lifecycleScope.launch {
                playerProgress = object : PlayerHandler.PlayerProgress {
                    override fun onTimelineChanged(audioDuration: Long, currentPosition: Long) {
                        // The arc takes a percentage: 7500 ms played of 30000 ms gives 25f.
                        binding.seekArc.progress = 100f * currentPosition.toFloat() / audioDuration.toFloat()
                    }
                }
            }

            mPlaylistActivityViewModel = AppDataProvider.getPlaylistViewModel(idPath)
            val peekHeight = resources.getDimension(R.dimen.playlist_peek_size)
            // Total shift applied per page of distance. With 100 px, the page one to the right is
            // moved 100 px left and the page one to the left 100 px right, pulling neighbours into
            // view.
            val offsetCompensation =
                resources.getDimension(R.dimen.playlist_element_margin) + resources.getDimension(R.dimen.playlist_seek_arc_margin) + peekHeight
            binding.vpPager.apply {
                adapter = PlaylistPagerAdapter(supportFragmentManager, lifecycle, mPlaylistActivityViewModel.playlistItemViewModelList)
                // Keeps up to three pages on each side of the current one alive.
                offscreenPageLimit = 3

                registerOnPageChangeCallback(onPageChangeCallback)

                setPageTransformer { page, position ->
                    page.translationX = (-offsetCompensation * position)
                }

                (getChildAt(0) as? RecyclerView)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            }

            binding.btnBack.setOnClickListener { finish() }

            // These three buttons and the sheet toggle are dispatched by view id in onClick.
            binding.btnPrevious.setOnClickListener(this)
            binding.btnNext.setOnClickListener(this)
            binding.btnPlayPause.setOnClickListener(this)
            binding.bottomPlaylistSheet.btnOpenClose.setOnClickListener(this)

            // Must follow loading the view model, because it indexes the list's first element and
            // so needs a non-empty list.
            initBottomSheet()
            // The seek arc only displays progress; touches are consumed
            binding.seekArc.setOnTouchListener { v, event -> true }
            // Built after the pager and sheet are wired, using the listener and progress callback
            // defined above.
            mPlayerHandler = PlayerHandler(this, playerListener, playerProgress)
            if (mPoiId != -1L)
                // Jumps to the first item whose id matches the requested point of interest.
                binding.vpPager.setCurrentItem(mPlaylistActivityViewModel.playlistItemViewModelList.indexOfFirst { it.idPoi == mPoiId }, true)
        }
    }

    var i = 0

    private fun initBottomSheet() {

        // The opaque overlay collapses the sheet when tapped but starts non-clickable. The list
        // starts fully transparent, matching the collapsed slide offset.
        binding.bottomPlaylistSheet.bottomSheet.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.playlistBottomSheetColor))

        binding.bottomPlaylistSheet.bottomSheet.setLayoutHeight(resources.getDimension(R.dimen.bottomSheetHeightPlaylist))
        addNavigationBarSpaceBottomSheet(binding.bottomPlaylistSheet.bottomSheet, binding.bottomPlaylistSheet.recyclerView)
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomPlaylistSheet.bottomSheet)
        binding.opaqueView.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.opaqueView.isClickable = false
        binding.opaqueView.isFocusable = false
        binding.bottomPlaylistSheet.recyclerView.alpha = 0f

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                // Only the fully expanded state makes the overlay catch taps; dragging, settling
                // and collapsed states all release it.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.opaqueView.isClickable = true
                    binding.opaqueView.isFocusable = true
                    binding.bottomPlaylistSheet.imgIndicator.isSelected = true
                } else {
                    binding.opaqueView.isClickable = false
                    binding.opaqueView.isFocusable = false
                    binding.bottomPlaylistSheet.imgIndicator.isSelected = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Content fades from 1 to 0.5 as the sheet opens; an offset of 0.4 gives 0.8.
                // Meanwhile the list's alpha equals the offset.
                binding.contentContainer.alpha = 1 - 0.5f * slideOffset

                binding.bottomPlaylistSheet.recyclerView.alpha = slideOffset

            }


        })
        // Highlights the first row before any page has been selected.
        mPlaylistActivityViewModel.playlistItemViewModelList[0].isSelected = true
        // Row taps are acted on only while the list alpha is non-zero, so taps on the invisible
        // collapsed list are ignored.
        binding.bottomPlaylistSheet.recyclerView.adapter = DataBindingAdapter<PlaylistItemViewModel>(
            R.layout.item_playlist,
            BR.item,
            mPlaylistActivityViewModel.playlistItemViewModelList
        ) { _, pos, playlistItemViewModel ->
            if (binding.bottomPlaylistSheet.recyclerView.alpha != 0f) {
                resetPreviousPlaylistItem()
                this.binding.vpPager.setCurrentItem(pos, true)
                selectItem(playlistItemViewModel.idPoi)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnPrevious -> {
                resetPreviousPlaylistItem()
                // The ends of the range are guarded only by the buttons' visibility set in
                // onPageSelected.
                binding.vpPager.setCurrentItem(binding.vpPager.currentItem - 1, true)
            }

            R.id.btnNext -> {
                resetPreviousPlaylistItem()
                binding.vpPager.setCurrentItem(binding.vpPager.currentItem + 1, true)
            }
            R.id.btnPlayPause -> {
                // The selected flag is the playing state: it is toggled first, then playback
                // follows the new value.
                binding.btnPlayPause.isSelected = !binding.btnPlayPause.isSelected
                playPauseAudio(binding.btnPlayPause.isSelected)
            }
            R.id.btnOpenClose -> {
                animateBottomSheet()

            }
        }
    }

    /**
     * Shared reset used before any track change and on track end: pause, seek to zero, clear the
     * arc and button state.
     */
    private fun resetPreviousPlaylistItem() {
        playPauseAudio(false)
        restartAudio()
        binding.seekArc.progress = 0f
        binding.btnPlayPause.isSelected = false
    }

    /**
     * open = true -> apri
     * open = false -> chiudi
     * open = null -> opposto del suo valore
     */
    private fun animateBottomSheet(open: Boolean? = null) {
        // With no argument the sheet toggles: any state other than expanded becomes expanded.
        val bsb = BottomSheetBehavior.from(binding.bottomPlaylistSheet.bottomSheet)
        if (open == null)
            bsb.state = if (bsb.state != BottomSheetBehavior.STATE_EXPANDED)
                BottomSheetBehavior.STATE_EXPANDED
            else
                BottomSheetBehavior.STATE_COLLAPSED
        else
            bsb.state = if (open) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED

    }

    /**
     * Only swaps the icon; the selected state is managed by the callers.
     */
    private fun changeBtnPlay(playing: Boolean) {
        binding.btnPlayPause.setImageResource(if (playing) R.drawable.pausa_playlist else R.drawable.play_playlist)

    }

    /**
     * Clears the first selected row, then selects the first row with the given id, refreshing each
     * changed row. If the id is absent, no row stays selected.
     */
    private fun selectItem(idPoi: Long) {
        val playlistList = mPlaylistActivityViewModel.playlistItemViewModelList

        val previousElementIndex = playlistList.indexOfFirst { it.isSelected }
        if (previousElementIndex != -1) {
            playlistList[previousElementIndex].isSelected = false
            binding.bottomPlaylistSheet.recyclerView.adapter?.notifyItemChanged(previousElementIndex)
        }

        val itemToSelectIndex = playlistList.indexOfFirst { it.idPoi == idPoi }
        if (itemToSelectIndex != -1) {
            playlistList[itemToSelectIndex].isSelected = true
            binding.bottomPlaylistSheet.recyclerView.adapter?.notifyItemChanged(itemToSelectIndex)
            binding.bottomPlaylistSheet.recyclerView.smoothScrollToPosition(itemToSelectIndex)

        }
    }

    /**
     * Play state and button icon are always updated together.
     */
    private fun playPauseAudio(play: Boolean) {
        mPlayerHandler.simpleExoPlayer.playWhenReady = play
        changeBtnPlay(play)
    }

    private fun restartAudio() {
        mPlayerHandler.simpleExoPlayer.seekTo(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops playback before the handler is destroyed; a screen closed for want of a path has
        // none.
        if (!::mPlayerHandler.isInitialized) return
        // Playback is stopped before the handler is released.
        mPlayerHandler.simpleExoPlayer.playWhenReady = false
        mPlayerHandler.destroy()
    }
}
