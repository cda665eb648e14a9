package com.dallatix.vdtbase.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityLanguageBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.dataprovider.LanguageItemViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.DownloadHandler
import com.dallatix.vdtbase.support.behaviors.AppBehaviors
import com.dallatix.virtuallyyours.core.models.Language
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

/**
 * [LanguageActivity] shows a list of items, where each item represent an available language for the application.
 * Once clicked, it sets the selected language and checks for updates of the path list.
 * */
class LanguageActivity : AppActivity(), DownloadHandler.IDownloadFragment {


    private lateinit var binding: ActivityLanguageBinding
    private lateinit var mSelectedLanguage: Language
    private val downloadFragment = DownloadHandler(this, AppBehaviors.languageBehaviour, this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initialize content
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        makeFullscreen(false)
        // Sticky immersive mode lets a swipe show the navigation bar briefly, and it hides again
        // on its own.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Lets the window draw beyond the screen bounds, under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // list, to provide a number of languages related to content of application
        binding.recyclerView.adapter = DataBindingAdapter(
            R.layout.item_language,
            BR.item,
            AppDataProvider.getLanguages()
        ) { _: View, _: Int, itemModel: LanguageItemViewModel ->

            mSelectedLanguage = Language.QueryManager.getLanguage(itemModel.code)!!
            // The lookup above throws if no Language matches the item code.
            VirtuallyYours.currentLanguage = mSelectedLanguage

            downloadFragment.checkForPathListUpdates()
        }

    }


    /**
     * Moves on whether or not an update was needed, since alreadyUpdated is ignored.
     */
    override fun onUpdateExecuted(alreadyUpdated: Boolean) {
        AppFlowProvider.launchNextActivity(
            this
        )
        this.finish()
    }


}
