// Stand-in for Google Maps (com.google.android.gms.maps), a renderer backed by Google Play
// services: no registry here serves it and this host has no Play services. Written from this app's
// callers; it has only the members the app calls, keeps the map's state and draws nothing.
package com.google.android.gms.maps;

/** The map's on-screen controls; only their switches are kept. */
public final class UiSettings {
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
