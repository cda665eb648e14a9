/*
 * Binds any list to rows of one data-binding layout and sends row clicks to a lambda. The layout
 * id travels as the view type from getItemViewType into onCreateViewHolder, where it is inflated.
 * With listenForChildClick set, every leaf view inside a row gets its own listener. Otherwise the
 * whole row gets a single listener.
 */
package com.dallatix.vdtbase.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.extensions.setSafeOnClickListener
import com.dallatix.vdtbase.BR

open class MainBindingAdapter<T>(
    private val viewId: Int,
    private val items: List<T>,
    private val listenForChildClick: Boolean = false,
    private val onRowClicked: (View, Int, T) -> Unit
) : RecyclerView.Adapter<MainBindingAdapter.DataBindingViewHolder<T>>() {
    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * The view type is the layout resource id that onCreateViewHolder inflates, so every row uses
     * the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return viewId
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<T> {
        val layoutInflator =
            LayoutInflater.from(parent.context)
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(
                layoutInflator,
                viewType,
                parent,
                false
            )
        return DataBindingViewHolder(
            binding
        )
    }

    /**
     * The position is captured when the row is bound and passed unchanged to onRowClicked.
     */
    override fun onBindViewHolder(holder: DataBindingViewHolder<T>, position: Int) {
        holder.bind(items[position])

        // The row's root view must be a ViewGroup, or this cast throws.
        val view = (holder.itemView as ViewGroup)
        if (listenForChildClick) {
            view.setOnClickListenerToChild {
                if (items.isNotEmpty()) {
                    onRowClicked(it, position, items[position])
                }
            }
        } else {
            holder.itemView.setSafeOnClickListener {
                if (items.isNotEmpty()) {
                    onRowClicked(holder.itemView, position, items[position])
                }
            }
        }

    }

    /**
     * Walks the view tree depth-first and puts the listener only on views that are not ViewGroups.
     * The lambda receives the leaf that was tapped.
     */
    private fun View.setOnClickListenerToChild(onSafeClick: (View) -> Unit) {
        if (this is ViewGroup) {
            for (position in 0..this.childCount) {
                // getChildAt returns null for an index with no child, and this check skips it.
                if (this.getChildAt(position) != null) {
                    this.getChildAt(position).setOnClickListenerToChild(onSafeClick)
                }
            }
        } else {
            this.setSafeOnClickListener(onSafeClick = onSafeClick)
        }
    }

    class DataBindingViewHolder<T>(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: T) {
            binding.setVariable(BR.item, item)
            binding.executePendingBindings()
        }

    }
}
