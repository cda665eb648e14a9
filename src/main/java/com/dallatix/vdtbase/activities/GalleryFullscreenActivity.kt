/*
 * Shows a gallery's images full screen in a swipeable pager, opened at the image index passed in
 * the intent, and hands the index of the page on screen back to the caller when it closes.
 * onCreate reads the parcelable view model and the start index, builds the pager and its
 * indicator, and tints the close button. Both the close button and system back go through
 * onBackPressed, which sets the result and finishes.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.adapters.GalleryPagerAdapter
import com.dallatix.vdtbase.databinding.ActivityGalleryFullscreenBinding
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.dataprovider.ImageGalleryViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.parseColor

class GalleryFullscreenActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN) {

    private lateinit var binding: ActivityGalleryFullscreenBinding

    private var mImageGalleryViewModel: ImageGalleryViewModel? = null

    companion object{
        const val CURRENT_GALLERY_IMAGE_INDEX = "currentGalleryImageIndex"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Requires the intent to carry a view model whose imageNames is an ArrayList, because the
        // cast below and the !! on the indicator line rely on it.
        mImageGalleryViewModel = intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")
        val currentPosition = intent.getIntExtra(CURRENT_GALLERY_IMAGE_INDEX, 0)

        binding.vpPager.adapter = GalleryPagerAdapter(this, mImageGalleryViewModel?.imageNames as ArrayList<String>)

        binding.indicator.apply {
            setViewPager(binding.vpPager)
            setVisibleOrGone(mImageGalleryViewModel?.imageNames!!.size > 1)
        }

        // Set after the adapter is attached so the pager has pages to move to; the index is 0 when
        // the extra is missing.
        binding.vpPager.currentItem = currentPosition

        binding.btnClose.button.setOnClickListener { onBackPressed() }

        // getColor returns an ARGB int, so a color of 0xFF112233 becomes the string "#ff112233"
        // before it goes to parseColor.
        val hexColor = if(AppFlowProvider.forceCloseButtonBackgroundColor()){
            "#" + Integer.toHexString(resources.getColor(R.color.closeButtonBackground))
        } else color
        binding.btnClose.button.background.setTint(parseColor(hexColor, Color.BLACK))

    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        returnIntent.putExtra(CURRENT_GALLERY_IMAGE_INDEX, binding.vpPager.currentItem)
        // Result code expected by GalleryIntroActivity
        setResult(RESULT_FIRST_USER, returnIntent)
        finish()
    }
}
