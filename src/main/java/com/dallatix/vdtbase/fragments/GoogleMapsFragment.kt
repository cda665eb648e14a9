/*
 * Hosts a Google map in a child SupportMapFragment, styles it, and shows MarkerViewModel items as
 * pins that can be selected. onViewCreated requests the map asynchronously. onMapReady stores the
 * map, registers click listeners and then notifies the host through the IGoogleMapFragment
 * callback resolved in onAttach, so addMarkers must not run before onGoogleMapReady. addMarkers
 * fits the camera to all pins and records the fitted zoom, the bounds diagonal and the smallest
 * nonzero pin spacing. selectMarker later uses these values to choose how far to zoom in on a
 * clicked pin. Map taps clear the selection and call onDeselect.
 */
package com.dallatix.vdtbase.fragments

import android.content.Context
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dallatix.utilities.BaseFragment
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.MarkerViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.log2

class GoogleMapsFragment : BaseFragment(),
    OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnMapClickListener {
    private lateinit var callback: IGoogleMapFragment
    /**
     * Camera zoom right after fitting all pins; it is the base for the zoom-in on selection.
     */
    private var startingZoom = 0f
    private val markers = ArrayList<Marker>()
    /**
     * Starts at 1 and keeps its previous value when new bounds have a zero diagonal.
     */
    private var initialMapDiagonal = 1F
    /**
     * Stays MAX_VALUE when no two distinct pin positions exist.
     */
    private var minDistance = Float.MAX_VALUE
    private lateinit var mGoogleMap: GoogleMap
    /**
     * Reading this before onMapReady throws, because the lateinit field is still unset.
     */
    val googleMap: GoogleMap get() = mGoogleMap

    companion object {
        fun newInstance(): GoogleMapsFragment {
            return GoogleMapsFragment()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap

        // If the style JSON fails to parse or the raw resource is missing, the map keeps its
        // default style and only a message is printed.
        try {
            val success: Boolean =
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))
            if (!success) {
                print("Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            print("Can't find style. Error:  $e")
        }
        googleMap.setOnMarkerClickListener(this)
        googleMap.setOnMapClickListener(this)
        googleMap.uiSettings.isMyLocationButtonEnabled = false

        // The host is notified last, so it sees a map that is already styled and wired for clicks.
        callback.onGoogleMapReady(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast fails if the resolved target does not implement IGoogleMapFragment.
        callback = getTarget(IGoogleMapFragment::class.java) as IGoogleMapFragment
    }

    fun addMarkers(markerViewModelList: List<MarkerViewModel>) {
        // Old pins are removed from both the list and the map. Empty input therefore leaves a
        // blank map, with zoom and distance values unchanged.
        markers.clear()
        mGoogleMap.clear()
        if (markerViewModelList.isEmpty()) {
            return
        }
        val bounds: LatLngBounds.Builder = LatLngBounds.Builder()
        val locations: ArrayList<Location> = ArrayList()
        for (markerViewModel in markerViewModelList) {
            // The empty provider is fine because these Locations are only used for distanceTo.
            val location = Location("")
            location.latitude = markerViewModel.latitude
            location.longitude = markerViewModel.longitude
            locations.add(location)
            val marker: Marker = mGoogleMap.addMarker(
                MarkerOptions()
                    .position(LatLng(markerViewModel.latitude, markerViewModel.longitude))
            )
            // The tag links each pin back to its view model, and every later lookup casts it back.
            marker.tag = markerViewModel
            markers.add(marker)
            bounds.include(marker.position)

            // Leaves every marker added so far unselected, with its icon applied.
            selectMarker(null)
        }
        val latLngBounds = bounds.build()
        // Fits all pins with 100 px of padding.
        mGoogleMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                latLngBounds,
                100
            )
        )
        // moveCamera applies immediately, so this reads the fitted zoom.
        startingZoom = mGoogleMap.cameraPosition.zoom
        calculateMinDistanceBetweenPins(latLngBounds, locations)
    }

    private fun calculateMinDistanceBetweenPins(
        bounds: LatLngBounds,
        locations: ArrayList<Location>
    ) {
        val ne = Location("")
        ne.latitude = bounds.northeast.latitude
        ne.longitude = bounds.northeast.longitude

        val sw = Location("")
        sw.latitude = bounds.southwest.latitude
        sw.longitude = bounds.southwest.longitude

        val diagonal = ne.distanceTo(sw)

        // A single pin, or pins that all share one spot, gives a zero diagonal. In that case both
        // fields keep their earlier values.
        if (diagonal != 0f) {
            initialMapDiagonal = ne.distanceTo(sw)

            // Find the minimum distance among these pins alone
            minDistance = Float.MAX_VALUE
            if (locations.size > 0) {
                // Checks every unordered pair once. Zero distances from duplicate coordinates are
                // skipped, so they never shrink minDistance to 0.
                for (i in 0 until locations.size - 1) {
                    for (j in i + 1 until locations.size) {
                        val testDistance = locations[i].distanceTo(locations[j])
                        if (testDistance > 0 && testDistance < minDistance) {
                            minDistance = testDistance
                        }
                    }
                }
            }
        }
    }

    fun selectMarkerFromTagId(id: Long, moveToMarker: Boolean = false) {
        if (this::mGoogleMap.isInitialized) {
            // Does nothing before the map is ready. An unknown id yields null, which deselects
            // every marker.
            selectMarker(markers.firstOrNull { (it.tag as MarkerViewModel).id == id }, moveToMarker)
        }
    }

    private fun selectMarker(
        selectedMarker: Marker?,
        moveToMarker: Boolean = false
    ) {
        if (selectedMarker != null) {
            val selectedMarkerViewModel: MarkerViewModel = selectedMarker.tag as MarkerViewModel
            for (marker in markers) {
                val m: MarkerViewModel = marker.tag as MarkerViewModel
                m.isSelected = m.id == selectedMarkerViewModel.id
            }
        } else {
            for (marker in markers) {
                val m: MarkerViewModel = marker.tag as MarkerViewModel
                m.isSelected = false
            }
        }

        // Z order follows list order, so later pins draw on top.
        var zIndex = 0
        for (marker in markers) {
            val markerViewModel: MarkerViewModel = marker.tag as MarkerViewModel
            marker.setIcon(AppDataProvider.getMarkerIcon(requireContext(), markerViewModel))
            marker.zIndex = zIndex++.toFloat()
        }

        if (moveToMarker) {
            // Lifts the selected pin above all others, since the largest index is size − 1.
            selectedMarker?.zIndex = (markers.size + 1).toFloat()
            val newZoom = if (markers.size > 1) {
                // Example: a diagonal of 8000 m and a minDistance of 1000 m give 0.75·log2(8) =
                // 2.25, so zoom = startingZoom + 2.25. If minDistance is still MAX_VALUE, the log
                // is negative and the +1 fallback applies.
                val x: Float = (0.75 * log2(initialMapDiagonal / minDistance)).toFloat()
                if ((x > 0.0f) && x != Float.POSITIVE_INFINITY && !x.isNaN()) {
                    startingZoom + x
                } else {
                    startingZoom + 1
                }
            } else {
                startingZoom + 1
            }

            val cameraPosition = CameraPosition.Builder()
                .target(selectedMarker?.position)
                .zoom(newZoom)
                .build()
            mGoogleMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    cameraPosition
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.google_maps_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment = SupportMapFragment.newInstance()
        // replace clears anything already in mapContainer before the new map fragment is added.
        childFragmentManager.beginTransaction().replace(R.id.mapContainer, mapFragment).commit()
        mapFragment.getMapAsync(this)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        selectMarker(marker, true)

        callback.onItemClick(marker.tag as MarkerViewModel)
        // Returning true consumes the click, so the map's default marker behaviour (centering,
        // info window) does not run.
        return true
    }

    interface IGoogleMapFragment {
        fun onGoogleMapReady(googleMap: GoogleMapsFragment)
        fun onItemClick(markerViewModel: MarkerViewModel)

        fun onDeselect()
    }

    /**
     * Fires only for taps that do not hit a marker, because marker clicks are consumed above.
     */
    override fun onMapClick(latLng: LatLng) {
        selectMarker(null)
        callback.onDeselect()
    }

}
