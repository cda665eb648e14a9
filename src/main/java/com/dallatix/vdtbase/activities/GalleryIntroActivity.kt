/*
 * Introduces an image gallery with its title, subtitle, HTML description and an inline image
 * pager, all read from the parcelable view model in the intent. The full-screen button starts
 * GalleryFullscreenActivity for a result and passes it the same view model and the current page.
 * When that activity returns its page index, onActivityResult moves this pager to it, so both
 * screens stay on the same image.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import com.dallatix.extensions.setHtmlText
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.adapters.CustomPagerAdapter
import com.dallatix.vdtbase.databinding.ActivityIntroGalleryBinding
import com.dallatix.vdtbase.dataprovider.ImageGalleryViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.Constants

class GalleryIntroActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN) {

    internal lateinit var binding: ActivityIntroGalleryBinding
    internal var mImageGalleryViewModel: ImageGalleryViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mImageGalleryViewModel = intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")

        binding.galleryTitle.text = mImageGalleryViewModel?.title
        binding.subtitle.text = mImageGalleryViewModel?.subtitle
        binding.description.setHtmlText(mImageGalleryViewModel?.description)

        binding.vpPager.adapter = CustomPagerAdapter(this, mImageGalleryViewModel?.imageNames as ArrayList<String>)
        binding.indicator.apply {
            setViewPager(binding.vpPager)
            // The page indicator is shown only when there are at least two images; the !! assumes
            // imageNames is present.
            setVisibleOrGone(mImageGalleryViewModel?.imageNames!!.size > 1)
        }

        binding.fullscreenButton.setOnClickListener{
            val intent = Intent(this,GalleryFullscreenActivity::class.java).apply {
                putExtra("PARCELABLE_VIEW_MODEL", mImageGalleryViewModel)
                // This is the same key GalleryFullscreenActivity reads its start index from and
                // writes its result under.
                putExtra(GalleryFullscreenActivity.CURRENT_GALLERY_IMAGE_INDEX, binding.vpPager.currentItem)
            }
            // The request code must match the one checked in onActivityResult.
            startActivityForResult(intent, Constants.ACTIVITY_INTENT_CODE_GALLERY, null)
        }
        binding.btnBack.setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fullscreen request with RESULT_FIRST_USER moves the pager. Other results, such as
        // RESULT_CANCELED, leave it where it was.
        if(requestCode == Constants.ACTIVITY_INTENT_CODE_GALLERY && resultCode == RESULT_FIRST_USER){
            // For example, a user who opens full screen on page 2, swipes to page 4 and closes
            // gets a result carrying 4, and the pager jumps to 4. A missing extra yields 0. Only a
            // null data intent gives null and skips the move.
            val currentPosition = data?.getIntExtra(GalleryFullscreenActivity.CURRENT_GALLERY_IMAGE_INDEX,0)
            if (currentPosition != null) {
                binding.vpPager.currentItem = currentPosition
            }
        }
    }
}
