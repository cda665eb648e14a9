/*
 * Shows the home screen: a list of categories, each holding path items, and routes a tap on an
 * item to a login alert, a download, a purchase, a reward screen or the activity that matches the
 * path's tag. A tap goes through onMainItemClicked, which stores the tapped item and its category
 * in two fields. Downloads are started through DownloadHandler, which gets this activity as its
 * handler, and purchases go through IAPEngine, whose results come back in onPurchaseResult.
 * onUpdateExecuted refreshes one row or the whole list from AppDataProvider.
 * continueOnUpdateExecuted then reads the stored item to pick and launch the target activity. The
 * category list is one ArrayList shown by the adapter built in onResume, so it is refilled in
 * place and never replaced.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.adapters.CategoryDataBindingAdapter
import com.dallatix.vdtbase.adapters.PathDataBindingAdapter
import com.dallatix.vdtbase.databinding.ActivityMainBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.dataprovider.CategoryPathViewModel
import com.dallatix.vdtbase.dataprovider.ItemType
import com.dallatix.vdtbase.dataprovider.MainItemViewModel
import com.dallatix.vdtbase.dataprovider.RewardItemViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.AppAlertsProvider
import com.dallatix.vdtbase.support.DownloadHandler
import com.dallatix.vdtbase.support.IAPEngine
import com.dallatix.vdtbase.support.IAPEngineListener
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.behaviors.AppBehaviors
import com.dallatix.vdtbase.support.behaviors.CustomHandler
import com.dallatix.vdtbase.support.handlers.LoginHandler
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import java.util.Locale

/**
 * Implements both listener interfaces so it can pass itself to DownloadHandler and IAPEngine.
 */
class MainActivity : AppActivity(), DownloadHandler.IDownloadFragment, IAPEngineListener {

    //region PROPERTIES
    lateinit var binding: ActivityMainBinding

    /**
     * Stays null when the app has no IAP module, and every use goes through ?. so purchase calls
     * then do nothing.
     */
    internal var iapEngine: IAPEngine? = null

    /**
     * Category of the last tapped item, kept for onUpdateExecuted to find the row to refresh.
     */
    private var selectedCategoryPathViewModel: CategoryPathViewModel? = null

    /**
     * Last tapped item; continueOnUpdateExecuted and the fallback in onUpdateExecuted use !! on
     * it, so it must be set before they run.
     */
    private var selectedMainItemViewModel: MainItemViewModel? = null

    /**
     * Refilled in place with clear and addAll, because the adapter keeps a reference to this same
     * instance.
     */
    private val mCategoryPathViewModelList = ArrayList<CategoryPathViewModel>()

    /**
     * Built with this activity as both its context and its handler; checkForPathListUpdates takes
     * a list of path list status ids.
     */
    private val downloadFragment = DownloadHandler(this, AppBehaviors.defaultDownloadBehaviour, this)

    //endregion

