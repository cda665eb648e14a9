/*
 * Shows a full-screen scratch card, with a hidden image underneath and a scratchable layer on top.
 * The view model comes from the intent extra "PARCELABLE_VIEW_MODEL". The first image path loads
 * into hiddenImage through a listener. When that load succeeds, initScratchView decodes the second
 * path from the app contents folder, resizes scratchView to hiddenImage's measured size and sets
 * the bitmap as the scratch layer. Configuration changes run the same sizing step again, and the
 * refresh button calls mask on scratchView again.
 */
package com.dallatix.vdtbase.activities

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.view.doOnPreDraw
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityScratchFullscreenBinding
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.dataprovider.ScratchViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.loadImageWithListener
import com.dallatix.vdtbase.support.parseColor
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.io.File

class ScratchFullscreenActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN) {
    private var mScratchViewModel: ScratchViewModel? = null
    private lateinit var mImagePaths: ArrayList<String>
    internal lateinit var binding: ActivityScratchFullscreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScratchFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnClose.button.setOnClickListener {
            finish()
        }

        binding.btnRefresh.button.setOnClickListener {
            binding.scratchView.mask()
        }

        binding.btnClose.button.background.setTint(parseColor(
            if (AppFlowProvider.forceCloseButtonBackgroundColor()) {
                "#${Integer.toHexString(resources.getColor(R.color.closeButtonBackground))}"
            } else {
                color
            }, Color.BLACK
        ))

        mScratchViewModel = intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")
        mImagePaths = mScratchViewModel!!.imagePaths
        // With fewer than two paths neither image is loaded and the scratch layer is never set,
        // though the close and refresh buttons are already wired.
        if (mImagePaths.size < 2)
            return

        // The first path is passed to loadImageWithListener as it stands, while the second is
        // joined to the contents folder in initScratchView.
        binding.hiddenImage.loadImageWithListener(mImagePaths[0], object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                return false
            }

            // Sizing waits for the hidden image to be ready, so the scratch layer is sized from
            // the loaded image. Returning false lets Glide still put the resource into the view.
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                initScratchView()
                return false
            }

        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initScratchView()
    }

    private fun initScratchView() {
        val contentsFolder = VirtuallyYours.getInstance()
                .configuration
                .appContentsPath
        // The second path is resolved against the app contents folder and decoded into a Bitmap on
        // the calling thread.
        val bitmap = BitmapFactory.decodeFile(File(contentsFolder, mImagePaths[1]).path)
        val drawable: Drawable = BitmapDrawable(resources, bitmap)
        // doOnPreDraw defers sizing until hiddenImage has been measured, so width and height are
        // not still zero.
        binding.hiddenImage.doOnPreDraw {
            binding.scratchView.apply {
                layoutParams.let {
                    it.height = binding.hiddenImage.height
                    it.width = binding.hiddenImage.width
                    // Reassigning layoutParams makes the new size take effect, not only changing
                    // the object in place.
                    layoutParams = it
                }
                setScratchDrawable(drawable, binding.hiddenImage.width, binding.hiddenImage.height)
            }
        }
    }
}
