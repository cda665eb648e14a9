/*
 * Shows one reward that arrives as a RewardItemViewModel in the EXTRA_REWARD intent extra and
 * binds it to the layout. The top bar gets a fixed height, and the text box gets padding for the
 * navigation bar. Once Glide has loaded the reward image, the text box is enlarged and pulled up
 * over the image's lower edge. openLink hands the item's URL to another app.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dallatix.extensions.getLayoutHeight
import com.dallatix.extensions.setLayoutHeight
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityRewardBinding
import com.dallatix.vdtbase.dataprovider.RewardItemViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.loadImageNameOrUrlWithListener

/**
 * Bắt Intent extra có tên [EXTRA_REWARD] với value có kiểu: [RewardItemViewModel]
 */
class RewardActivity : AppActivity(BaseActivity.SystemUIMode.TRANSPARENT_BAR) {

    companion object {
        const val EXTRA_REWARD = "EXTRA_REWARD_VIEW_MODEL"
    }

    private lateinit var binding: ActivityRewardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRewardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Binding data
        binding.item = intent.getParcelableExtra(EXTRA_REWARD)
        // A missing or unreadable extra leaves the screen with nothing to show, so it closes.
        if (binding.item == null) {
            finish()
        }

        window.navigationBarColor = Color.TRANSPARENT

        // Top bar
        binding.topbar.topbar.setLayoutHeight(resources.getDimension(R.dimen.topBarRewardHeight))

        // Paddings
        addStatusBarSpace(binding.topbar.contentContainer)

        // The text box gets the bottom inset because the transparent navigation bar is drawn over
        // it.
        addNavigationBarSpace(binding.rewardTextBox)

        // Back
        binding.topbar.btnBack.setOnClickListener {
            finish()
        }

        // Reward image
        binding.rewardImage.loadImageNameOrUrlWithListener(binding.item?.imageNameOrUrl,
            object : RequestListener<Drawable> {

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // With a round_corner of 16px and a shadow of 24px, borderWidth is 40px. The
                    // box then grows 40px, moves up 40px and gains 40px of top padding, so its
                    // text stays where it was while the box overlaps the image.
                    val borderWidth =
                        resources.getDimension(R.dimen.round_corner) + resources.getDimension(R.dimen.bottom_sheet_shadow)
                    val layoutHeight = binding.rewardTextBox.getLayoutHeight()
                    binding.rewardTextBox.setLayoutHeight(layoutHeight + borderWidth)
                    binding.rewardTextBox.translationY = -borderWidth
                    val paddingTop = (borderWidth + binding.rewardTextBox.paddingTop).toInt()
                    binding
                        .rewardTextBox
                        .apply {
                            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                        }
                    // Returning false lets Glide still put the drawable into the image view.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    return false
                }
            })
    }

    /**
     * The View parameter matches the signature a layout's android:onClick handler needs.
     */
    fun openLink(view: View) {
        if (URLUtil.isValidUrl(binding.item?.urlString)) {
            // The !! relies on the check above having passed for this item's URL.
            val url = binding.item!!.urlString
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
    }
}
