/*
 * Shows one stored map image with a pin for each of its map items, and sends pin taps to whatever
 * intent AppDataProvider returns for them. onCreate loads the Map for the id in the intent and
 * adds a StaticMapFragment. The fragment later calls onStaticMapReady, which sets the image from
 * the app contents folder and places the markers. The map must be loaded in onCreate before that
 * callback runs, since the callback reads the lateinit map field.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Bundle
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityImageMappingBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.MarkerViewModel
import com.dallatix.vdtbase.dataprovider.PoiViewModel
import com.dallatix.vdtbase.fragments.StaticMapFragment
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.PinView
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.io.File

class ImageMappingActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN),StaticMapFragment.IMuseumFragment {

    private lateinit var binding: ActivityImageMappingBinding
    /**
     * Both ids come from the intent and are -1 when the extra is missing. idPath is only passed
     * along with tapped markers.
     */
    private var idMap: Long = 0
    private var idPath: Long = 0
    private var mStaticMap: PinView? =null
    private lateinit var map: Map

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageMappingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        idMap = intent.getLongExtra(EXTRA_MAP_ID,-1)
        idPath = intent.getLongExtra(EXTRA_PATH_ID,-1)
        // The !! requires a map with this id to exist; otherwise onCreate throws.
        map = Map.QueryManager.getMap(idMap)!!

        binding.mapTitle.text = map.title
        binding.mapSubtitle.text = map.subtitle
        val staticMapFragment = StaticMapFragment.newInstance()
        staticMapFragment.zoomableMap = false
        supportFragmentManager
            .beginTransaction()
            .add(binding.mapContainer.id,staticMapFragment)
            .commit()
        binding.btnBack.setOnClickListener { finish() }
    }

    /**
     * When AppDataProvider returns no intent for the marker, the tap does nothing.
     */
    override fun onItemClick(markerViewModel: MarkerViewModel) {
        val intent =  AppDataProvider.getOnImageMappingItemClick(markerViewModel,idPath)
        if (intent != null) {
            startActivity(intent)
        }
    }

    override fun onDeselect() {
    }

    override fun onAnimateScaleAndCenterAnimationFinish() {
        TODO("Not yet implemented")
    }

    override fun onStaticMapReady(mapView: PinView?) {
        this.mStaticMap = mapView
        val mediaPath = VirtuallyYours.getInstance().configuration.appContentsPath
        val source = ImageSource.uri(File(mediaPath,map.mediaFile?.fileName.orEmpty()).path)
        mapView?.setImage(source)
        // Using center-crop as the minimum scale means the image fills the view even when fully
        // zoomed out, cropping the longer side.
        mStaticMap?.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)

        // Only the item id and its xCoord and yCoord carry item data. The other arguments are
        // fixed, so every marker shares the VISITED status.
        val markerViewModels = map.mapItemList.map {
           MarkerViewModel(
                 id = it.id,
                 0.0, 0.0,
                it.xCoord,
                it.yCoord,
                "",
                false,
                PoiViewModel.PoiStatus.VISITED,
                ""
            )
        }

        markerViewModels.forEach {
            val markerPoint = PointF(it.x.toFloat(), it.y.toFloat())
            // The pin drawable is decoded again for each marker.
            val bmp = BitmapFactory.decodeResource(resources, R.drawable.pin_image_mapping)
            val marker = PinView.Marker(markerPoint, it, bmp)
            mStaticMap?.addMarker(marker)
        }
    }

    companion object {
     const val EXTRA_MAP_ID = "EXTRA_MAP_ID"
        const val EXTRA_PATH_ID = "EXTRA_PATH_ID"
    }
}
