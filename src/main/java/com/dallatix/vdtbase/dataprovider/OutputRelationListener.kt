/*
 * Maps whatever content a relation activates to an Intent for the matching screen, storing it in a
 * caller-owned holder that acts as an output parameter. Each activate callback overwrites
 * intent.element, so the caller sees only the last assignment, and tags with no branch leave the
 * holder as it was. The path and idPath given at construction feed colours and ids into the
 * extras. Discover and scratch sheets are delegated: a DiscoverSheetListener or
 * ScratchSheetListener sharing the same holder is passed to Relation.inputFound along with the
 * sheet's first item.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent
import android.net.Uri
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.activities.DiscoverFullscreenActivity
import com.dallatix.vdtbase.activities.FeedActivity
import com.dallatix.vdtbase.activities.GalleryFullscreenActivity
import com.dallatix.vdtbase.activities.ImageMappingActivity
import com.dallatix.vdtbase.activities.PlaylistActivity
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.activities.ScratchFullscreenActivity
import com.dallatix.vdtbase.activities.UnityLoaderActivity
import com.dallatix.vdtbase.activities.VideoActivity
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.models.Vr
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.unity.querymodule.converter.UnityPayload
import kotlin.jvm.internal.Ref

class OutputRelationListener(private val intent: Ref.ObjectRef<Intent?>, private val path: Path, private val idPath: Long) : RelationListener() {
    override fun activateGallery(gallery: Gallery, relation: Relation) {
        when (gallery.tag) {
            "images-gallery" -> {
                intent.element = Intent(AppApplication.applicationContext(), GalleryFullscreenActivity::class.java)
                // Every item adds one entry, "" when it has no media file, so the list keeps the
                // gallery's item order and count.
                val viewModel = ImageGalleryViewModel(path.title, path.subtitle, path.description, gallery.galleryItemList.map { t -> t.mediaFile?.fileName ?: "" } as ArrayList<String>)
                intent.element!!.putExtra("PARCELABLE_VIEW_MODEL", viewModel)
                intent.element!!.putExtra("EXTRA_COLOR", path.color)
            }
            "slide-discover-gallery" -> {
                intent.element = Intent(AppApplication.applicationContext(), DiscoverFullscreenActivity::class.java)
                // Unlike the sheet-driven DiscoverSheetListener, this passes an empty title and
                // description. The view model still holds two names, with "" filling any missing
                // item.
                intent.element!!.putExtra("PARCELABLE_VIEW_MODEL", DiscoverViewModel(arrayListOf(gallery.galleryItemList.getOrNull(0)?.mediaFile?.fileName
                        ?: "", gallery.galleryItemList.getOrNull(1)?.mediaFile?.fileName
                        ?: ""), "", ""))
                intent.element!!.putExtra("EXTRA_COLOR", path.color)
            }
            "scratch-discover-gallery" -> {
                intent.element = Intent(AppApplication.applicationContext(), ScratchFullscreenActivity::class.java)
                intent.element!!.putExtra("PARCELABLE_VIEW_MODEL", ScratchViewModel(arrayListOf(gallery.galleryItemList.getOrNull(0)?.mediaFile?.fileName
                        ?: "", gallery.galleryItemList.getOrNull(1)?.mediaFile?.fileName
                        ?: ""), "", ""))
                intent.element!!.putExtra("EXTRA_COLOR", path.color)
            }
            "video-gallery" -> {
                intent.element = Intent(AppApplication.applicationContext(), VideoActivity::class.java)
                // Only the first item's file name is passed, and an empty gallery yields "".
                intent.element!!.putExtra("EXTRA_VIDEO_NAME", gallery.galleryItemList.firstOrNull()?.mediaFile?.fileName
                        ?: "")
                intent.element!!.putExtra("EXTRA_COLOR", path.color)
            }
            "audio-gallery" -> {
                // An audio gallery produces an Intent only on a path whose tag contains
                // "playlist". Otherwise the holder is left as it was.
                if (path.tag.contains("playlist")) {
                    intent.element = Intent(AppApplication.applicationContext(), PlaylistActivity::class.java)
                    intent.element!!.putExtra("EXTRA_PATH_ID", idPath)
                    intent.element!!.putExtra("EXTRA_POI_ID", relation.idPoi)
                }
            }
        }
    }

    /**
     * Link-style tags use sheet.subtitle directly as the URI. Any other tag, and a discover or
     * scratch sheet with no items, leaves the holder unchanged.
     */
    override fun activateSheet(sheet: Sheet, relation: Relation) {
        // This is a substring match, so any sheet tag containing "poi" opens PoiActivity with the
        // path id and the relation's point id.
        if (sheet.tag.contains("poi")) {
            intent.element = Intent(AppApplication.applicationContext(), PoiActivity::class.java)
            intent.element!!.putExtra("EXTRA_PATH_ID", idPath)
            intent.element!!.putExtra("EXTRA_POI_ID", relation.idPoi)
        } else when (sheet.tag) {
            "gmap-code" -> intent.element = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/search/?api=1&query=Google&query_place_id=" + sheet.subtitle))
            "feed-sheet" -> if (sheet.subtitle.isEmpty())
                // An empty feed address clears the holder to null rather than leaving an earlier
                // Intent in place.
                intent.element = null
            else {
                intent.element = Intent(AppApplication.applicationContext(), FeedActivity::class.java)
                intent.element!!.putExtra("EXTRA_FEED_URL", sheet.subtitle)
            }
            "link-sheet" -> intent.element = Intent(Intent.ACTION_VIEW, Uri.parse(sheet.subtitle))
            "document-link-sheet" -> intent.element = Intent(Intent.ACTION_VIEW, Uri.parse(sheet.subtitle))
            "slide-discover-sheet" -> sheet.sheetItemList.firstOrNull()?.let { Relation.inputFound(it.id, "SHT_ITM", idPath, DiscoverSheetListener(intent, sheet)) }
            "scratch-discover-sheet" -> sheet.sheetItemList.firstOrNull()?.let { Relation.inputFound(it.id, "SHT_ITM", idPath, ScratchSheetListener(intent, sheet)) }
        }
    }

    override fun activateVr(vr: Vr, relation: Relation) {
        // The colour comes from the path looked up by the relation's idPath, not from the path
        // given at construction. The lookup must return a path, or the !! throws.
        val pathColor = Path.QueryManager.getPath(relation.idPath)!!.color
        // When forced, the close-button colour resource is written as "#" followed by its ARGB int
        // in hex, so 0xFF112233 becomes "#ff112233".
        val fixedColor = if (AppFlowProvider.forceCloseButtonBackgroundColor()) "#" + Integer.toHexString(AppApplication.applicationContext().getColor(R.color.closeButtonBackground)) else pathColor
        intent.element = Intent(AppApplication.applicationContext(), UnityLoaderActivity::class.java)
        // The controller payload travels as its string form. It combines the vr, the content path
        // from the VirtuallyYours configuration, and the chosen colour.
        intent.element!!.putExtra("startController", UnityPayload.getVrController(vr, VirtuallyYours.getInstance().configuration.appContentsPath.path, fixedColor, false).toString())
    }

    override fun activateUnityScene(unityScene: UnityScene, relation: Relation) {
        intent.element = Intent(AppApplication.applicationContext(), UnityLoaderActivity::class.java)
        intent.element!!.putExtra("startController", UnityPayload.getUnitySceneController(unityScene).toString())
    }

    override fun activateMap(map: Map, relation: Relation) {
        intent.element = Intent(AppApplication.applicationContext(), ImageMappingActivity::class.java)
        intent.element!!.putExtra("EXTRA_MAP_ID", map.id)
        intent.element!!.putExtra("EXTRA_PATH_ID", idPath)
        intent.element!!.putExtra("EXTRA_COLOR", path.color)
    }
}