    //region OVERRIDE METHODS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (AppFlowProvider.hasIAPModule()) {
            // Nothing else assigns iapEngine, so this is the only point where purchases become
            // possible.
            iapEngine = IAPEngine(context, this)
        }

        AppBehaviors.loadMenu(this)
    }

    override fun onResume() {
        super.onResume()

        // Filled only on the first resume; later resumes keep these entries and refresh just the
        // expanded categories below.
        if (mCategoryPathViewModelList.isEmpty()) {
            mCategoryPathViewModelList.addAll(AppDataProvider.getCategoryPathViewModelList())
        }

        mCategoryPathViewModelList.forEach {
            // Only categories whose tag contains expanded get a fresh item list on each resume;
            // the others keep what was loaded.
            if (it.tag.contains("expanded")) {
                it.list = AppDataProvider.getMainItemViewModels(it.uuidCategory, null, true)
            }
        }

        // The adapter shows the list itself, so a refill of it followed by a notify is shown.
        binding.recyclerView.adapter = CategoryDataBindingAdapter(mCategoryPathViewModelList) { _, _, mainItemViewModel, categoryPathViewModel ->
            onMainItemClicked(mainItemViewModel, categoryPathViewModel)
        }.apply {
            // A new adapter is built on every resume, so the view holders and nested adapters that
            // onUpdateExecuted reaches belong to this one.
            updateExpanded()
        }

    }

    //endregion

    //region BUSINESS LOGIC

    private fun onMainItemClicked(mainItemViewModel: MainItemViewModel, categoryPathViewModel: CategoryPathViewModel) {
        // Branch order matters: login is checked first, then items that point straight at sheets,
        // and only the last branch stores the selection and looks at purchase and download status.
        when {
            AppFlowProvider.needsLogin(mainItemViewModel.tag) && !LoginHandler.isUserLogged() -> {
                val loginAlert = AppAlertsProvider.getLoginAlert(context)
                loginAlert.show(supportFragmentManager, null)
            }
            mainItemViewModel.sheetItemIdList.isNotEmpty() -> {
                // With one sheet id the output intent opens directly, and a null output opens
                // nothing; with two or more ids the path's SecondaryActivity list is shown.
                if (mainItemViewModel.sheetItemIdList.size == 1) {
                    val path = Path.QueryManager.getPath(mainItemViewModel.uuidPath)!!
                    val output = AppDataProvider.getOutput(mainItemViewModel.sheetItemIdList.first().toLong(), path.id)
                    output?.let {
                        startActivity(it)
                    }

                } else {
                    val intent = Intent(this, SecondaryActivity::class.java).apply {
                        putExtra("EXTRA_PATH_UUID", mainItemViewModel.uuidPath)
                    }
                    // A request code of -1 asks for no result back, so this acts like
                    // startActivity; the same holds for every call below.
                    startActivityForResult(intent, -1, null)
                }
            }
            else -> {
                // Stored before the status checks because purchase and download results arrive
                // later and read these fields.
                selectedMainItemViewModel = mainItemViewModel
                selectedCategoryPathViewModel = categoryPathViewModel

                // verify status (pending, new, not_available, etc.)
                when {
                    // iapEngine is only created in onCreate when AppFlowProvider.hasIAPModule() is
                    // true. Without it a paid path that is not ok does not open.
                    mainItemViewModel.hasInAppPurchase() && mainItemViewModel.status != PathListStatus.Status.ok -> {

                        // A paid item whose status is ok skips this branch and, unless it is a
                        // reward, opens at once through the final else.
                        val skuCode = mainItemViewModel.skuCode!!

                        // check if it is already purchased
                        iapEngine?.isPurchased(skuCode) { isAlreadyPurchased ->
                            runOnUiThread {
                                if (isAlreadyPurchased) {
                                    // Owned but never downloaded means status new, which starts
                                    // the download; any other non-ok status goes straight to
                                    // onUpdateExecuted(true).
                                    if (mainItemViewModel.status == PathListStatus.Status.new) {
                                        val pathListStatus = PathListStatus.QueryManager.getPathListStatus(mainItemViewModel.uuidPath)!!
                                        downloadFragment.checkForPathListUpdates(arrayListOf(pathListStatus.id))

                                    } else {
                                        onUpdateExecuted(true)
                                    }
                                } else {
                                    // get info for this sku
                                    // try to buy it
                                    val skuList = listOf(mainItemViewModel.skuCode!!.lowercase(Locale.getDefault()))
                                    // The sku is lowercased here but not for isPurchased. Only the
                                    // first returned detail is used, so a null or empty list
                                    // launches nothing.
                                    iapEngine?.getSkuDetailAsync(skuList) { billingResult, skuDetails ->
                                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                            skuDetails?.let { skuDetailListParam ->
                                                skuDetailListParam.firstOrNull()?.let { skuDetails ->
                                                    val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                                                    iapEngine?.launchBillingFlow(this, billingFlowParams)
                                                }
                                            }
                                        } else {
                                            Toast.makeText(context, R.string.error_toast_unable_to_buy_path, Toast.LENGTH_LONG).show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A free item that is not ok, for example one with status new, is downloaded
                    // without any purchase check.
                    mainItemViewModel.status != PathListStatus.Status.ok -> {
                        // download it
                        val pathListStatus = PathListStatus.QueryManager.getPathListStatus(mainItemViewModel.uuidPath)!!
                        downloadFragment.checkForPathListUpdates(arrayListOf(pathListStatus.id))
                    }
                    mainItemViewModel.tag == "path-game-reward" -> {
                        // isLocked is nullable and only true blocks, so null counts as unlocked.
                        if (mainItemViewModel.isLocked == true) {
                            val lockedRewardAlert = AppAlertsProvider.getLockedRewardAlert(context)
                            lockedRewardAlert.show(supportFragmentManager, null)
                        } else {
                            val rewardItemViewModel = RewardItemViewModel(
                                categoryPathViewModel.title,
                                mainItemViewModel.title,
                                mainItemViewModel.description,
                                mainItemViewModel.imageNameOrUrl,
                                mainItemViewModel.subtitle
                            )
                            val intent = Intent(this, RewardActivity::class.java).apply {
                                putExtra("EXTRA_REWARD_VIEW_MODEL", rewardItemViewModel)
                            }
                            startActivityForResult(intent, -1, null)
                        }

                    }
                    else -> {
                        // Ready items need no refresh: true lets onUpdateExecuted go straight to
                        // continueOnUpdateExecuted unless the category is expanded.
                        onUpdateExecuted(true)
                    }
                }
            }
        }
    }

    /**
     * Uses only the first extra path item. The category selection is left as it was, so
     * onUpdateExecuted works with whatever category was last tapped, or with none.
     */
    fun onExtraClicked(view: View) {
        val extraPathItemViewModel = AppDataProvider.getExtraPathItemViewModels().firstOrNull()
        extraPathItemViewModel?.let {
            selectedMainItemViewModel = it

            // Only status new starts a download here; any other status, even one that is not ok,
            // opens the path directly.
            when (it.status) {
                PathListStatus.Status.new -> {
                    val pathListStatus = PathListStatus.QueryManager.getPathListStatus(it.uuidPath)!!
                    downloadFragment.checkForPathListUpdates(arrayListOf(pathListStatus.id))
                }
                else -> {
                    onUpdateExecuted(true)
                }
            }
        }
    }

    override fun onUpdateExecuted(alreadyUpdated: Boolean) {
        // For expanded categories the whole list is reloaded instead of one row, the item opens,
        // and the selection is cleared.
        if ((selectedCategoryPathViewModel?.tag ?: "").contains("expanded")) {
            mCategoryPathViewModelList.clear()
            mCategoryPathViewModelList.addAll(AppDataProvider.getCategoryPathViewModelList())
            // refresh the whole RecyclerView
            binding.recyclerView.adapter?.notifyDataSetChanged()
            continueOnUpdateExecuted()
            selectedCategoryPathViewModel = null
            selectedMainItemViewModel = null
        } else {
            // get category index in RecyclerView
            val categoryPathViewModelIndexInRecyclerView = (binding.recyclerView.adapter as CategoryDataBindingAdapter)
                .items
                .indexOfFirst { it.uuidCategory == selectedCategoryPathViewModel?.uuidCategory ?: "" }
            // ?: binds tighter than ==, so a null selection is compared against the fallback. The
            // refresh is skipped when the caller says the data is current or the category is not
            // in the adapter; for example alreadyUpdated false and index 2 go on to patch the item
            // inside row 2.
            if (alreadyUpdated || categoryPathViewModelIndexInRecyclerView == -1) {
                continueOnUpdateExecuted()
            } else {
                // findViewHolderForAdapterPosition gives null for a row that is not laid out, such
                // as one scrolled off screen. The safe casts then yield no adapter, and the run
                // block below takes over; the nested list is expected as child 1 of the row's
                // LinearLayout.
                val categoryPathAdapterViewHolder = binding.recyclerView.findViewHolderForAdapterPosition(categoryPathViewModelIndexInRecyclerView)
                val nestedRecyclerView = (categoryPathAdapterViewHolder?.itemView as? LinearLayout)?.get(1) as? RecyclerView
                val pathAdapter = nestedRecyclerView?.adapter as? PathDataBindingAdapter
                pathAdapter?.let { adapter ->
                    val mainItemViewModelIndex = adapter.items.indexOf(selectedMainItemViewModel)
                    if (mainItemViewModelIndex > -1) {

                        // indexOf relies on equals of the old view model. The fresh one from
                        // AppDataProvider is put at the same index, so only that row rebinds.
                        val oldUuidPath = selectedMainItemViewModel!!.uuidPath
                        selectedMainItemViewModel = AppDataProvider.getMainItemViewModel(oldUuidPath)
                        adapter.items.removeAt(mainItemViewModelIndex)
                        adapter.items.add(mainItemViewModelIndex, selectedMainItemViewModel!!)

                        adapter.notifyItemChanged(mainItemViewModelIndex)
                    }

                    continueOnUpdateExecuted()


                } ?: run {
                    // This is the fallback when the nested adapter cannot be reached. Everything
                    // is reloaded and the tap is replayed with a fresh item, which runs the status
                    // checks again; for an ok item that is not a reward this ends in
                    // onUpdateExecuted(true) and then continueOnUpdateExecuted.
                    mCategoryPathViewModelList.clear()
                    mCategoryPathViewModelList.addAll(AppDataProvider.getCategoryPathViewModelList())

                    // refresh the whole RecyclerView
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    val mainItemViewModel = AppDataProvider.getMainItemViewModel(selectedMainItemViewModel!!.uuidPath)!!
                    onMainItemClicked(mainItemViewModel, selectedCategoryPathViewModel!!)
                }
            }
        }
    }


    private fun continueOnUpdateExecuted() {
        // Returns quietly when the stored path has no path list status or no path.
        val pathListStatus = PathListStatus.QueryManager.getPathListStatus(selectedMainItemViewModel!!.uuidPath) ?: return
        val path = Path.QueryManager.getPath(pathListStatus.uuid) ?: return
        val uuidPath = pathListStatus.uuid

        // custom
        CustomHandler.getClickOnCustom(context, path.tag, path.id)?.let {
            startActivity(it)
        } ?: run {
            // get all entry points
            if (path.tag.contains("path-main-list")) {
                // The entry point arrives through activateSheet. A sheet tagged qrcode opens
                // QrActivity with the numeric path id, and any other sheet opens the secondary
                // screen.
                Relation.getEntryPoint(path.id, object : RelationListener() {
                    override fun activateSheet(sheet: Sheet, relation: Relation) {
                        super.activateSheet(sheet, relation)
                        if (sheet.tag.contains("qrcode")) {
                            val intent = Intent(this@MainActivity, QrActivity::class.java).apply {
                                putExtra("ID_PATH", path.id)
                            }
                            startActivityForResult(intent, -1, null)
                        } else {
                            launchSecondaryActivity(uuidPath)
                        }
                    }
                })
            } else if (path.tag.contains("path-main")) {
                val intent = Intent(this, PathActivity::class.java).apply {
                    putExtra("EXTRA_PATH_UUID", uuidPath)
                }
                startActivityForResult(intent, -1, null)
            } else if (path.tag.contains("path-extra")) {
                // An extra path whose idLanguage is -1 opens nothing.
                if (path.idLanguage != -1L) {
                    val intent = Intent(this, ExtraActivity::class.java)
                    startActivityForResult(intent, -1, null)
                }
            } else if(path.tag.contains("path-exploracity-game")){

                // The game screens are looked up by class name at run time, so a build without
                // them only logs ClassNotFoundException and opens nothing. skipGameIntroActivity
                // picks the landing screen over the intro.
                if(Preferences.skipGameIntroActivity){
                    try {
                        val clazz = Class.forName("com.dallatix.vdtbase.activities.GameLandingActivity")

                        val intent = Intent(this, clazz).apply {
                            putExtra("EXTRA_PATH_UUID", uuidPath)
                        }
                        startActivityForResult(intent, -1, null)
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        val clazz = Class.forName("com.dallatix.vdtbase.activities.GameIntroActivity")

                        val intent = Intent(this, clazz).apply {
                            putExtra("EXTRA_PATH_UUID", uuidPath)
                        }
                        startActivityForResult(intent, -1, null)
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                }

            } else {
                // A tag that matches none of the cases above opens the path's secondary content.
                launchSecondaryActivity(uuidPath)
            }
        }
    }

    private fun launchSecondaryActivity(uuidPath: String) {
        val secondaryActivityViewModel = AppDataProvider.getSecondaryActivityViewModel(uuidPath)

        if (secondaryActivityViewModel.type == ItemType.TYPE_NONE) {
            // Nothing to open for this path
            return
        }

        // A single item opens its own intent directly. No items with type playlist opens
        // PlaylistActivity by path id, and every other case, such as zero items of another type or
        // three items, opens SecondaryActivity.
        if (secondaryActivityViewModel.itemList.size == 1) {
            startActivity(secondaryActivityViewModel.itemList.first().intent)
        } else if (secondaryActivityViewModel.itemList.isEmpty() && secondaryActivityViewModel.type == ItemType.TYPE_PLAYLIST) {
            //Playlist
            val intent = Intent(this, PlaylistActivity::class.java).putExtra("EXTRA_PATH_ID", Path.QueryManager.getPath(uuidPath)!!.id)
            startActivityForResult(intent, -1, null)
        } else {
            val intent = Intent(this, SecondaryActivity::class.java).apply {
                putExtra("EXTRA_PATH_UUID", uuidPath)
            }
            startActivityForResult(intent, -1, null)
        }
    }

    /**
     * Nothing happens when no item is selected. OK and ITEM_ALREADY_OWNED are handled alike:
     * status new starts the download, and any other status calls onUpdateExecuted with its default
     * argument. Every other code, a user cancel included, shows the error toast.
     */
    override fun onPurchaseResult(billingResult: BillingResult) {
        selectedMainItemViewModel?.let {
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (it.status == PathListStatus.Status.new) {
                        val pathListStatus = PathListStatus.QueryManager.getPathListStatus(it.uuidPath)!!
                        downloadFragment.checkForPathListUpdates(arrayListOf(pathListStatus.id))
                    } else {
                        onUpdateExecuted()
                    }
                }
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    if (it.status == PathListStatus.Status.new) {
                        val pathListStatus = PathListStatus.QueryManager.getPathListStatus(it.uuidPath)!!
                        downloadFragment.checkForPathListUpdates(arrayListOf(pathListStatus.id))
                    } else {
                        onUpdateExecuted()
                    }
                }
                else -> {
                    Toast.makeText(context, R.string.error_toast_unable_to_buy_path, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    //endregion

}
