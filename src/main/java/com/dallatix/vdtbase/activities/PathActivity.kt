/*
 * Shows a path as a map with floor buttons and a bottom sheet listing the current floor's points
 * of interest, keeping map markers and list selection in step. onCreate resolves the path, loads
 * its view model in a coroutine, then builds the sheet and installs either a Google map fragment
 * or a static map fragment. The map reports back through a ready callback, which loads the pending
 * floor and replays any selection requested before the map existed. Results from the POI and QR
 * screens and dismissed discovery alerts refresh marker status and move map, floor and sheet to
 * the affected points.
 */
package com.dallatix.vdtbase.activities

import android.Manifest
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.davemorrissey.labs.subscaleview.ImageSource
import com.dallatix.extensions.setLayoutHeight
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.utilities.BaseActivity
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityPathBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.dataprovider.FloorViewModel
import com.dallatix.vdtbase.dataprovider.MarkerViewModel
import com.dallatix.vdtbase.dataprovider.PathActivityViewModel
import com.dallatix.vdtbase.dataprovider.PoiItemViewModel
import com.dallatix.vdtbase.dataprovider.PoiViewModel
import com.dallatix.vdtbase.fragments.GoogleMapsFragment
import com.dallatix.vdtbase.fragments.StaticMapFragment
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.AppAlertsProvider
import com.dallatix.vdtbase.support.Constants
import com.dallatix.vdtbase.support.PermissionActivity
import com.dallatix.vdtbase.support.PinView
import com.dallatix.vdtbase.support.behaviors.AppBehaviors
import com.dallatix.vdtbase.support.behaviors.LocationDiscovererBehavior
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import java.io.File

/**
 * Acts as the listener for both map fragment types; configureMap creates only one of them, so in
 * practice only one of mGoogleMap and mStaticMap becomes non-null.
 */
