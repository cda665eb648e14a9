/*
 * Data-binding adapters that let layouts fill text, images and video from string attributes. Most
 * image adapters treat the string as a name relative to the VirtuallyYours content directory and
 * load it with Glide; the NameOrUrl variants first test whether it is a valid URL and, if so, load
 * it from the network instead. Each adapter taking a nullable string returns without touching the
 * view when it is null or empty, so the view keeps what it showed before; loadUrl stops only on
 * null. loadVideo builds its source through AppMediaSource.
 */
package com.dallatix.vdtbase.support

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.dallatix.vdtbase.R
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads a date like "Tue, 5 Mar 2019 10:00:00 +0100" and writes day, full month name and year in
 * the device locale and time zone, e.g. "05 March 2019" in English, so the day can shift near
 * midnight.
 */
@BindingAdapter("pubDate")
fun TextView.pubDate(pubDate: String?) {
    if (pubDate.isNullOrEmpty()) return

    // A parse failure or any other exception leaves the text empty instead of showing the raw
    // string.
    val formattedPubDate = try {
        val readFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
        val parsedDate = readFormat.parse(pubDate)
        if (parsedDate != null) {
            val writeFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
            writeFormat.format(parsedDate)
        } else {
            ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
    this.text = formattedPubDate
}

@BindingAdapter("loadImage")
fun ImageView.loadImage(loadImage: String?) {
    if (loadImage.isNullOrEmpty()) return

    // CenterCrop fills the view and crops the overflow; dontAnimate skips Glide's fade-in.
    Glide.with(this.context)
        .load(File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage))
        .dontAnimate()
        .transform(CenterCrop())
        .into(this)

}

/**
 * With requireAll this adapter applies only when the layout sets both attributes.
 */
@BindingAdapter(
    value = ["loadImageWithListener", "loadListener"],
    requireAll = true
)
fun ImageView.loadImageWithListener(loadImage: String?, listener: RequestListener<Drawable>) {
    if (loadImage.isNullOrEmpty()) return
    Glide.with(this.context)
        .load(File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage))
        .dontAnimate()
        .listener(listener)
        .into(this)
}

@BindingAdapter("loadCircularImageNameOrUrl")
fun ImageView.loadCircularImageNameOrUrl(loadImage: String?) {
    if (loadImage.isNullOrEmpty()) return
    Glide.with(this.context)
        .load(
            if (URLUtil.isValidUrl(loadImage)) {
                loadImage.toUri()
            } else {
                File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage)
            }
        )
        .dontAnimate()
        .circleCrop()
        .into(this)
}

@BindingAdapter("loadImageCenterInside")
fun ImageView.loadImageCenterInside(loadImage: String?) {
    if (loadImage.isNullOrEmpty()) return
    Glide.with(this.context)
        .load(File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage))
        .centerInside()
        .dontAnimate()
        .into(this)
}

@BindingAdapter("loadImageView")
fun ImageView.loadImageView(loadImage: String?) {
    if (loadImage.isNullOrEmpty()) return

    // Decodes synchronously without Glide; if the path is missing or a directory, nothing is set
    // and the previous image stays.
    val file = File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage)
    if (file.isFile) {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        this.setImageBitmap(bitmap)
    }
}

@BindingAdapter("loadImageNameOrUrl")
fun ImageView.loadImageNameOrUrl(loadImage: String?) {
    if (loadImage.isNullOrEmpty()) return
    // dontTransform shows the image with no Glide transformation, so it is not cropped.
    Glide.with(this.context)
        .load(
            if (URLUtil.isValidUrl(loadImage)) {
                loadImage.toUri()
            } else {
                File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage)
            }
        )
        .dontTransform()
        .into(this)
}

/**
 * Shares the loadImageNameOrUrl attribute with the single-argument adapter above; this one applies
 * when loadListener is also set.
 */
@BindingAdapter(
    value = ["loadImageNameOrUrl", "loadListener"],
    requireAll = true
)
fun ImageView.loadImageNameOrUrlWithListener(loadImage: String?, listener: RequestListener<Drawable>) {
    if (loadImage.isNullOrEmpty()) return
    Glide.with(this.context)
        .load(
            if (URLUtil.isValidUrl(loadImage)) {
                loadImage.toUri()
            } else {
                File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage)
            }
        )
        .dontAnimate()
        .listener(listener)
        .into(this)
}

@BindingAdapter("loadBitmap")
fun ImageView.loadBitmap(bitmap: Bitmap) {
    Glide.with(this.context)
        .load(bitmap)
        .dontAnimate()
        .into(this)
}

@BindingAdapter("loadVideo")
fun PlayerView.loadVideo(videoName: String?) {
    if (videoName.isNullOrEmpty()) return
    // Every binding builds a new player instance; the one it replaces is released.
    player?.release()
    player = SimpleExoPlayer.Builder(this.context).build()
    // The player is prepared but does not start; playback waits for the user to press play on the
    // controller.
    useController = true
    (player as SimpleExoPlayer).playWhenReady = false
    // The video name is resolved against the content directory, giving a local file URI.
    val path = AppMediaSource.appendDataDir(videoName).toUri()
    val mediaSource: MediaSource = AppMediaSource.buildMediaSource(path)
    (player as SimpleExoPlayer).prepare(mediaSource)
}

@BindingAdapter("loadUrl")
fun ImageView.loadUrl(loadUrl: String?) {
    if (loadUrl == null) return
    // An empty or non-URL string falls back to the foto_splash drawable, which is also the
    // placeholder shown while a valid URL loads.
    Glide.with(this.context)
        .load(if (URLUtil.isValidUrl(loadUrl)) loadUrl.toUri() else ContextCompat.getDrawable(this.context, R.drawable.foto_splash))
        .placeholder(R.drawable.foto_splash)
        .transform(CenterCrop())
        .into(this)
}
