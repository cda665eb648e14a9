/*
 * Shows an inline scratch card whose header data is bound from the intent's view model. Its
 * fullscreen button passes the same view model on to ScratchFullscreenActivity. Glide loads the
 * first image from the contents folder into hiddenImage. The scratch layer is built from the
 * second image, with its height derived from the view width and the drawable's aspect ratio.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.view.doOnLayout
import com.bumptech.glide.Glide
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.databinding.ActivityIntroScratchBinding
import com.dallatix.vdtbase.dataprovider.ScratchViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.io.File

class ScratchIntroActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN) {
    internal var mScratchViewModel: ScratchViewModel? = null
    private lateinit var mImagePaths: ArrayList<String>
    internal lateinit var binding: ActivityIntroScratchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroScratchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mScratchViewModel = intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")
        // Assigning item lets the layout's bindings read fields from the view model.
        binding.item = mScratchViewModel

        binding.btnBack.run {
            setOnClickListener { finish() }
        }

        binding.refresh.run {
            setOnClickListener {
                binding.scratchView.mask()
            }
        }

        mImagePaths = mScratchViewModel!!.imagePaths
        // Below two paths the fullscreen button gets no listener and no images load.
        if (mImagePaths.size < 2)
            return

        binding.fullscreenButton.run {
            setOnClickListener {
                val intent = Intent(this@ScratchIntroActivity, ScratchFullscreenActivity::class.java).apply {
                    putExtra("PARCELABLE_VIEW_MODEL", mScratchViewModel)
                }
                // A negative request code means no result is delivered back, so this works like
                // startActivity.
                startActivityForResult(intent, -1, null)
            }
        }
        Glide.with(context)
                .load(File(VirtuallyYours.getInstance().configuration.appContentsPath, mImagePaths[0]))
                .dontAnimate()
                .into(binding.hiddenImage)

        initScratchView()
    }

    private fun initScratchView() {
        val contentsFolder = VirtuallyYours.getInstance()
                .configuration
                .appContentsPath
        // Drawable.createFromPath returns null for a missing or undecodable file, and the !! then
        // throws.
        val drawable = Drawable.createFromPath(File(contentsFolder, mImagePaths[1]).toString())!!
        // doOnLayout runs once the hidden image has a laid-out width.
        binding.hiddenImage.doOnLayout {
            // Keeps the image's aspect ratio at the view's width. For example, width 1080 with an
            // 800×600 drawable gives 1080 * 600 / 800 = 810. Multiplying before dividing keeps the
            // integer result from truncating early.
            val hiddenImageHeight = it.width * drawable.intrinsicHeight / drawable.intrinsicWidth
            binding.scratchView.apply {
                // Only the height is changed here, so the width stays as the layout set it.
                layoutParams.let { layoutParams ->
                    layoutParams.height = hiddenImageHeight
                }
                setScratchDrawable(drawable, it.width, hiddenImageHeight)
            }
        }
    }
}
