/*
 * Shows one point of interest taken from a parcelable view model: onCreateView reads it from the
 * arguments and binds it to the layout, and onViewCreated fills an image pager and builds the
 * extra-output buttons. How many plus outputs there are decides the button layout. None hides the
 * single button, one reuses that button, and more build a floating menu with one mini button per
 * output. Every click goes through onExtraClicked, which hands an intent, or null, to the host's
 * IPoiFragment callback, resolved in onAttach. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.dallatix.vdtbase.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.view.children
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.utilities.BaseFragment
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.adapters.CustomPagerAdapter
import com.dallatix.vdtbase.databinding.FragmentPoiBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.ItemType
import com.dallatix.vdtbase.dataprovider.PlusOutputItemViewModel
import com.dallatix.vdtbase.dataprovider.PoiViewModel
import com.getbase.floatingactionbutton.AddFloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu

class PoiFragment : BaseFragment() {
    private var _binding: FragmentPoiBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Set in onAttach and used only from button clicks.
     */
    private lateinit var callback: IPoiFragment
    private lateinit var mPoiViewModel: PoiViewModel

    companion object {
        /**
         * Create the fragment through this factory: onCreateView reads the same
         * "PARCELABLE_VIEW_MODEL" key, and requireArguments throws when a fragment has no
         * arguments.
         */
        fun newInstance(poiViewModel: PoiViewModel): PoiFragment {
            val poiFragment = PoiFragment()
            val bundle = Bundle()
            bundle.putParcelable("PARCELABLE_VIEW_MODEL", poiViewModel)
            poiFragment.arguments = bundle
            return poiFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the bundle holds no view model under that key.
        mPoiViewModel =
            requireArguments().getParcelable<PoiViewModel>("PARCELABLE_VIEW_MODEL")!!
        _binding = FragmentPoiBinding.inflate(inflater, container, false)
        val root: View = binding.root

        with(binding) {
            item = mPoiViewModel
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            vpPager.adapter = CustomPagerAdapter(requireContext(), mPoiViewModel.images)
            indicator.setViewPager(vpPager)
            // The indicator is hidden only when there is exactly one image.
            indicator.setVisibleOrGone(mPoiViewModel.images.size != 1)
            val plusCount = mPoiViewModel.plusOutputList.size
            // For example, three plus outputs take the else branch: the single button is hidden
            // and a menu with three mini buttons is built.
            when (plusCount) {
                0 -> {
                    btnAnimateMenu.visibility = View.GONE
                }
                1 -> {
                    btnAnimateMenu.setOnClickListener { onExtraClicked(mPoiViewModel.plusOutputList.first()) }
                    // Passing false picks setImageResource, so btnAnimateMenu is never cast to
                    // FloatingActionButton.
                    selectButtonIcon(mPoiViewModel.plusOutputList.first().plusType, btnAnimateMenu, false)
                }
                else -> {
                    btnAnimateMenu.visibility = View.GONE
                    initExpandableButtons()
                }
            }
        }
    }

    private fun initExpandableButtons() {
        // The menu is built in code and only shows once it is added to binding.fabContainer at the
        // end of this method.
        val fabContainer = FloatingActionsMenu(context)
        // The behaviour value is cast to Int, so a value that is not an Int throws here.
        fabContainer.addButton.setColorNormal(mPoiViewModel.getBehavior("behavior_outputPoiButtonColor") as Int)
        fabContainer.addButton.setColorPressed(mPoiViewModel.getBehavior("behavior_outputPoiButtonColor") as Int)

        mPoiViewModel.plusOutputList.forEach { item ->
            val outputButton = FloatingActionButton(context)
            outputButton.size = FloatingActionButton.SIZE_MINI
            outputButton.setColorNormal(mPoiViewModel.getBehavior("behavior_outputPoiButtonColor") as Int)
            outputButton.setColorPressed(mPoiViewModel.getBehavior("behavior_outputPoiButtonColor") as Int)
            // Passing true is required because setIcon needs the FloatingActionButton cast.
            selectButtonIcon(item.plusType, outputButton, true)
            // Each lambda captures its own item, so each button forwards its own output.
            outputButton.setOnClickListener { onExtraClicked(item) }
            fabContainer.addButton(outputButton)
        }

        binding.fabContainer.addView(fabContainer)
    }

    /**
     * Maps an output type to its drawable. With configurable true the button must be a
     * FloatingActionButton and gets setIcon; otherwise it gets setImageResource. TYPE_SCRATCH and
     * TYPE_DISCOVER share one drawable, and types not listed leave the icon unchanged.
     */
    private fun selectButtonIcon(itemType: ItemType, button: ImageButton, configurable: Boolean) {
        when (itemType) {
            ItemType.TYPE_OPEN_TEXT -> {
                if (configurable) (button as FloatingActionButton).setIcon(R.drawable.text_icon) else button.setImageResource(R.drawable.text_icon)
            }
            ItemType.TYPE_LINK -> {
                if (configurable) (button as FloatingActionButton).setIcon(R.drawable.link_icon) else button.setImageResource(R.drawable.link_icon)
            }
            ItemType.TYPE_IMAGE_360 -> {
                if (configurable) (button as FloatingActionButton).setIcon(R.drawable.icon_360) else button.setImageResource(R.drawable.icon_360)
            }
            ItemType.TYPE_IMAGE_MAPPING -> {
                if (configurable) (button as FloatingActionButton).setIcon(R.drawable.icon_image_mapping) else button.setImageResource(R.drawable.icon_image_mapping)
            }
            ItemType.TYPE_VIDEO -> {
                if (configurable) (button as FloatingActionButton).setIcon(R.drawable.video_icon) else button.setImageResource(R.drawable.video_icon)
            }
            ItemType.TYPE_LINK_DOC -> {
                if (configurable) (button as FloatingActionButton).setIcon(R.drawable.doc_icon) else button.setImageResource(R.drawable.doc_icon)
            }
            ItemType.TYPE_MAP -> {
                if (configurable) (button as FloatingActionButton).setIcon(R.drawable.icon_map) else button.setImageResource(R.drawable.icon_map)
            }
            ItemType.TYPE_SCRATCH -> {
                if (configurable) (button as FloatingActionButton).setIcon(R.drawable.scopri_icon) else button.setImageResource(R.drawable.scopri_icon)
            }
            ItemType.TYPE_3D -> {
                if (configurable) (button as FloatingActionButton).setIcon(R.drawable.d3_icon) else button.setImageResource(R.drawable.d3_icon)
            }
            ItemType.TYPE_AR -> {
                if (configurable) (button as FloatingActionButton).setIcon(R.drawable.ar_icon) else button.setImageResource(R.drawable.ar_icon)
            }
            ItemType.TYPE_DISCOVER -> {
                if (configurable) (button as FloatingActionButton).setIcon(R.drawable.scopri_icon) else button.setImageResource(R.drawable.scopri_icon)
            }
            else -> {}
        }
    }

    private fun onExtraClicked(plusOutputItemViewModel: PlusOutputItemViewModel) {
        // Open-text outputs send a null intent. All other types ask AppDataProvider for an intent
        // built from the item's sheetItemId and this point's idPath.
        if (plusOutputItemViewModel.plusType == ItemType.TYPE_OPEN_TEXT) {
            callback.onPlusIntent(null)
        } else {
            callback.onPlusIntent(AppDataProvider.getOutput(plusOutputItemViewModel.sheetItemId, mPoiViewModel.idPath))
        }
    }

    override fun onResume() {
        super.onResume()
        // Makes the pager rebuild its pages each time the fragment resumes.
        binding.vpPager.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    /**
     * The menu's own "+" button, which getbase 1.10.1 keeps private; it is the menu's
     * AddFloatingActionButton child. That version re-applies the menu's own colours to it whenever
     * it redraws its background, so the colours set on it here do not show.
     */
    private val FloatingActionsMenu.addButton: FloatingActionButton
        get() = children.first { it is AddFloatingActionButton } as FloatingActionButton

    /**
     * The host must implement this to receive the intent for a tapped extra output.
     */
    interface IPoiFragment {
        fun onPlusIntent(plusOutput: Intent?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The result is cast, so a target that does not implement IPoiFragment throws
        // ClassCastException here.
        callback = getTarget(IPoiFragment::class.java) as IPoiFragment
    }
}
