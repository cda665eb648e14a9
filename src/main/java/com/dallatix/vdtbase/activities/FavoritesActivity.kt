/*
 * Lists favourites from AppDataProvider and rebuilds the list each time the screen resumes. Each
 * rebuild also updates the subtitle count and chooses whether the list or the add-favourites
 * prompt is shown. onCreate wires the recycler to the shared list field, plus the back and add
 * buttons. Tapping an entry opens PoiActivity or shows the favourites alert.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.utilities.BaseActivity
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityFavoritesBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.FavoriteViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.AppAlertsProvider

class FavoritesActivity : AppActivity(BaseActivity.SystemUIMode.TRANSPARENT_BAR) {

    private lateinit var binding: ActivityFavoritesBinding

    val list: ArrayList<FavoriteViewModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topbar.contentContainer.also { addStatusBarSpace(it) }
        binding.recyclerView.also { addNavigationBarSpace(it) }

        binding.addFavoritesButton.setOnClickListener {
            AppAlertsProvider.getFavoritesAlert(context)
                .show(supportFragmentManager, null)
        }

        // With no item animator, the full refresh in onResume redraws without change animations.
        binding.recyclerView.itemAnimator = null

        // This same list object is cleared and refilled in place in onResume rather than replaced.
        binding.recyclerView.adapter = DataBindingAdapter(
            R.layout.item_favorites,
            BR.item,
            list
        ) { view, _, favoriteViewModel ->
            if (favoriteViewModel.idPoi != -1L) {
                // Entries whose idPoi is -1 carry no point of interest, so they fall through to
                // the alert; all others pass both ids under these keys.
                val intent = Intent(this, PoiActivity::class.java)
                intent.putExtra("EXTRA_PATH_ID", favoriteViewModel.idPath)
                intent.putExtra("EXTRA_POI_ID", favoriteViewModel.idPoi)
                // A negative request code means no result comes back, so this acts as a plain
                // launch. Changes show up through onResume on return.
                startActivityForResult(intent, -1, null)
            } else {
                AppAlertsProvider.getFavoritesAlert(context)
                    .show(supportFragmentManager, null)
            }
        }

        binding.topbar.btnBack.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        list.clear()
        list.addAll(AppDataProvider.getFavouritesActivityViewModels())
        // The adapter is set in onCreate, which runs before onResume, so this assertion holds.
        binding.recyclerView.adapter!!.notifyDataSetChanged()
        // One entry is not counted as a favourite. For example, with 3 entries the subtitle
        // reports 2.
        binding.topbar.setSubtitle(
            resources.getQuantityString(
                R.plurals.favorites_counter,
                list.size - 1,
                list.size - 1
            )
        )

        // With 3 entries only the recycler shows. With exactly 1 entry only the add prompt shows.
        binding.recyclerView.setVisibleOrGone(list.size > 1)
        binding.addFavoritesContainer.setVisibleOrGone(
            list.size == 1
        )
    }
}
