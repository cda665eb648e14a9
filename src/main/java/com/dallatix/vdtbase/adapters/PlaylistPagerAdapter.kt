/*
 * Gives a ViewPager2 one PlaylistFragment per playlist item. FragmentStateAdapter calls
 * createFragment with a position and keeps the fragments on the fragment manager and lifecycle
 * passed in.
 */
package com.dallatix.vdtbase.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dallatix.vdtbase.dataprovider.PlaylistItemViewModel
import com.dallatix.vdtbase.fragments.PlaylistFragment

class PlaylistPagerAdapter(fragmentManager: FragmentManager, hostLifecycle: Lifecycle, private val playlistItems: List<PlaylistItemViewModel>): FragmentStateAdapter(fragmentManager, hostLifecycle) {
    override fun getItemCount(): Int = playlistItems.size

    /**
     * Builds a new fragment from the item at that position each time it is called.
     */
    override fun createFragment(position: Int): Fragment {
        val item = playlistItems[position]
        return PlaylistFragment.newInstance(item)
    }
}
