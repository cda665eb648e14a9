/*
 * Shows one PlaylistItemViewModel through a data-bound layout. newInstance stores the model as a
 * Parcelable in the fragment arguments, and onCreateView reads it back from there, so a recreated
 * fragment still has it.
 */
package com.dallatix.vdtbase.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dallatix.utilities.BaseFragment
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.PlaylistItemViewModel

class PlaylistFragment : BaseFragment() {
    companion object {
        private const val PARCELABLE_VIEW_MODEL = "PARCELABLE_VIEW_MODEL"

        fun newInstance(playlistItemViewModel: PlaylistItemViewModel): PlaylistFragment {
            val fragment = PlaylistFragment()
            val args = Bundle()
            args.putParcelable(PARCELABLE_VIEW_MODEL, playlistItemViewModel)
            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var mPlaylistItemViewModel: PlaylistItemViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireArguments throws if no arguments were set, and the !! throws if the parcelable
        // key is absent.
        mPlaylistItemViewModel =
            requireArguments().getParcelable(PARCELABLE_VIEW_MODEL)!!

        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_playlist,
            container,
            false
        )
        // Binds the model to the layout's item variable before the root view is returned.
        binding.setVariable(BR.item, mPlaylistItemViewModel)
        return binding.root
    }
}
