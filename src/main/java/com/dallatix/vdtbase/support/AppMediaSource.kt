/*
 * Resolves content file paths and builds ExoPlayer sources for the video binding adapter:
 * appendDataDir joins a name onto the VirtuallyYours content directory, and buildMediaSource wraps
 * the resulting URI in a progressive source.
 */
package com.dallatix.vdtbase.support

import android.net.Uri
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.File

object AppMediaSource {

    fun buildMediaSource(uri: Uri): MediaSource {
        // The user agent is built from the package name, and the default factory reads local file
        // URIs as well as network ones.
        val dataSourceFactory: DataSource.Factory =
            DefaultDataSourceFactory(
                AppApplication.applicationContext(),
                Util.getUserAgent(AppApplication.applicationContext(), AppApplication.applicationContext().packageName)
            )
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
    }

    private fun getDataDir(): String {
        return VirtuallyYours.getInstance().configuration.appContentsPath.path
    }

    /**
     * With appContentsPath /data/contents, "video/a.mp4" becomes "/data/contents/video/a.mp4".
     */
    fun appendDataDir(path: String): String {
        return File(getDataDir(), path).path
    }

}
