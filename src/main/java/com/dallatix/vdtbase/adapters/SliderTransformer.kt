package com.dallatix.vdtbase.adapters

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Carousel look: the centred page is full size and its neighbours shrink and fade with their
 * distance from the centre. pageCount is the number of distinct items; with one or none there is
 * nothing beside the page and it is left as it is.
 */
class SliderTransformer(private val pageCount: Int) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (pageCount <= 1) return
        val distance = abs(position).coerceAtMost(1f)
        val scale = 1f - 0.2f * distance
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - 0.5f * distance
        // The centred page draws above its neighbours.
        page.translationZ = -abs(position)
    }
}
