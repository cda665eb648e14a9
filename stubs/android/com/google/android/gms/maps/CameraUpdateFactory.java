// Stand-in for Google Maps (com.google.android.gms.maps), a renderer backed by Google Play
// services: no registry here serves it and this host has no Play services. Written from this app's
// callers; it has only the members the app calls, keeps the map's state and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Camera moves in Web Mercator: at zoom z the world is 256 dp * 2^z wide, so a bounds box fits
 * the map (less the padding on each side) at the largest zoom where both its spans do.
 */
public final class CameraUpdateFactory {
    private static final double MAX_LATITUDE = 85.05112878;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate(map -> new CameraPosition(cameraPosition.target, map.clampZoom(cameraPosition.zoom)));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(map -> {
            double west = worldX(bounds.southwest.longitude);
            double east = worldX(bounds.northeast.longitude);
            double north = worldY(bounds.northeast.latitude);
            double south = worldY(bounds.southwest.latitude);
            double tile = 256.0 * map.density();
            double width = Math.max(1, map.widthPx() - 2 * padding);
            double height = Math.max(1, map.heightPx() - 2 * padding);
            double zoom = GoogleMap.MAX_ZOOM;
            if (east - west > 0) {
                zoom = Math.min(zoom, log2(width / (tile * (east - west))));
            }
            if (south - north > 0) {
                zoom = Math.min(zoom, log2(height / (tile * (south - north))));
            }
            LatLng center = new LatLng(latitude((north + south) / 2), (west + east) / 2 * 360.0 - 180.0);
            return new CameraPosition(center, map.clampZoom((float) zoom));
        });
    }

    /** 0 at longitude -180, 1 at +180. */
    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 at the top (north), 1 at the bottom (south). */
    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
