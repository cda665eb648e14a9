package com.dallatix.vdtbase.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.io.File

/**
 * Full-screen gallery: one zoomable page per image name, each fitted whole inside the page. Names
 * are relative to the contents folder.
 */
class GalleryPagerAdapter(private val context: Context, private val images: ArrayList<String>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = SubsamplingScaleImageView(context)
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
        // An item without a file is left blank.
        if (images[position].isNotEmpty()) {
            imageView.setImage(ImageSource.uri(File(VirtuallyYours.getInstance().configuration.appContentsPath, images[position]).path))
        }
        container.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (`object` as SubsamplingScaleImageView).recycle()
        container.removeView(`object`)
    }
}
