// Stand-in for Google Maps (com.google.android.gms.maps), a renderer backed by Google Play
// services: no registry here serves it and this host has no Play services. Written from this app's
// callers; it has only the members the app calls, keeps the map's state and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move, worked out against the map it is applied to (its size and current camera). */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(GoogleMap map);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition applyTo(GoogleMap map) {
        return move.apply(map);
    }
}