class PathActivity : AppActivity(BaseActivity.SystemUIMode.TRANSPARENT_BAR), GoogleMapsFragment.IGoogleMapFragment,
    StaticMapFragment.IMuseumFragment{

    companion object {
        const val EXTRA_PATH_UUID = "EXTRA_PATH_UUID"
        /**
         * Set as the bottom sheet view's tag while an opening is coupled to a static map
         * animation; onSlide skips its per-frame map resizing while this tag is present.
         */
        const val TAG_MAP_ANIMATING: String = "animating"
    }

    /**
     * Both map references stay null until their ready callback runs, and selectPoiById uses that
     * to decide whether to queue a selection.
     */
    private var mGoogleMap: GoogleMapsFragment? = null
    private var mStaticMap: PinView? = null

    /**
     * Backs the sheet's adapter; floorSelected refills it with the current floor's items, so
     * adapter positions equal indexes in that floor's list.
     */
    private val mPoiItemViewModelList = ArrayList<PoiItemViewModel>()

    private lateinit var binding : ActivityPathBinding

    lateinit var mPathActivityViewModel: PathActivityViewModel


    private lateinit var mCurrentFloorViewModel: FloorViewModel

    /**
     * Selection queued by selectPoiById before any map is ready; it is read again in both ready
     * callbacks, which replay it only when both values are non-null.
     */
    private var idPoiToSelectWhenReady: Long? = null

    private var waitForRedrawWhenSelecting: Boolean? = null

    /**
     * Target map height computed when the sheet settles during a tagged opening, and applied once
     * the static map's animation finishes; -1 means nothing is pending.
     */
    private var newMapHeight: Int = -1

    /**
     * Floor shown when a map becomes ready; starts at 0 and is moved by
     * updateMarkersStatusAndFrame so a map that becomes ready later opens on the framed floor.
     */
    private var floorToSelectWhenReady: Int = 0

    private lateinit var mPathUuid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPathBinding.inflate(layoutInflater)


        // content
        setContentView(binding.root)

        // make room for status bar
        addStatusBarSpace(binding.topbar.contentContainer)

        with(window) {
            navigationBarColor = Color.TRANSPARENT

            // remove ugly nav background for gestures option
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isNavigationBarContrastEnforced = false
            }
        }
        // Pads the sheet and its list for the transparent navigation bar set just above.
        addNavigationBarSpaceBottomSheet(binding.bottomPathSheet.bottomSheet, binding.bottomPathSheet.recyclerView)

        // Without the extra, falls back to the first path whose tag contains "path-main"; first
        // throws NoSuchElementException if no path matches.
        mPathUuid = intent.getStringExtra(EXTRA_PATH_UUID) ?: Path.QueryManager.getPaths().first {it.tag.contains("path-main")}.uuid

        // The view model is loaded inside the coroutine, so everything that reads
        // mPathActivityViewModel (sheet, map, background colour) runs here, after it is assigned.
        lifecycleScope.launch {
            mPathActivityViewModel = AppDataProvider.getPathActivityViewModels(mPathUuid)
            // The discoverer behavior needs the path id and uuid to know which path its
            // discoveries belong to.
            appLocationDiscovererBehavior.idPath = mPathActivityViewModel.idPath
            appLocationDiscovererBehavior.pathUuid = mPathUuid
            binding.item = mPathActivityViewModel

            configureBottomSheet()

            configureMap()

            // The behavior value is cast to Int, so a non-Int "behavior_mainColor" entry would
            // throw here.
            window.decorView.rootView.setBackgroundColor(mPathActivityViewModel.getBehaviorOrDefault(
                "behavior_mainColor",
                ContextCompat.getColor(context, R.color.colorPrimary)) as Int)

        }

        binding.topbar.btnBack.setOnClickListener(){
            finish()
        }

    }
    fun onExtraClicked(view: View){
        val intent = Intent(this, ExtraActivity::class.java)
        startActivityForResult(intent, -1)
    }

    /**
     * Switches every floor-dependent view to the floor at index: button highlight, list contents,
     * static map image and markers, and Google map markers. With no floors it changes nothing; an
     * index outside the floor list throws.
     */
    private fun floorSelected(index : Int){
        if(mPathActivityViewModel.floors.isEmpty()){
            return
        }

        binding.floorContainer.children.forEachIndexed { i, view ->
            view.isSelected = index == i
        }
        mCurrentFloorViewModel = mPathActivityViewModel.floors[index]

        mPoiItemViewModelList.clear()
        mPoiItemViewModelList.addAll(mCurrentFloorViewModel.poiItemViewModelList)
        binding.bottomPathSheet.recyclerView.adapter?.notifyDataSetChanged()

        // Old markers are cleared before the new floor's image is loaded so none from the previous
        // floor remain.
        mStaticMap?.getMarkers()?.clear()
        mStaticMap?.setImage(ImageSource.uri(File(VirtuallyYours.getInstance().configuration.appContentsPath, mCurrentFloorViewModel.mapViewModel.mapFileName).path))
        val markers = mCurrentFloorViewModel.mapViewModel.markerViewModelList.map { getMarkerFromMarkerViewModel(it) }
        mStaticMap?.addMarkers(markers)

        mGoogleMap?.addMarkers(mCurrentFloorViewModel.mapViewModel.markerViewModelList)
    }

    private fun getMarkerFromMarkerViewModel(markerViewModel: MarkerViewModel) = PinView.Marker(PointF(markerViewModel.x.toFloat(), markerViewModel.y.toFloat()), markerViewModel, markerViewModel.getMarkerIconBitmap(context))

    /**
     * Selects a POI on whichever map is present and in the list. If neither map is ready, the id
     * and redraw flag are stored instead and replayed from onStaticMapReady or onGoogleMapReady.
     */
    private fun selectPoiById(idPoi: Long, waitForRedraw: Boolean = false) {
        if(mGoogleMap == null && mStaticMap == null){
            idPoiToSelectWhenReady = idPoi
            waitForRedrawWhenSelecting = waitForRedraw
        }
        else{
            (supportFragmentManager.findFragmentById(binding.mapContainer.id) as? GoogleMapsFragment)?.selectMarkerFromTagId(idPoi, true)
            (supportFragmentManager.findFragmentById(binding.mapContainer.id) as? StaticMapFragment)?.selectMarkerFromTagId(idPoi, true, waitForRedraw)
            selectItem(idPoi)
        }

    }
    private fun configureBottomSheet(){
        // Row clicks are ignored while the list is fully transparent, since the sheet's slide
        // offset drives its alpha. A click on the already selected row opens it; any other row
        // only becomes selected.
        binding.bottomPathSheet.recyclerView.adapter = DataBindingAdapter(R.layout.item_poi, BR.item, mPoiItemViewModelList, onRowClicked = {v,pos, item->
            if(binding.bottomPathSheet.recyclerView.alpha == 0f){
                return@DataBindingAdapter

            }else{
                if(item.isSelected){
                    onSelectedItemClicked(item)
                }else{
                    selectPoiById(item.idPoi)
                }
            }

        })

        binding.btnQrCode.setVisibleOrGone(AppFlowProvider.hasQrCodeModule())

        binding.btnQrCode.setOnClickListener(){
            val intent = Intent(this, QrActivity::class.java)
            intent.putExtra("ID_PATH", mPathActivityViewModel.idPath)
            startActivityForResult(intent, Constants.ACTIVITY_INTENT_CODE_POI)
        }

        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomPathSheet.bottomSheet)

        // Starts invisible to match the collapsed sheet; onSlide raises alpha together with the
        // slide offset.
        binding.bottomPathSheet.recyclerView.alpha = 0f
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            var pendingAnimation = false
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Only the static map is resized while sliding. Example: mapArea 1000 px, list 400
                // px, offset 0.5 gives a map height of 1000 - 0.5 × 400 = 800 px.
                if(mStaticMap != null && mGoogleMap == null && bottomSheet.tag != TAG_MAP_ANIMATING){

                    pendingAnimation = false
                    binding.mapContainer.setLayoutHeight(binding.mapArea.height - (slideOffset * binding.bottomPathSheet.recyclerView.height).toFloat())
                }
                binding.bottomPathSheet.recyclerView.alpha = slideOffset
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // During a tagged opening, the final height is only recorded here;
                // onAnimateScaleAndCenterAnimationFinish applies it after the map's own animation,
                // so the two don't run at the same time.
                if(mStaticMap != null && mGoogleMap == null && bottomSheet.tag == TAG_MAP_ANIMATING){
                    newMapHeight = binding.mapArea.height - binding.bottomPathSheet.recyclerView.height
                }

                binding.bottomPathSheet.imgIndicator.isSelected = newState == BottomSheetBehavior.STATE_EXPANDED

                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.bottomPathSheet.recyclerView.isClickable = false
                } else {
                    binding.bottomPathSheet.recyclerView.isClickable = false
                }
            }
        })

        binding.bottomPathSheet.btnOpenClose.setOnClickListener {
            animateBottomSheet()
        }

        // Collapses the sheet at start so the first view shows the map at full height.
        animateBottomSheet(false)
    }
    private fun configureMap() {
        if (mPathActivityViewModel.mapType == PathActivityViewModel.MapType.GOOGLE) {
            val fragment = GoogleMapsFragment.newInstance()
            supportFragmentManager.beginTransaction().replace(binding.mapContainer.id, fragment).commit()
        } else {

            val fragment = StaticMapFragment.newInstance()
            supportFragmentManager.beginTransaction().replace(binding.mapContainer.id, fragment).commit()
        }
        binding.floorContainer.removeAllViews()
        mPathActivityViewModel.floors.forEachIndexed { i, floorViewModel ->

            val btn = layoutInflater.inflate(R.layout.floor_button, null) as Button
            btn.setPadding(resources.getDimension(R.dimen.closeFullscreenMarginEnd).toInt(), 0, resources.getDimension(R.dimen.closeFullscreenMarginEnd).toInt(), 0)

            btn.apply {

                 text = floorViewModel.mapViewModel.mapTitle

                setOnClickListener {
                    floorSelected(i)
                    // Scrolls so the tapped button ends up centred on screen. Example: left 600,
                    // screen width 1080, button width 200 gives 600 - 540 + 100 = 160.
                    val scrollX = left - Resources.getSystem().displayMetrics.widthPixels / 2 + width / 2
                    binding.floorsScrollView.smoothScrollTo(scrollX, 0)

                }

            }
            binding.floorContainer.addView(btn)


        }

    }

    /**
     * Loads the pending floor first so markers exist before a queued selection is replayed.
     */
    override fun onStaticMapReady(mapView: PinView?) {
        mStaticMap = mapView
        floorSelected(floorToSelectWhenReady)

        val idPoi = idPoiToSelectWhenReady
        val waitForRedraw = waitForRedrawWhenSelecting
        if (idPoi != null && waitForRedraw != null) {
            selectPoiById(idPoi, waitForRedraw)
        }
    }

    /**
     * Applies the height recorded by onStateChanged, then clears the sentinel and the sheet tag so
     * later slides resize the map live again.
     */
    override fun onAnimateScaleAndCenterAnimationFinish() {
        if(newMapHeight > 0){
            binding.mapContainer.setLayoutHeight(newMapHeight.toFloat())
            newMapHeight = -1
            binding.bottomPathSheet.bottomSheet.tag = null
        }
    }

    override fun onGoogleMapReady(googleMap: GoogleMapsFragment) {
        // Shows the user's location only with the position permission; otherwise the request goes
        // out and onPermissionGranted enables it later.
        if(checkPermission(PermissionActivity.PermissionRequest.POSITION)){
            googleMap.googleMap.isMyLocationEnabled = true
            locationHandler?.requestLocationUpdates()
        }else{
            requestPermission(PermissionActivity.PermissionRequest.POSITION, R.string.permission_gotosettings)
        }

        mGoogleMap = googleMap
        floorSelected(floorToSelectWhenReady)

        val idPoi = idPoiToSelectWhenReady
        val waitForRedraw = waitForRedrawWhenSelecting
        if (idPoi != null && waitForRedraw != null) {
            selectPoiById(idPoi, waitForRedraw)
        }
    }

    /**
     * Reacts only to the fine-location grant: turns on the Google map's location dot, then starts
     * GPS updates and the beacon handler only where the app flow enables them for this activity.
     */
    override fun onPermissionGranted(permissionRequest: PermissionActivity.PermissionRequest) {
        when(permissionRequest.permission){
            Manifest.permission.ACCESS_FINE_LOCATION ->{
                mGoogleMap?.googleMap?.isMyLocationEnabled = true

                val activityName: String = PathActivity::class.java.name
                if(AppFlowProvider.isGpsActivityEnabled(activityName)){
                    locationHandler?.requestLocationUpdates()
                }

                if(AppFlowProvider.isBeaconActivityEnabled(activityName)){
                    beaconHandler?.start()
                }
            }
        }
    }

    override fun onItemClick(markerViewModel: MarkerViewModel) {
        // AppBehaviors.onItemClick returning true consumes the tap, and the default handling below
        // is skipped.
        if (AppBehaviors.onItemClick(this, mPathActivityViewModel)) return
            // clicked on an already selected marker?
            val poiItemViewModel = mCurrentFloorViewModel.poiItemViewModelList.firstOrNull { it.idPoi == markerViewModel.id }
            if (poiItemViewModel != null && poiItemViewModel.isSelected) {
                onSelectedItemClicked(poiItemViewModel)
            } else {
                // Only the list and sheet change here; the marker tap is handled on the map's
                // side.
                selectItem(markerViewModel.id)
                animateBottomSheet(true)
            }

    }

    /**
     * Locked POIs show an alert instead of opening; others open PoiActivity with the shared POI
     * request code so onActivityResult can refresh the result.
     */
    private fun onSelectedItemClicked(poiItemViewModel: PoiItemViewModel) {
        if (poiItemViewModel.poiStatus == PoiViewModel.PoiStatus.LOCKED) {
            val frag = AppAlertsProvider.getLockedPoiAlert(context, poiItemViewModel.title)
            frag.show(supportFragmentManager, null)
        } else {
            val intent = Intent(this, PoiActivity::class.java)
            intent.putExtra("EXTRA_PATH_ID", mPathActivityViewModel.idPath)
            intent.putExtra("EXTRA_POI_ID", poiItemViewModel.idPoi)
            startActivityForResult(intent, Constants.ACTIVITY_INTENT_CODE_POI)
        }
    }

    override fun onDeselect() {
        // -1 matches no list item unless a POI has that id, so this only clears the current
        // selection.
        selectItem(-1)
    }

    //---------------------------------------------------
    // Selection / recycler view scrolling
    //---------------------------------------------------

    private fun animateBottomSheet(open: Boolean? = null) {
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomPathSheet.bottomSheet)
        // null -> toggle
        if (open == null) {
            if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        } else {

            // if collapsed, the map is going to be resized
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED && open)
                // Only an explicit opening from the collapsed state is tagged; the null toggle
                // leaves the tag alone, so onSlide resizes the map live during it.
                binding.bottomPathSheet.bottomSheet.tag = TAG_MAP_ANIMATING

            bottomSheetBehavior.state =  if (open) BottomSheetBehavior.STATE_EXPANDED
            else BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Works on the current floor's list, whose items are the same objects and order as the
     * adapter's, so indexes can be passed straight to notifyItemChanged. An id not on this floor
     * leaves nothing selected.
     */
    private fun selectItem(idPoi: Long) {
        val list = mCurrentFloorViewModel.poiItemViewModelList

        //unselect old
        val idxSel = list.indexOfFirst { it.isSelected }
        if(idxSel != -1){
            list[idxSel].isSelected = false
            binding.bottomPathSheet.recyclerView.adapter?.notifyItemChanged(idxSel)
        }
        // get new and select
        val index = list.indexOfFirst { it.idPoi == idPoi}

        if(index != -1){
            list[index].isSelected = true
            binding.bottomPathSheet.recyclerView.adapter?.notifyItemChanged(index)
            binding.bottomPathSheet.recyclerView.smoothScrollToPosition(index)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The POI request code is shared by QrActivity and PoiActivity; only RESULT_FIRST_USER with a
        // POI id of 0 or more refreshes markers.
        if (requestCode == Constants.ACTIVITY_INTENT_CODE_POI && resultCode == RESULT_FIRST_USER) {
            // A missing extra yields -1 and a null intent yields null; both are rejected below.
            val idPoi = data?.getLongExtra("EXTRA_POI_ID", -1)
            if (idPoi != null && idPoi >= 0) {
                updateMarkersStatusAndFrame(listOf(idPoi))
            }
        }
    }

    /**
     * Refreshes status for the given POI ids across all floors, then optionally switches to the
     * floor holding most of them. A single id is selected directly; several ids clear the
     * selection, frame their static markers and scroll the list to the first one found on that
     * floor.
     */
    private fun updateMarkersStatusAndFrame(updatedPoisIds: List<Long>, framePois: Boolean = true) {
        // One marker list and one first-found id per floor, indexed like floors; -1 marks a floor
        // with no updated POI.
        val mapsMarkers = Array(mPathActivityViewModel.floors.size){ArrayList<PinView.Marker>()}
        val mapMarkerForFrameFirst = LongArray(mPathActivityViewModel.floors.size){ -1L}

        // update the poiViewModel related to discovered markers and make a list for each Maps with
        // their related markers
        mPathActivityViewModel.floors.forEachIndexed { j, viewModel  ->

            // for each floor, get related markers
            val mapMarkers = ArrayList<PinView.Marker>()
            viewModel.poiItemViewModelList.filter { updatedPoisIds.contains(it.idPoi) }.forEach {
                viewModel.mapViewModel.markerViewModelList.find { markerViewModel -> markerViewModel.id ==  it.idPoi}?.let{ pinViewModel ->

                    mapMarkers.add(getMarkerFromMarkerViewModel(pinViewModel))
                    if (mapMarkerForFrameFirst[j] == -1L) {
                        mapMarkerForFrameFirst[j] = it.idPoi
                    }
                    // Status is refreshed for both the list item and the marker view model so the
                    // row and pin agree.
                    val poiStatus = AppDataProvider.getPoiStatus(mPathActivityViewModel.idPath, it.idPoi, it.uuidEntrySheet, mPathUuid)
                    it.poiStatus = poiStatus
                    pinViewModel.poiStatus = poiStatus
                }
            }
            mapsMarkers[j].addAll(mapMarkers)
        }
        if (framePois) {
            // choose the map with the higher number of markers and load it
            val mapWithHigherMarkers = mapsMarkers.withIndex().maxByOrNull{it.value.size}?.index ?: 0
            floorToSelectWhenReady = mapWithHigherMarkers
            floorSelected(mapWithHigherMarkers)
            if(updatedPoisIds.size != 1){
                onDeselect()
               mStaticMap?.frameMarkers(mapsMarkers[mapWithHigherMarkers], true)
                // move to first poi in that map
                val indexOfPoiToScroll = mPathActivityViewModel.floors[mapWithHigherMarkers].poiItemViewModelList.indexOfFirst { it.idPoi ==  mapMarkerForFrameFirst[mapWithHigherMarkers]}
                if(indexOfPoiToScroll != -1){
                    binding.bottomPathSheet.recyclerView.smoothScrollToPosition(indexOfPoiToScroll)
                }
            }
            else{
                // waitForRedraw is true because the floor was just switched by floorSelected
                // above.
                selectPoiById(updatedPoisIds[0],true )
                Log.d("TESTTT", "framePois")
            }
            animateBottomSheet(true)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("TESTTT", "onResume")
        // Installed on each resume. A dismissed alert with discovered ids updates their status,
        // framing them only when buttonClicked is not true.
        appLocationDiscovererBehavior.mCallback = object : LocationDiscovererBehavior.ILocationDiscovererBehaviorListener{
            override fun onAlertDismiss(discoveredIdPois: List<Any>?, buttonClicked:Boolean?) {
                discoveredIdPois?.let {
                    updateMarkersStatusAndFrame(it as List<Long>, buttonClicked != true)
                }
            }
        }

        // Restores list visibility when returning to an expanded sheet, because row clicks are
        // ignored while alpha is 0.
        if(BottomSheetBehavior.from(binding.bottomPathSheet.bottomSheet).state == BottomSheetBehavior.STATE_EXPANDED){
            binding.bottomPathSheet.recyclerView.alpha = 1f

        }
    }
}
