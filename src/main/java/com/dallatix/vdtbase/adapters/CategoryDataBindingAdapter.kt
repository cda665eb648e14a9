/*
 * Shows a vertical list of categories, choosing each row's layout from the category's type and
 * filling the row according to that type. CUSTOM rows are built by CustomHandler, CAROUSEL rows
 * get a ViewPager2 over the category's items, and all other types get a nested RecyclerView whose
 * list grows as the category's flow emits. getItemViewType returns a layout resource id, which
 * onCreateViewHolder inflates directly. Every click on a nested item is passed up through
 * onPathClicked with the view, position, item and category. updateExpanded gives categories tagged
 * expanded a new flow and rebinds their rows.
 */
package com.dallatix.vdtbase.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dallatix.extensions.setHtmlText
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.CategoryPathViewModel
import com.dallatix.vdtbase.dataprovider.MainItemViewModel
import com.dallatix.vdtbase.support.behaviors.CustomHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

/**
 * items is read by index on every bind; this adapter never adds or removes entries, and
 * updateExpanded only replaces the list property of existing ones.
 */
class CategoryDataBindingAdapter(
    val items: List<CategoryPathViewModel>,
    val onPathClicked: (View, Int?, MainItemViewModel, CategoryPathViewModel) -> Unit
) :
    RecyclerView.Adapter<CategoryDataBindingAdapter.DataBindingViewHolder<CategoryPathViewModel?>>() {
    /**
     * Set from the parent each time a view holder is created, so it must not be read before the
     * first onCreateViewHolder; binds of nested lists cast it to Activity to post work to the UI
     * thread.
     */
    lateinit var context: Context
    /**
     * For CUSTOM the value comes from CustomHandler for the category's tag, and for the other
     * types it is a layout id; in every case it must be a layout that DataBindingUtil can inflate.
     */
    override fun getItemViewType(position: Int): Int {
        val category = items[position]
        return when (category.type) {
            CategoryPathViewModel.CategoryType.CUSTOM -> CustomHandler.CategoryAdapter.getCustomItemViewType(
                category.tag
            )
            CategoryPathViewModel.CategoryType.CAROUSEL -> R.layout.item_main_carousel
            else -> R.layout.item_category
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<CategoryPathViewModel?> {
        context = parent.context
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val binding = DataBindingUtil
            .inflate<ViewDataBinding>(
                LayoutInflater.from(context), viewType, parent, false
            )
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<CategoryPathViewModel?>, position: Int) {
        val category = items[position]
        // executePendingBindings applies the item variable now rather than on the next frame, so
        // the per-type code below works on views that are already filled.
        holder.bind(category)
        val itemView = holder.itemView as ViewGroup
        // A new list is created on every bind. For the nested-list types it is filled from the
        // flow and shared by reference with the nested adapter.
        val list = ArrayList<MainItemViewModel>()
        val textView = holder.itemView.findViewById<TextView>(R.id.lblTitle)
        // An empty color leaves the layout's own background. A non-empty one must be in a form
        // Color.parseColor accepts, such as #RRGGBB, or parsing throws.
        if (category.color.isNotEmpty()) itemView.setBackgroundColor(Color.parseColor(category.color))
        when (category.type) {
            // Clicks reported with a null item are dropped rather than forwarded to onPathClicked.
            CategoryPathViewModel.CategoryType.CUSTOM -> CustomHandler.CategoryAdapter.getCustomViewHolder(
                context,
                category,
                position,
                itemView
            ) { view, index, mainItemViewModel, categoryPathViewModel -> mainItemViewModel?.let { onPathClicked(view, index, it, categoryPathViewModel) } }
            CategoryPathViewModel.CategoryType.CAROUSEL -> {
                val viewPager2 = holder.itemView.findViewById<ViewPager2>(R.id.viewpager)
                val carouselTitle = holder.itemView.findViewById<TextView>(R.id.lblHeader)
                val carouselDescription = holder.itemView.findViewById<TextView>(R.id.lblDescription)
                var carouselPath = emptyList<MainItemViewModel>()
                // The carousel collects the whole flow before it builds its adapter, so no pages
                // appear until the flow completes.
                CoroutineScope(Dispatchers.Main).launch {
                    carouselPath = category.list.toList()
                    viewPager2.adapter = CarouselAdapter(carouselPath as ArrayList<MainItemViewModel>, viewPager2)
                    (viewPager2.adapter as CarouselAdapter).setListener(object : CarouselAdapter.IPhotoListener {
                        override fun onPhotoClick(view: View, position: Int) {
                            // Page positions are wrapped by the item count, so with 3 items a
                            // click on page 7 reports index 1 and item 1.
                            onPathClicked(
                                view,
                                (position % carouselPath.size),
                                carouselPath[position % carouselPath.size],
                                category
                            )
                        }
                    })
                    // Keeping every page offscreen leaves all carousel pages laid out at once. An
                    // empty carousel keeps the default, as a limit of 0 is refused.
                    if (carouselPath.isNotEmpty()) viewPager2.setOffscreenPageLimit(carouselPath.size)
                    viewPager2.setPageTransformer(SliderTransformer(carouselPath.size))
                    (viewPager2.getChildAt(0) as RecyclerView).setOverScrollMode(View.OVER_SCROLL_NEVER)
                }
                // This reads carouselPath when a page is selected, so it sees the full list only
                // after the coroutine above has replaced it. A rebound row drops the callback of
                // its previous bind, kept in the pager's tag.
                (viewPager2.getTag(R.id.viewpager) as? ViewPager2.OnPageChangeCallback)?.let { viewPager2.unregisterOnPageChangeCallback(it) }
                val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Same wrapping as the click handler: with 2 items, page 5 shows the texts
                        // of item 1.
                        val myRealPosition = position % carouselPath.size
                        carouselTitle.setVisibleOrGone(carouselPath[myRealPosition].subtitle.isNotBlank())
                        carouselTitle.setHtmlText(carouselPath[myRealPosition].subtitle)
                        textView.setVisibleOrGone(carouselPath[myRealPosition].title.isNotBlank())
                        textView.setHtmlText(carouselPath[myRealPosition].title)
                        carouselDescription.setVisibleOrGone(carouselPath[myRealPosition].description.isNotBlank())
                        carouselDescription.setHtmlText(carouselPath[myRealPosition].description)
                    }
                }
                // Storing the callback under the viewpager id is what lets the next bind of this
                // row find and unregister it.
                viewPager2.setTag(R.id.viewpager, pageChangeCallback)
                viewPager2.registerOnPageChangeCallback(pageChangeCallback)
            }
            else -> {
                // A blank category title hides the title view in list rows. In carousel rows the
                // title view shows the selected item's title instead.
                textView.setVisibleOrGone(category.title.isNotBlank())
                val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
                // Items are added one by one as the flow emits, each on the UI thread, because the
                // list and the RecyclerView may only be touched there. Each item goes to the
                // adapter built for this bind's list (assigned further down, before the first
                // posted item runs), so a row rebound meanwhile keeps its new adapter untouched.
                var listAdapter: RecyclerView.Adapter<*>? = null
                GlobalScope.launch {
                    // This starts at -1 so that the first unlocked item of an expanded category
                    // lands at index 0. For example, the emissions locked A, unlocked B, unlocked
                    // C produce the list B, C, A.
                    var nextUnlockedIndex = -1
                    // collect runs off the main thread on GlobalScope. Each emission is posted to
                    // the UI thread in turn, so inserts happen in the order the items were
                    // emitted.
                    category.list.collect { data ->
                        (context as Activity).runOnUiThread {
                            // Unlocked items of expanded categories go in front, everything else is appended
                            val index = if (category.tag.contains("expanded") && data.isLocked == false) ++nextUnlockedIndex
                            else list.size
                            list.add(index, data)
                            listAdapter?.notifyItemInserted(index)
                            // When the second item arrives, the row at position 0 is redrawn as
                            // well as the new row being inserted.
                            if (list.size == 2) listAdapter?.notifyItemChanged(0)
                        }
                    }
                }
                // The third PathDataBindingAdapter argument is true for every type except BOXED.
                // SECONDARY uses the generic DataBindingAdapter, bound through the item variable,
                // instead.
                when (category.type) {
                    CategoryPathViewModel.CategoryType.CIRCULAR -> recyclerView.adapter =
                        PathDataBindingAdapter(
                            R.layout.item_main_circular,
                            list,
                            true
                        ) { view, position, data ->
                            onPathClicked(
                                view,
                                position,
                                data,
                                category
                            )
                        }
                    CategoryPathViewModel.CategoryType.BOXED -> recyclerView.adapter =
                        PathDataBindingAdapter(
                            R.layout.item_main_boxed,
                            list,
                            false
                        ) { view, position, data ->
                            onPathClicked(
                                view,
                                position,
                                data,
                                category
                            )
                        }
                    CategoryPathViewModel.CategoryType.SECONDARY -> recyclerView.adapter = DataBindingAdapter(
                        R.layout.item_main_secondary,
                        BR.item,
                        list,
                        false
                    ) { view, position, data ->
                        onPathClicked(
                            view,
                            position,
                            data,
                            category
                        )
                    }
                    CategoryPathViewModel.CategoryType.PREVIEW -> recyclerView.adapter =
                        PathDataBindingAdapter(
                            R.layout.item_main_preview,
                            list,
                            true
                        ) { view, position, data ->
                            onPathClicked(
                                view,
                                position,
                                data,
                                category
                            )
                        }
                    else -> recyclerView.adapter = PathDataBindingAdapter(
                        R.layout.item_main_path,
                        list,
                        true
                    ) { view, position, data ->
                        onPathClicked(
                            view,
                            position,
                            data,
                            category
                        )
                    }
                }
                listAdapter = recyclerView.adapter
            }
        }
    }

    /**
     * Each row whose tag contains expanded gets a new flow from AppDataProvider. notifyItemChanged
     * then rebinds that row, which starts collecting the new flow into a new list. Rows with other
     * tags keep their current flow and contents.
     */
    fun updateExpanded() {
        items.forEachIndexed { index, categoryPathViewModel ->
            if (categoryPathViewModel.tag.contains("expanded")) {
                categoryPathViewModel.list = AppDataProvider.getMainItemViewModels(
                    categoryPathViewModel.uuidCategory,
                    expanded = true
                )
                notifyItemChanged(index)
            }
        }
    }

    /**
     * T is only passed to setVariable under BR.item, so each inflated layout must declare an item
     * variable whose type accepts a CategoryPathViewModel.
     */
    class DataBindingViewHolder<T>(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: T) {
            binding.setVariable(BR.item, item)
            binding.executePendingBindings()
        }
    }
}
