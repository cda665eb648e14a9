/*
 * Customizes the shared DataProvider for this app: it adjusts the POI screen's view model, draws
 * text labels onto marker bitmaps for the map and sheet views, and turns a scanned QR payload into
 * an intent that opens PoiActivity. Both marker methods follow the same flow. They resolve the
 * named drawable, fall back to an on/off pin chosen by selection, rasterize it, then write the
 * text at size 12 in the Regular asset font. QR handling looks up the code and reports it through
 * Relation.inputFound. The intent is built only inside the listener's activateSheet callback.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.dallatix.extensions.getResourceByName
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.writeOnBitmap
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.QrCode
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet

object AppDataProvider: DataProvider() {

    override fun getPoiActivityViewModel(idPath: Long,
                                light: Boolean): PoiActivityViewModel {
        // Starts from the base model, then turns off moving between POIs and gives every POI's
        // output button the accent color.
        val poiActivityViewModel = super.getPoiActivityViewModel(idPath, light)
        poiActivityViewModel.addBehavior("canMoveBetweenPoi", false)
        poiActivityViewModel.poiViewModelList.forEach {
            it.addBehavior("behavior_outputPoiButtonColor", AppApplication.applicationContext().resources.getColor(R.color.colorAccent))
        }
        return poiActivityViewModel
    }

    override fun getMarkerIconBitmapMap(context: Context, markerDrawableName: String, text: String, textColor: Int, poiStatus: PoiViewModel.PoiStatus, isSelected: Boolean): Bitmap {
        // A non-null result from getResourceByName is used directly as the drawable, so the pin
        // fallback applies only when the name does not resolve.
        val resourceId = context.getResourceByName(markerDrawableName)
        val drawable = if (resourceId != null) {
            resourceId
        } else {
            if (isSelected)
                // The `!!` throws if the fallback pin resource cannot be loaded.
                AppCompatResources.getDrawable(context, R.drawable.pin_on)!!
            else
                AppCompatResources.getDrawable(context, R.drawable.pin_off)!!
        }
        val bitmap = drawable.toBitmap()

        return writeOnBitmap(
            context,
            bitmap,
            text,
            textSize = 12,
            textColor = textColor,
            typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.Regular)),
            xPositionCalculator = {it.width / 3},
            yPositionCalculator = {it.height / 2})
    }

    override fun getMarkerIconBitmapSheet(context: Context, markerDrawableName: String, text: String, textColor: Int, poiStatus: PoiViewModel.PoiStatus, isSelected: Boolean): Bitmap {
        val resourceId = context.getResourceByName(markerDrawableName)
        val drawable = if (resourceId != null) {
            resourceId
        } else {
            if (isSelected)
                // Sheet markers fall back to the poi_on/poi_off drawables rather than the map
                // pins.
                AppCompatResources.getDrawable(context, R.drawable.poi_on)!!
            else
                AppCompatResources.getDrawable(context, R.drawable.poi_off)!!
        }
        val bitmap = drawable.toBitmap()

        return writeOnBitmap(
            context,
            bitmap,
            text,
            textSize = 12,
            textColor = textColor,
            typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.Regular)),
            xPositionCalculator = {it.width / 2},
            yPositionCalculator = {it.height / 2})
    }

    override fun getQrCodeIntent(qrCode: String, pathId: Long): Intent? {
        // Stays null unless the listener below assigns it before the method returns.
        var intent: Intent? = null
        val qrcode = QrCode.QueryManager.getQrcodeFromScaninfo(qrCode)
        qrcode?.let {
            Relation.inputFound(it.id, "QRC", pathId, object: RelationListener() {
                override fun activateSheet(sheet: Sheet, relation: Relation) {
                    // Without a stored path or a path uuid, no status change happens and no intent
                    // is built.
                    Path.QueryManager.getPath(pathId)?.uuid?.let { pathUuid ->
                        if (getPoiStatus(pathId, relation.idPoi, sheet.uuid, pathUuid) == PoiViewModel.PoiStatus.LOCKED) {
                            // A POI reported as LOCKED is recorded as VISITED for this sheet and
                            // path before it is opened.
                            Preferences.addPoiStatus(sheet.uuid, pathUuid, PoiViewModel.PoiStatus.VISITED)
                        }
                        intent = Intent(AppApplication.applicationContext(), PoiActivity::class.java)
                        // PoiActivity receives the path and the matched relation's POI id under
                        // these extra keys.
                        intent?.putExtra("EXTRA_PATH_ID", pathId)
                        intent?.putExtra("EXTRA_POI_ID", relation.idPoi)
                    }
                }
            })
        }
        // Null when no QR code matched the scan info, the callback did not run, or the path had no
        // uuid.
        return intent
    }
}
