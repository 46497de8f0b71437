package com.google.android.gms.maps.a;

import android.os.RemoteException;

/**
 * Stand-in for the map SDK's UI settings delegate. The stand-in map draws none of these controls,
 * so it only keeps the settings.
 */
public final class c {
    boolean zoomControls;
    boolean myLocationButton;
    boolean mapToolbar;

    public void c(boolean enabled) throws RemoteException {
        zoomControls = enabled;
    }

    public void f(boolean enabled) throws RemoteException {
        myLocationButton = enabled;
    }

    public void j(boolean enabled) throws RemoteException {
        mapToolbar = enabled;
    }
}
