/*
 * Wraps one ExoPlayer that plays audio from a path and reports playback progress. setAudio resets
 * the player, stops any progress polling and prepares a progressive source from the path's URI.
 * setProgress starts a self-rescheduling poll that passes duration and position to PlayerProgress
 * while playWhenReady is set. Because setAudio cancels polling, setProgress must be called again
 * after each setAudio.
 */
package com.dallatix.vdtbase.support

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class PlayerHandler constructor(context: Context, playerListener: Player.Listener, val playerUpdate: PlayerProgress) {

    /**
     * Non-null while polling is active; setProgress uses it to avoid starting a second loop.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null

    val simpleExoPlayer = SimpleExoPlayer.Builder(context).build()

    init {
        simpleExoPlayer.addListener(playerListener)
    }

    fun setAudio(audioPath: String, playWhenReady: Boolean) {
        // Resets the player before the new source is prepared.
        simpleExoPlayer.stop(true)
        if (handler != null) {
            // Removing the pending run stops the loop at once; clearing the handler lets
            // setProgress start a fresh one.
            handler?.removeCallbacks(runnable!!)
            handler = null
        }

        val uri = Uri.parse(audioPath)
        simpleExoPlayer.prepare(buildMediaSource(uri))
        simpleExoPlayer.playWhenReady = playWhenReady
    }

    fun setProgress() {
        if (handler != null) return
        // Bound to the calling thread's looper, so setProgress must run on a thread with a looper.
        handler = Handler()
        runnable = object : Runnable {
            override fun run() {
                // Reports only while playWhenReady is set, but keeps rescheduling while paused.
                if (simpleExoPlayer.playWhenReady) {
                    playerUpdate.onTimelineChanged(simpleExoPlayer.duration, simpleExoPlayer.currentPosition)
                }
                handler?.postDelayed(this, 1)
            }
        }
        handler?.postDelayed(runnable!!, 0)
    }

    fun destroy() {
        // With the handler cleared, the next run's postDelayed does nothing, ending the loop.
        handler = null
        runnable = null
        simpleExoPlayer.release()
    }

    interface PlayerProgress {
        fun onTimelineChanged(audioDuration: Long, currentPosition: Long)
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // Built from the application context and its package name, not the constructor's context.
        val dataSourceFactory =
            DefaultDataSourceFactory(AppApplication.applicationContext(), Util.getUserAgent(AppApplication.applicationContext(), AppApplication.applicationContext().packageName))
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
    }

}
