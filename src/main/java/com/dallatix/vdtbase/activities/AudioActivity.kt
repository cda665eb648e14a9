/*
 * Shows an audio player screen whose play/pause icon and seek bar follow an ExoPlayer held by
 * PlayerHandler. The handler gets the state listener and the progress callback when it is created.
 * On each state change the listener refreshes the icon, calls setProgress once the player is ready
 * and rewinds when the track ends. onDestroy pauses playback before destroying the handler.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityAudioBinding
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.PlayerHandler
import com.google.android.exoplayer2.Player

class AudioActivity : AppActivity() {
    private lateinit var binding: ActivityAudioBinding
    private lateinit var mPlayerHandler: PlayerHandler
    private val playerProgress = object: PlayerHandler.PlayerProgress{
        override fun onTimelineChanged(audioDuration: Long, currentPosition: Long) {
            // Progress is per-mille of the duration, computed in Long before dividing: 30 s into a
            // 120 s track gives 30000 * 1000 / 120000 = 250.
            binding.seekbar.progress = ((currentPosition * 1000L) / audioDuration).toInt()
        }
    }

    private val playerListener = object: Player.Listener{
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            onAudioPlayerStateChanged(playWhenReady)
            when(playbackState){
                Player.STATE_READY -> {
                    mPlayerHandler.setProgress()
                }
                Player.STATE_ENDED ->{
                    // Pausing before seeking to 0 leaves the track rewound and idle, so the next
                    // play starts from the beginning.
                    mPlayerHandler.simpleExoPlayer.playWhenReady = false
                    mPlayerHandler.simpleExoPlayer.seekTo(0)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mPlayerHandler = PlayerHandler(context, playerListener, playerProgress)
    }

    private fun onAudioPlayerStateChanged(isPlaying: Boolean){
        binding.btnPlayPause.setImageResource(if(isPlaying) R.drawable.pausa else R.drawable.play)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPlayerHandler.simpleExoPlayer.playWhenReady = false
        mPlayerHandler.destroy()
    }
}
