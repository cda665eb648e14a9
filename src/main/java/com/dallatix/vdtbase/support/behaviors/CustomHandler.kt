/*
 * Adds per-category customizations to a category list adapter: a click-intent hook and special
 * handling for the "cimeli" tag. getCustomItemViewType picks the layout. getCustomViewHolder then
 * fills that view by collecting the category's item flow on a background coroutine, switching to
 * the Activity's UI thread, and binding the first item into the customPath block with a click
 * callback.
 */
package com.dallatix.vdtbase.support.behaviors

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallatix.extensions.setHtmlText
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.CategoryPathViewModel
import com.dallatix.vdtbase.dataprovider.MainItemViewModel
import com.dallatix.vdtbase.support.loadImageNameOrUrl
import it.marcomirisola.extensions.loadImage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

/**
 * Handles categories that need a custom view or custom click handling.
 */
object CustomHandler {
    /**
     * Returns null for every tag and id, so callers get no custom intent from this hook.
     */
    fun getClickOnCustom(
        context: Context,
        pathTag: String,
        pathId: Long
    ): Intent? = null

    object CategoryAdapter {

        /**
         * Only the exact tag "cimeli" selects item_main_cimeli; any other tag, including an empty
         * one, falls back to item_category.
         */
        fun getCustomItemViewType(categoryTag: String): Int =
            if (categoryTag == "cimeli") R.layout.item_main_cimeli else R.layout.item_category

        /**
         * Expects itemView to be inflated from the layout chosen by getCustomItemViewType, since
         * it looks up customPath and its children by id.
         */
        fun getCustomViewHolder(
            context: Context,
            category: CategoryPathViewModel,
            position: Int,
            itemView: ViewGroup,
            onPathClicked: (View, Int, MainItemViewModel?, CategoryPathViewModel) -> Unit
        ): ArrayList<MainItemViewModel> {
            // This list is returned at once. Items are added to it later, from the UI-thread
            // block, and only for the cimeli tag with a non-empty flow.
            val mainLayoutItemViewList = arrayListOf<MainItemViewModel>()

            if (category.tag == "cimeli") {

                GlobalScope.launch {
                    val list = category.list.toList()

                    // The cast below requires context to be an Activity; otherwise it throws
                    // ClassCastException.
                    if (list.isNotEmpty()) {
                        (context as Activity).runOnUiThread {
                            /*
                            * In this case, I modify the standard item_main_cimeli layout
                            * to show the first element of the list.
                            */
                            val firstPath = list[0]
                            val customPath = itemView.findViewById<ConstraintLayout>(R.id.customPath)
                            with(customPath.findViewById<View>(R.id.customBlockContainer)) {
                                // A 2:1 ratio makes the block twice as wide as it is tall, so 400
                                // px wide gives 200 px high; reassigning layoutParams applies the
                                // change.
                                val params = layoutParams as ConstraintLayout.LayoutParams
                                params.dimensionRatio = "2:1"
                                layoutParams = params
                            }
                            customPath.findViewById<TextView>(R.id.title).setHtmlText(firstPath.title)
                            customPath.findViewById<TextView>(R.id.subtitle)
                                .setHtmlText(firstPath.subtitle)
                            customPath.findViewById<TextView>(R.id.description)
                                .setHtmlText(firstPath.description)
                            customPath.findViewById<ImageView>(R.id.imgPrimary)
                                .loadImageNameOrUrl(firstPath.imageNameOrUrl)
                            customPath.setOnClickListener {
                                onPathClicked(
                                    customPath,
                                    position,
                                    firstPath,
                                    category
                                )
                            }
                            customPath.findViewById<ImageView>(R.id.imgDownloadStatus)
                                .loadImage(firstPath.getDownloadStatusImage())

                            mainLayoutItemViewList.addAll(list)
                        }
                    }
                }
            }

            return mainLayoutItemViewList
        }
    }
}
