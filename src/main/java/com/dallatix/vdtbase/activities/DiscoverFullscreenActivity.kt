/*
 * Shows a discover item's images full screen as a slide-to-reveal stack, with a close button. The
 * view model arrives as a parcelable extra and must be present. Its first image path becomes the
 * base layer, and each later path is stacked on it with the cursor drawable. The first slider's
 * position is saved under PROGRESS and put back after the slider is rebuilt on recreation.
 */
package com.dallatix.vdtbase.activities

import android.graphics.Color
import android.os.Bundle
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityDiscoverFullscreenBinding
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.dataprovider.DiscoverViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.AppMediaSource
import com.dallatix.vdtbase.support.parseColor

class DiscoverFullscreenActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN) {
    private lateinit var binding: ActivityDiscoverFullscreenBinding
    private lateinit var mDiscoverViewModel: DiscoverViewModel
    private lateinit var mImagePaths: ArrayList<String>

    companion object{
        const val PROGRESS = "PROGRESS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscoverFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mDiscoverViewModel = intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")!!
        mImagePaths = mDiscoverViewModel.imagePaths

        binding.btnClose.button.setOnClickListener{finish()}

        // When the app flow forces it, the colour resource is turned into a hex string such as
        // 0xFF112233 becoming "#ff112233"; otherwise the inherited color is used, with Color.BLACK
        // passed to parseColor as the fallback.
        val btnColor = if(AppFlowProvider.forceCloseButtonBackgroundColor()) "#" + Integer.toHexString(resources.getColor(R.color.closeButtonBackground)) else color
        binding.btnClose.button.background.setTint(parseColor(btnColor, Color.BLACK))

        // With fewer than two images nothing is built; the close button still closes.
        if(mImagePaths.size < 2) return

        binding.slideToReveal.thumbAtBottom(true)
        binding.slideToReveal.setBaseImage(AppMediaSource.appendDataDir(mImagePaths[0]))
        // Index 0 is already the base, so stacking starts at 1; three paths give two added layers.
        for (i in 1 until mImagePaths.size) {
            binding.slideToReveal.addImage(
                AppMediaSource.appendDataDir(mImagePaths[i]), ContextCompat.getDrawable(context, R.drawable.cursore)!!)
        }
        binding.slideToReveal.build()

        if(savedInstanceState != null){
            // A missing key reads as 0, which puts the slider at its start.
            val progress = savedInstanceState.getInt(PROGRESS)
            (binding.slideToReveal.seekBars[0] as SeekBar).progress = progress
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without a built slider (fewer than two images) there is no position to save.
        val progress = (binding.slideToReveal.seekBars.firstOrNull() as? SeekBar)?.progress ?: return
        outState.putInt(PROGRESS, progress)
    }
}
