/*
 * Checks the hand-kept data bindings under Robolectric, through DataBinderMapperImpl, the app's
 * row adapters and the binding runtime. A plain AppCompatActivity, built on first use, supplies
 * the inflater and FrameLayout parents. bindRow asks an adapter for a holder of the item's view
 * type and binds it at a position, as RecyclerView would, without a list. Glide is torn down after
 * each test, so its loads and caches do not carry over.
 */
package com.dallatix.vdtbase.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.extensions.convertDpToPixel
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.AppTestBase
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.DataBinderMapperImpl
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.adapters.PathDataBindingAdapter
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import java.lang.reflect.Modifier

/** Issue 5: the hand-kept bindings, through the app's mapper, its adapters and the binding runtime. */
class BindingTest : AppTestBase() {
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    @After fun forgetGlide() = Glide.tearDown()
    /**
     * Each call gives a fresh, unattached parent, so inflated rows get layout params without being
     * added to a parent.
     */
    private fun parent() = FrameLayout(activity)

    @Test fun theMapperBindsEachOfItsLayoutsToItsImpl() {
        val mapper = DataBinderMapperImpl()
        // Keeps every R.layout field whose tag "layout/<name>_0" maps back to that field's own id.
        // The count of 50 pins how many layouts the mapper binds.
        val layouts = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") == it.getInt(null) }
        assertEquals(50, layouts.size)
        layouts.forEach { layout ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, layout.getInt(null), parent(), false)
            // The expected class name is built from the layout name, so item_poi becomes
            // ItemPoiBindingImpl.
            val impl = layout.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "BindingImpl"
            assertEquals(layout.name, impl, binding.javaClass.simpleName)
            // The generated base class's public instance fields must all be non-null after
            // inflation.
            binding.javaClass.superclass.declaredFields.filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }
                .forEach { assertNotNull("${layout.name}: ${it.name}", it.get(binding)) }
        }
    }

    @Test fun aBoundPoiRowShowsItsViewModel() {
        importContent()
        val items = AppDataProvider.getPoiItemViewModels(Path.QueryManager.getPath("pth-museum")!!)
        // The arrow follows selection: it is visible for selected item 1 and invisible for
        // unselected item 0, checked below.
        items[1].isSelected = true
        val row = bindRow(DataBindingAdapter(R.layout.item_poi, BR.item, items) { _, _, _ -> }, 1)
        activity.setContentView(row)
        runFor(1000) // Glide loads the marker

        assertEquals(items[1].title, row.findViewById<TextView>(R.id.lblTitle).text.toString())
        assertEquals(items[1].subtitle, row.findViewById<TextView>(R.id.lblHeader).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.imgArrow).visibility)
        // The index label's drawable is set once Glide has loaded the marker within the second run
        // above.
        assertNotNull(row.findViewById<ImageView>(R.id.imgIndexLabel).drawable)
        assertEquals(View.INVISIBLE, bindRow(DataBindingAdapter(R.layout.item_poi, BR.item, items) { _, _, _ -> }, 0).findViewById<View>(R.id.imgArrow).visibility)
    }

    /** PathDataBindingAdapter sizes the card it finds by the tags "pathCard" and "pathContainer". */
    @Test fun pathCardsKeepTheTagsTheAdapterLooksFor() {
        importContent()
        val items = ArrayList(PathListStatus.QueryManager.getAllPathsListStatus().take(2).map { AppDataProvider.getMainItemViewModel(it) })
        // The expected card width is the screen width converted to pixels, times 0.85 and
        // truncated, so 400 px gives 340.
        val width = (activity.resources.configuration.screenWidthDp.convertDpToPixel * .85f).toInt()
        listOf(R.layout.item_main_path, R.layout.item_main_preview).forEach { layout ->
            val row = bindRow(PathDataBindingAdapter(layout, items) { _, _, _ -> }, 0)
            assertNotNull(row.findViewWithTag<View>("pathContainer"))
            // The adapter sets the width only on the view it finds by tag, so a layout that lost
            // the tag would keep its own width.
            assertEquals(width, row.findViewWithTag<View>("pathCard").layoutParams.width)
            assertEquals(items[0].title, row.findViewById<TextView>(R.id.lblTitle).text.toString())
        }
    }

    private fun <VH : RecyclerView.ViewHolder> bindRow(adapter: RecyclerView.Adapter<VH>, position: Int): View {
        // Uses the view type for the position, so an adapter with several row types gets the
        // matching holder.
        val holder = adapter.createViewHolder(parent(), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }
}
