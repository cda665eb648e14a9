/*
 * Plays one video fullscreen with ExoPlayer. The video is named by EXTRA_VIDEO_NAME and resolved
 * through AppMediaSource.appendDataDir. onCreate builds the player, restores the saved window and
 * position, and finishes the activity when playback ends. onSaveInstanceState stores those two
 * values, and onDestroy stops and releases the player. A close button also finishes the activity,
 * tinted from color or from a forced resource colour.
 */
package com.dallatix.vdtbase.activities

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityVideoBinding
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.AppMediaSource
import com.dallatix.vdtbase.support.parseColor
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

class VideoActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN) {
    private lateinit var binding: ActivityVideoBinding
    /**
     * Set only in onCreate. onSaveInstanceState and onDestroy assume it is already initialised.
     */
    private lateinit var player: SimpleExoPlayer
    private var intColor = Color.BLACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Inizializzazione oggetti sistema
        val name: String = intent.getStringExtra(EXTRA_VIDEO_NAME)!!
        // Color.BLACK is given to parseColor as the fallback colour.
        intColor = parseColor(color, Color.BLACK)

        player = SimpleExoPlayer.Builder(this).build()
        binding.videoView.player = player

        // Shows ExoPlayer's playback controls over the video.
        binding.videoView.useController = true

        // Restore player state upon orientation change, or clean initialization
        // with user going home (pause) then resuming
        player.seekTo(
            savedInstanceState?.getInt("currentWindowIndex", 0) ?: 0,
            savedInstanceState?.getLong("currentPosition") ?: 0
        )
        // Playback starts by itself as soon as the prepared source is ready.
        player.playWhenReady = true

        // End playback
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Only STATE_ENDED is acted on, closing the screen when the video finishes. Every
                // other state is ignored.
                if (playbackState == Player.STATE_ENDED)
                    finish()
            }
        })

        // Set media source
        val mediaUri = Uri.parse(AppMediaSource.appendDataDir(name))
        val mediaSource = AppMediaSource.buildMediaSource(mediaUri)
        // The listener is attached before prepare, so the end-of-playback event cannot be missed.
        player.prepare(mediaSource)

        binding.btnClose.button.setOnClickListener {  finish() }

        // Set background color close button
        var  str = color
        if (AppFlowProvider.forceCloseButtonBackgroundColor())
            // toHexString of an opaque ARGB int gives eight digits, so 0xFF112233 becomes
            // "#ff112233".
            str = "#" + Integer.toHexString(resources.getColor(R.color.closeButtonBackground))
        binding.btnClose.button.background.setTint(parseColor(str, Color.BLACK))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys match the ones read in onCreate, so a rotation resumes at the same window and
        // position.
        outState.putInt("currentWindowIndex", player.currentWindowIndex)
        outState.putLong("currentPosition", player.currentPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // release frees the player's resources, and the player must not be used after this call.
        player.stop()
        player.release()
    }

    companion object {
        const val EXTRA_VIDEO_NAME = "EXTRA_VIDEO_NAME"
    }
}
