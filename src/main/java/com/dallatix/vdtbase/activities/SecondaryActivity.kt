/*
 * Lists the secondary items for the path UUID passed in the intent. Each item is bound into an
 * item_panoramas row through DataBindingAdapter. Tapping a row starts the Intent held by that
 * item's view model.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import android.view.View
import com.dallatix.utilities.BaseActivity
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivitySecondaryBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.SecondaryItemViewModel
import com.dallatix.vdtbase.support.AppActivity

class SecondaryActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN) {
    private lateinit var binding: ActivitySecondaryBinding
    private lateinit var mSecondaryItemViewModelList: List<SecondaryItemViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecondaryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val pathUuid = intent.getStringExtra("EXTRA_PATH_UUID")
        // A missing "EXTRA_PATH_UUID" extra throws at pathUuid!! before any lookup.
        mSecondaryItemViewModelList = AppDataProvider.getSecondaryActivityViewModel(pathUuid!!).itemList
        val layoutResId = R.layout.item_panoramas
        // The click lambda ignores its first two arguments and uses only the tapped item's intent.
        val dataBindingAdapter: DataBindingAdapter<SecondaryItemViewModel> = DataBindingAdapter(layoutResId, BR.item, mSecondaryItemViewModelList) { _, _, secondaryItemViewModel -> startActivity(secondaryItemViewModel.intent) }
        binding.recyclerView.adapter = dataBindingAdapter
    }

    /**
     * Takes a View to match the signature of a layout onClick handler, and the argument is never
     * used.
     */
    fun close(view: View) {
        finish()
    }
}
