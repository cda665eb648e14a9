/*
 * Shows a photo carousel inside a ViewPager2 that seems endless, because the list doubles itself
 * whenever binding nears its end. Each row inflates item_carousel_photo and binds its photo to the
 * layout's item variable. Clicks go to the IPhotoListener given through setListener, which must be
 * set before the first click, or the lateinit field throws. The list passed in is changed in
 * place, so the caller's list grows too.
 */
package com.dallatix.vdtbase.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.MainItemViewModel

class CarouselAdapter(private val photosList: ArrayList<MainItemViewModel>,private val carousel: ViewPager2) :
    RecyclerView.Adapter<CarouselAdapter.DataBindingViewHolder<MainItemViewModel>>() {

    /**
     * Lateinit, so any click before setListener throws UninitializedPropertyAccessException.
     */
    private lateinit var mCallback: IPhotoListener

    interface IPhotoListener {
        fun onPhotoClick(view: View, position: Int)
    }

    /**
     * Appending the list to itself doubles it, for example from 5 to 10 photos, and a later pass
     * takes it to 20.
     */
    private val runnable = Runnable {
        photosList.addAll(photosList) // we duplicate the list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<MainItemViewModel> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_carousel_photo, parent, false
        )
        return DataBindingViewHolder(binding)
    }

    override fun getItemCount(): Int = photosList.size


    override fun onBindViewHolder(holder: DataBindingViewHolder<MainItemViewModel>, position: Int) {
        val photo = photosList[position]
        holder.bind(photo)
        (holder.itemView).setOnClickListener {
            mCallback.onPhotoClick(it,position)
        }
        // Binding the second-to-last row starts the doubling. It is posted to the pager instead of
        // run now, because RecyclerView rejects data-change notifications while it is binding or
        // laying out.
        if (position == photosList.size - 2) {
            carousel.post(runnable)
        }
    }

    fun setListener(callback: IPhotoListener) {
        mCallback = callback
    }

    class DataBindingViewHolder<T>(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: T) {
            binding.setVariable(BR.item, item)
            binding.executePendingBindings()
        }
    }
}
