/*
 * Shows a discover item's details from the parcelable view model bound to the layout, with a back
 * button. When the item has at least two image paths, it also builds a slide-to-reveal preview the
 * same way as the fullscreen screen. The fullscreen button then opens DiscoverFullscreenActivity
 * with the same view model.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityDiscoverIntroBinding
import com.dallatix.vdtbase.dataprovider.DiscoverViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.AppMediaSource

class DiscoverIntroActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN) {
    private lateinit var binding: ActivityDiscoverIntroBinding
    var mDiscoverViewModel: DiscoverViewModel? = null
    private lateinit var mImagePaths: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscoverIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mDiscoverViewModel = intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")
        // Bound before the early return, so the details show even when no slider is built.
        binding.item = mDiscoverViewModel
        binding.btnBack.setOnClickListener{finish()}

        // se non ha immagini ad alta risoluzione finisce qui
        mImagePaths = mDiscoverViewModel!!.imagePaths
        if(mImagePaths.size < 2) return

        // canale su cui si aprirà l'immagine a tutto schermo
        binding.fullscreenButton.setOnClickListener{
            val i = Intent(this, DiscoverFullscreenActivity::class.java)
            i.putExtra("PARCELABLE_VIEW_MODEL", mDiscoverViewModel)
            // A negative request code returns no result, so this behaves like a plain start.
            startActivityForResult(i, -1, null)
        }

        binding.slideToReveal.thumbAtBottom(true)
        binding.slideToReveal.setBaseImage(AppMediaSource.appendDataDir(mImagePaths[0]))
        for (i in 1 until mImagePaths.size) {
            binding.slideToReveal.addImage(
                AppMediaSource.appendDataDir(mImagePaths[i]), ContextCompat.getDrawable(context, R.drawable.cursore)!!)
        }
        binding.slideToReveal.build()
    }
}
