/*
 * Shows one article, passed as the "article" Parcelable extra, with its image, date, title and
 * HTML body. onCreate postpones the shared-element enter transition, and loadImage's Glide
 * listener resumes it whether the image loads or fails, so the animation starts with the picture
 * in place. On Android O and newer the text is filled in only after the shared-element transition
 * ends; on older versions it is set at once.
 */
package com.dallatix.vdtbase.activities

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.transition.TransitionListenerAdapter
import android.view.View
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityFeedDetailsBinding
import com.dallatix.vdtbase.dataprovider.FeedViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.pubDate

class FeedDetailsActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN) {

    private lateinit var binding: ActivityFeedDetailsBinding

    @Suppress("DEPRECATION", "CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before loadImage, because loadImage releases the postponement from its Glide
        // callbacks.
        supportPostponeEnterTransition()
        val data = intent.getParcelableExtra<FeedViewModel>("article")
        // Without an article there is nothing to show, so the screen closes.
        if (data == null) finish()
        else {
            //Bild laden
            loadImage(data)
            //Text laden
            val feedContent: String = "<body style=\"margin: 0; padding: 0\">" + data.content + "</body>"
            // The transparent WebView background, together with the zero body margin and padding
            // above, lets the HTML sit flush in the layout.
            binding.feedDetailText.setBackgroundColor(Color.TRANSPARENT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.sharedElementEnterTransition.addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        //Apply the article date, title and content to the screen
                        binding.pubDate.pubDate(data.pubDate)
                        binding.feedDetailTitle.text = data.title
                        binding.feedDetailText.loadDataWithBaseURL(null, feedContent, "text/html", "utf-8", null)
                    }
                })
            } else {
                //Apply the article date, title and content to the screen
                binding.pubDate.pubDate(data.pubDate)
                binding.feedDetailTitle.text = data.title
                binding.feedDetailText.loadDataWithBaseURL(null, feedContent, "text/html", "utf-8", null)
            }
        }
    }

    private fun loadImage (data: FeedViewModel) {
        val link = data.imageUrl
        // The image view's transition name is the image URL, so the shared-element transition
        // pairs it with a view that carries the same name.
        binding.feedImage.transitionName = data.imageUrl
        Glide.with(context)
            .load(if (URLUtil.isValidUrl(link)) Uri.parse(link) else ContextCompat.getDrawable(context, R.drawable.foto_splash))
            .placeholder(R.drawable.foto_splash)
            .apply(RequestOptions.centerCropTransform())
            .listener(object : RequestListener<Drawable?> {
                override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable?>, dataSource: DataSource,
                                             isFirstResource: Boolean): Boolean {
                    supportStartPostponedEnterTransition()
                    // Returning false lets Glide place the resource into the target itself.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable?>,
                                          isFirstResource: Boolean): Boolean {
                    // A failed load also resumes the transition; otherwise the postponed enter
                    // transition would never start.
                    supportStartPostponedEnterTransition()
                    return false
                }
            })
            .into(binding.feedImage)
    }

    /**
     * Takes a View so it fits a click-handler signature; the view itself is not used.
     */
    fun close (view: View) {
        finish()
    }

    override fun onBackPressed() {
        finish()
    }
}
