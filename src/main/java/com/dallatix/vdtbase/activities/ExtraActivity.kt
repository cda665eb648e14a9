/*
 * Shows the extra-content screen for the view model held by AppDataProvider. When a model is
 * present, onCreate binds it to the layout and fills a highlights list and an other list from its
 * two sub-models. Otherwise the screen closes at once.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dallatix.utilities.BaseActivity
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityExtraBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.ExtraPathViewModel
import com.dallatix.vdtbase.support.AppActivity

class ExtraActivity : AppActivity(BaseActivity.SystemUIMode.TRANSPARENT_BAR) {

    private lateinit var binding: ActivityExtraBinding
    /**
     * Read once, when the activity object is built before onCreate runs, so later changes in
     * AppDataProvider do not reach this screen.
     */
    private val mExtraPathViewModel: ExtraPathViewModel? = AppDataProvider.getExtraPathViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here leaves binding uninitialized, so no code after this check may run without
        // a model.
        if (mExtraPathViewModel == null) {
            finish()
            return
        }

        binding = ActivityExtraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.item = mExtraPathViewModel

        window.navigationBarColor = ContextCompat.getColor(
            context,
            R.color.colorCreditsBackground
        )

        binding.extraHeaderContent.btnCloseContainer.also { addStatusBarSpace(it) }
        binding.rvOther.also { addNavigationBarSpace(it) }

        // A missing sub-model gives an empty list instead of null. The empty lambda means taps on
        // items do nothing.
        binding.rvHighlights.adapter =
            DataBindingAdapter(
                R.layout.item_extra_highlights,
                BR.item,
                mExtraPathViewModel.highlightsViewModel?.items ?: listOf(),
                true
            ) { _, _, _ -> }

        binding.rvOther.adapter =
            DataBindingAdapter(
                R.layout.item_extra_other,
                BR.item,
                mExtraPathViewModel.otherViewModel?.items ?: listOf(),
                true
            ) { _, _, _ -> }
    }

    fun onExitClicked(view: View) {
        finish()
    }
}
