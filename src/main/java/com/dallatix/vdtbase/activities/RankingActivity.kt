package com.dallatix.vdtbase.activities

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dallatix.utilities.BaseActivity
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityRankingBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.RankingItemViewModel
import com.dallatix.vdtbase.support.AppActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RankingActivity : AppActivity(BaseActivity.SystemUIMode.TRANSPARENT_BAR) {

    private lateinit var binding: ActivityRankingBinding
    private lateinit var mLoadingBar: Dialog

    private val mList: ArrayList<RankingItemViewModel> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRankingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Paddings
        addStatusBarSpace(binding.topbar.contentContainer)
        addNavigationBarSpace(binding.recyclerView)

        val loadingBarBuilder = AlertDialog.Builder(this)
        loadingBarBuilder.setView(R.layout.progress)
        mLoadingBar = loadingBarBuilder.create()
        mLoadingBar.setCancelable(false)
        mLoadingBar.setCanceledOnTouchOutside(false)
        mLoadingBar.show()

        // Back
        binding.topbar.btnBack.setOnClickListener {
            finish()
        }

        // getRanking runs off the main thread, in the screen's scope, so it ends with the screen.
        // Results come back on the UI thread because the views and the adapter's backing list are
        // only touched there.
        lifecycleScope.launch(Dispatchers.Default) {
            val l = AppDataProvider.getRanking()
            withContext(Dispatchers.Main) {
                mLoadingBar.dismiss()
                // A null or empty result shows a toast and closes the screen, so an empty list is
                // never displayed.
                if (l == null || l.isEmpty()) {
                    Toast.makeText(context, "No ranking available", Toast.LENGTH_LONG).show()
                    finish()
                } else {
                    // The adapter was given mList itself, so the contents are replaced in place
                    // and the adapter is notified. Reassigning the list would not reach the
                    // adapter.
                    mList.clear()
                    mList += l
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }

        // The main thread takes the result only after onCreate returns. The adapter is therefore
        // set by the time the result arrives.
        binding.recyclerView.adapter = DataBindingAdapter(
            viewId = R.layout.item_ranking,
            variableId = BR.item,
            items = mList,
            onRowClicked = { v, position, item ->
            })
    }
}
