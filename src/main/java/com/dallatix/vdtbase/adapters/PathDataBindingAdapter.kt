/*
 * Shows path cards whose size comes from the screen width, and gives every title the height of the
 * tallest one measured. The first onCreateViewHolder works out two card widths: a full width for a
 * single item and a narrower width for lists. Each bind sizes the view tagged pathCard to one of
 * these widths. It then measures lblTitle at that width and raises the shared maxTitleHeight when
 * needed. Clicks are handled as in a plain binding adapter, but they read the holder's position
 * when the click happens.
 */
package com.dallatix.vdtbase.adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.extensions.convertDpToPixel
import com.dallatix.extensions.getFromHtml
import com.dallatix.extensions.setLayoutHeight
import com.dallatix.extensions.setSafeOnClickListener
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.MainItemViewModel

class PathDataBindingAdapter(private val viewId: Int, val items: ArrayList<MainItemViewModel>, private val listenForChildClick: Boolean = false, private val onRowClicked: (View, Int, MainItemViewModel) -> Unit): RecyclerView.Adapter<PathDataBindingAdapter.DataBindingViewHolder<MainItemViewModel>>() {
    /**
     * Set from the first parent in onCreateViewHolder. onBindViewHolder reads it, so it must never
     * run before a view holder has been created.
     */
    private lateinit var context: Context
    private var imageWidth: Float = 0F
    private var imageWidthSingle: Float = 0F
    /**
     * Only ever grows. Rows bound earlier keep the smaller height until they are bound again.
     */
    private var maxTitleHeight = 0F

    override fun getItemCount(): Int {
        return this.items.count()
    }

    override fun getItemViewType(position: Int): Int {
        return viewId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<MainItemViewModel> {
        context = parent.context
        // Computed once. If the screen width converts to 1000 px, imageWidth is 850 and list cards
        // are 552 px tall (850 × 0.65 = 552.5, cut to 552).
        if (imageWidth==0f) {
            imageWidthSingle = (context.resources.configuration.screenWidthDp.convertDpToPixel -(2*context.resources.getDimension(R.dimen.mainCardViewDistance)))
            imageWidth = context.resources.configuration.screenWidthDp.convertDpToPixel *.85f
        }
        val layoutInflator = LayoutInflater.from(context)
        val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflator, viewType, parent, false)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<MainItemViewModel>, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The tags pathContainer and pathCard are looked up by tag string, so layouts must use
        // exactly these tags.
        val cl = holder.itemView.findViewWithTag<View>("pathContainer") as ConstraintLayout?
        val cv = holder.itemView.findViewWithTag<View>("pathCard") as CardView?
        if (cv!=null) {
                // A single item fills the screen width minus mainCardViewDistance on each side.
                // Two or more items use 85% of the width, so part of the next card stays visible.
                if (items.size==1) {
                    cv.layoutParams.width = imageWidthSingle.toInt()
                    cv.layoutParams.height = (imageWidthSingle *.65).toInt()
                } else {
                    cv.layoutParams.width = imageWidth.toInt()
                    cv.layoutParams.height = (imageWidth *.65).toInt()
                }
            val txt = holder.itemView.findViewById<TextView>(R.id.lblTitle)
            // The title is measured at the card width minus small_margin on both sides, with its
            // height left unbounded.
            val h = getPotentialTextViewHeight(txt, cv.layoutParams.width - context.resources.getDimension(R.dimen.small_margin).toInt() * 2).toFloat()
            if (h>maxTitleHeight) {
                maxTitleHeight = h
                // When a new maximum is found, a view tagged pathContainer must exist, or the !!
                // throws.
                cl!!.invalidate()
            }
            txt.setLayoutHeight(maxTitleHeight)
        }

        if (listenForChildClick) {
            holder.itemView.setOnClickListenerToChild {
                if (items.isNotEmpty()) {
                    // bindingAdapterPosition is read at click time, so the reported index stays
                    // current if items shift after binding.
                    onRowClicked(it, holder.bindingAdapterPosition, items[holder.bindingAdapterPosition])
                }
            }
        } else {
            holder.itemView.setSafeOnClickListener {
                if (items.isNotEmpty()) {
                    onRowClicked(holder.itemView, holder.bindingAdapterPosition, items[holder.bindingAdapterPosition])
                }
            }
        }
    }

    private fun View.setOnClickListenerToChild(onSafeClick: (View) -> Unit) {
        if (this is ViewGroup) {
            for (position in 0..this.childCount) {
                if (this.getChildAt(position) != null) {
                    this.getChildAt(position).setOnClickListenerToChild(onSafeClick)
                }
            }
        } else {
            this.setSafeOnClickListener(onSafeClick = onSafeClick)
        }
    }

    /**
     * Builds a throwaway TextView with the text parsed as HTML, or an empty text for null. It
     * measures the view at an exact width and returns the height it needs.
     */
    private fun getPotentialTextViewHeight(context: Context, text: String?, textSize: Float, width: Int): Int {
        val textView = TextView(context)
        textView.text = (if(text!=null) getFromHtml(text) else null) ?: ""
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return textView.measuredHeight
    }

    /**
     * Measures the real title view rather than a copy, so its current text and text size decide
     * the height.
     */
    private fun getPotentialTextViewHeight(textView: TextView, width: Int): Int {
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return textView.measuredHeight
    }

    class DataBindingViewHolder<T>(private val binding: ViewDataBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: T) {
            binding.setVariable(BR.item, item)
            binding.executePendingBindings()
        }
    }
}
