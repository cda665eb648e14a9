package com.dallatix.utilities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.extensions.setSafeOnClickListener

/*
* An adapter to connect a list of objects to a DataBinding layout file variable
* @param viewId: The layout id of each row
* @param variableId: The id of the binding variable (in the XML file)
* @param items: The strongly typed list of objects
* */
class DataBindingAdapter<T>(private val viewId:Int,private val variableId: Int, private val items:List<T>, private val listenForChildClick : Boolean = false, private val onRowClicked : (View,Int,T) -> Unit) : RecyclerView.Adapter<DataBindingAdapter.DataBindingViewHolder<T>>() {
    class DataBindingViewHolder<T>(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(item: T,variableId: Int){
            binding.setVariable(variableId,item)
            // Applies the binding now, so the row is measured with its data rather than on the
            // next frame.
            binding.executePendingBindings()
        }
    }

    override fun getItemCount(): Int = items.size

    //The layout id is used as view type, so onCreateViewHolder can inflate it
    override fun getItemViewType(position: Int): Int = viewId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<T> {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType,parent,false)

        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<T>, position: Int) {
        holder.bind(items[position],variableId)

        (holder.itemView as ViewGroup).run {
            if(listenForChildClick) {
                // In this mode only leaf views get a listener, and the callback receives the
                // clicked child rather than the row.
                setOnClickListenerToChild(holder.itemView) {
                    if (items.isNotEmpty())
                        onRowClicked(it, position, items[position])
                }
            }else{
                holder.itemView.setSafeOnClickListener{
                    if (items.isNotEmpty())
                        onRowClicked(holder.itemView, position, items[position])
                }
            }
        }
    }

    /*
    * Keep the row click listener but also listen to the clicks of child views, so their onClick attribute in the layout is called. This is needed, for instance so we can have ImageView buttons inside each row and catch them with click listener.
    * */
    private fun setOnClickListenerToChild(view:View,onSafeClick: (View) -> Unit){
        //If the row contains a layout (e.g. a ConstraintLayout) we keep searhcing for the buttons inside
        if(view is ViewGroup){
            // The last index is past the end; getChildAt returns null there, so the null check
            // skips it.
            for (i in 0..view.childCount){
                view.getChildAt(i)?.also{ child->
                    setOnClickListenerToChild(child,onSafeClick)
                }
            }
        }else{
            //If this child of the row is not a layout we (presumably) have found the button and add the onclickListener
            view.setSafeOnClickListener {
                onSafeClick(it)
            }
        }
    }
}
