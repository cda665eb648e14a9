package com.dallatix.vdtbase.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dallatix.vdtbase.fragments.PoiFragment

/**
 * One page per POI fragment, in list order. Only the page on screen is resumed.
 */
class PoiPagerAdapter(fragmentManager: FragmentManager, private val fragments: ArrayList<PoiFragment>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
