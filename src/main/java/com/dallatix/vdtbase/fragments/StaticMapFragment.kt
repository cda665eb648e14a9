/*
 * Shows a fixed image map with pins in a PinView and keeps one marker selected at a time. It
 * reports selection, deselection, readiness and finished animations to the host through
 * IMuseumFragment. Pin taps and map taps come back from PinView through the OnMapListener methods
 * and end in selectMarker, which rewrites isSelected on every marker's MarkerViewModel tag,
 * refreshes pin bitmaps and may zoom to the pin. A selection requested for after the next redraw
 * is parked in two fields and applied by onMapDrawn. The view binding exists only between
 * onCreateView and onDestroyView, so calls that use it must fall in that window.
 */
package com.dallatix.vdtbase.fragments

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.dallatix.utilities.BaseFragment
import com.dallatix.vdtbase.databinding.FragmentMapBinding
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.dataprovider.MarkerViewModel
import com.dallatix.vdtbase.support.PinView

class StaticMapFragment: BaseFragment(), PinView.OnMapListener {

    /**
     * When false, selectMarker neither refreshes pin bitmaps nor animates to the selected pin;
     * only the selection state changes and the map is redrawn.
     */
    var zoomableMap: Boolean = true
    /**
     * A marker id waiting for the next onMapDrawn; -1 means none, so only ids of zero or more can
     * be deferred.
     */
    private var markerIdToSelectAfterRedraw :Long = -1
    private var moveToMarkerSelectedAfterRedraw :Boolean = false


    interface IMuseumFragment{
        fun onItemClick(item: MarkerViewModel)
        fun onDeselect()
        fun onStaticMapReady(mapView: PinView?)
        fun onAnimateScaleAndCenterAnimationFinish()
    }

    private lateinit var mCallback: IMuseumFragment

    private var _binding: FragmentMapBinding? = null
    private val binding get() = _binding!!

    companion object{
        fun newInstance() :StaticMapFragment{
            return StaticMapFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.map.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
        binding.map.maxScale = 3f
        binding.map.configure(0.0,0.0,0.0,0.0, AppFlowProvider.xAnchorPoint(), AppFlowProvider.yAnchorPoint())
        binding.map.setOnMapListener(this)
        // Called directly here as well as by PinView; the isReady flag below makes sure the host
        // hears onStaticMapReady only once.
        onMapReady()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the target found by getTarget does not implement IMuseumFragment.
        mCallback = getTarget(IMuseumFragment::class.java) as IMuseumFragment
    }

    fun selectMarkerFromTagId(id: Long, moveToMarker: Boolean = false, waitForRedraw:Boolean = false){
        // With waitForRedraw the id is only stored and onMapDrawn selects it later; otherwise an
        // unknown id finds no marker and clears every selection.
        if (!waitForRedraw) {
            val marker = binding.map.getMarkers().find { (it.tag as MarkerViewModel).id == id }
            selectMarker(marker, moveToMarker)
        }else {
            markerIdToSelectAfterRedraw = id
            moveToMarkerSelectedAfterRedraw = moveToMarker
        }
    }



    override fun onMarkerClicked(marker: PinView.Marker) {
        val markerViewModel = (marker.tag as MarkerViewModel)
        // Moves only when the pin was not already selected: tapping a new pin zooms to it, while
        // tapping the selected pin keeps it selected without moving.
        selectMarker(marker,!markerViewModel.isSelected )
        mCallback.onItemClick(markerViewModel)
    }

    private var isReady = false
    override fun onMapReady() {
        binding.map.setScaleAndCenter(0f, PointF(0f,0f))
        if (!isReady) {
            isReady = true
            mCallback.onStaticMapReady(binding.map)
        }
    }

    override fun onMapDrawn() {
        if (markerIdToSelectAfterRedraw >= 0) {
            this.selectMarkerFromTagId(markerIdToSelectAfterRedraw, moveToMarkerSelectedAfterRedraw)
            // Reset after use so the deferred selection applies to one redraw only.
            markerIdToSelectAfterRedraw = -1
        }
    }

    override fun onAnimateScaleAndCenterAnimationFinish() {
        mCallback.onAnimateScaleAndCenterAnimationFinish()
    }

    override fun onMapClicked() {
        selectMarker(null)
        mCallback.onDeselect()
    }

    private fun selectMarker(selectedMarker: PinView.Marker?, moveToMarker: Boolean = false) {
        if (selectedMarker != null){
            val selectedMarkerViewModel = (selectedMarker.tag as MarkerViewModel)
            for (m in binding.map.getMarkers()){
                val markerViewModel = (m.tag as MarkerViewModel)
                // Compares ids, so every marker sharing the selected id becomes selected.
                markerViewModel.isSelected = (markerViewModel.id == selectedMarkerViewModel.id)
            }
        }else{
            for (m in binding.map.getMarkers()){
                val markerViewModel = (m.tag as MarkerViewModel)
                markerViewModel.isSelected = false
            }
        }

        // aggiorno i bitmap per gli stati hover, selected, normal; a map that does not zoom (image
        // mapping) keeps its own pin art.
        if (zoomableMap) for (m in binding.map.getMarkers()){
            val markerViewModel = (m.tag as MarkerViewModel)
            m.bitmap = markerViewModel.getMarkerIconBitmap(requireContext())
        }
        if (zoomableMap){
            if (moveToMarker && selectedMarker != null){
                // Zooms to scale 3, the maxScale set in onViewCreated, centred on the pin.
                binding.map.animateScaleAndCenter(3f,selectedMarker.pointF)?.start()
            }
        }

        binding.map.invalidate()

    }


    private fun getCentroid(points: List<PointF>): PointF{
        val centroid = PointF(0F, 0F)

        for (p in points){
            centroid.x += p.x
            centroid.y += p.y
        }
        centroid.x /= points.size
        centroid.y /= points.size

        return centroid
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
